/* Stand-in for the Alipay SDK's PayTask (not served): there is no payment service here, so every
   payment answers "not paid" (6001); only a test's own setPaidForTest(true) makes it answer paid (9000). */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    private static volatile boolean paidForTest;

    public PayTask(Activity activity) {
    }

    public static void setPaidForTest(boolean paid) {
        paidForTest = paid;
    }

    /**
     * Returns a fixed result string without any payment flow, unlike the Alipay SDK, which runs a
     * real payment.
     */
    public String pay(String orderInfo, boolean showLoading) {
        return paidForTest
                ? "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}"
                : "resultStatus={6001};memo={用户中途取消};result={}";
    }
}
