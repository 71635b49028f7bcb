/*
 * Runs the phone, code and password steps of registration against the AVOSCloud SDK and reports
 * back through the view. requestSmsCode stores the number that got a code. loginWithCode and
 * verifyBoundPhone only proceed for that same number. submitPassword and bindPhoneNumber save
 * changes on the current user. checkPrivacyInfo sends users without private info to
 * SetUserPrivateInfoActivity.
 */
package com.alrivel.rarering.register;

import android.content.Intent;

import com.avos.avoscloud.AVOSCloud;
import com.avos.avoscloud.AVUser;
import com.alrivel.rarering.ActivityRoute;
import com.alrivel.rarering.utils.ExceptionUtils;

public class RegisterPresenter implements RegisterContract.RegisterPresenter {

    RegisterContract.RegisterActivityView view;
    RegisterContract.RegisterListener listener;

    public RegisterPresenter(RegisterContract.RegisterActivityView view) {
        this.view = view;
        // The listener starts as a DefaultRegisterListener, which adds no behavior of its own.
        listener = new DefaultRegisterListener();
    }

    final boolean isValidPhone(String s) {
        // Checks length only, with no digit or prefix check: 13800000000 passes and 1380000000,
        // with 10 characters, fails. A null string throws.
        return s.length() == 11;
    }

    /**
     * Holds the number last accepted by requestSmsCode; until then it is null, so the equality
     * checks below fail.
     */
    String phoneNumber;

    @Override
    public void requestSmsCode(String phoneNumString) {
        if (!isValidPhone(phoneNumString)) {
            view.showToast(ExceptionUtils.errorMap.get(-998));
        } else if (view.getMode().equals(RegisterActivity.MODE_CHANGE_PWD) && !isCurrentUserPhone(phoneNumString)) {
            view.showToast("请输入账号绑定的电话号码");
        } else {
            // Stored before the request, so a later code check compares against this number even
            // if the request fails.
            this.phoneNumber = phoneNumString;
            AVOSCloud.requestSMSCodeInBackground(phoneNumString, new SmsCodeRequestCallback(this));
        }
    }

    private boolean isCurrentUserPhone(String s){
        // Relies on a current user being signed in.
        return  AVUser.getCurrentUser().getMobilePhoneNumber().equals(s);
    }

    @Override
    public void loginWithCode(String phoneNumber, String verifyCode) {
        if (!isValidPhone(phoneNumber)) {
            view.showToast(ExceptionUtils.errorMap.get(-998));
        } else {
            // Rejects a code typed for a number other than the one that got the SMS code, showing
            // the message mapped to -995.
            if (!phoneNumber.equals(this.phoneNumber)) {
                view.showToast(ExceptionUtils.errorMap.get(-995));
                return;
            }
            view.showLoading(true, false, "正在验证");
            AVUser.signUpOrLoginByMobilePhoneInBackground(phoneNumber, verifyCode, new VerifyLoginCallback(this));
        }

    }

    private boolean isValidPassword(String password) {
        // Needs six or more characters: 12345 is rejected and 123456 is accepted.
        return password.length() >= 6;
    }

    @Override
    public void submitPassword(String password) {
        if (!isValidPassword(password)) {
            view.showToast(ExceptionUtils.errorMap.get(-997));
        } else {
            view.showLoading(true, false, "正在设置密码");
            // The password is set locally first and only persisted by the background save; its
            // callback also receives the password.
            AVUser.getCurrentUser().setPassword(password);
            AVUser.getCurrentUser().saveInBackground(new SetPasswordSaveCallback(this, password));
        }
    }

    // 去首页
    private void navigateToHome() {
        Intent intent = new Intent(view.getContext(), ActivityRoute.class);
        view.startIntent(intent);
    }

    @Override
    public void bindPhoneNumber(String phoneNumber) {
        view.showLoading(true, true, "正在验证");
        // No length check here, unlike the other entry points; the number is saved straight onto
        // the current user.
        AVUser.getCurrentUser().setMobilePhoneNumber(phoneNumber);
        AVUser.getCurrentUser().saveInBackground(new PhoneSaveCallback(this, phoneNumber));
    }

    @Override
    public void verifyBoundPhone(String phoneNumber, String verifyCode) {
        if (!isValidPhone(phoneNumber)) {
            view.showToast(ExceptionUtils.errorMap.get(-998));
        } else {
            if (!phoneNumber.equals(this.phoneNumber)) {
                view.showToast(ExceptionUtils.errorMap.get(-995));
                return;
            }
            // The SDK call takes the code first and the phone number second.
            AVOSCloud.verifySMSCodeInBackground(verifyCode, phoneNumber, new PhoneVerifyCallback(this, phoneNumber));
        }
    }

    final void checkPrivacyInfo() {
        AVUser cu = AVUser.getCurrentUser();
        // Only opens the private-info screen when the user has no privacyUserInfo object;
        // otherwise nothing happens.
        if (!hasPrivacyInfo(cu)) {
            Intent intent = new Intent(view.getContext(), SetUserPrivateInfoActivity.class);
            view.startIntent(intent);
        }
    }

    private boolean hasPrivacyInfo(AVUser cu) {
        return cu.getAVObject("privacyUserInfo")!=null;
    }
}
