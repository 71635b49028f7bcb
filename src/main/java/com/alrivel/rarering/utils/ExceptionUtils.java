/*
 * Turns an exception into text for the user. An AVException whose code is in errorMap gets the
 * mapped text, any other exception gets its own message, and a null exception or message gets a
 * fixed unknown-error text.
 */
package com.alrivel.rarering.utils;

import com.avos.avoscloud.AVException;

import java.util.HashMap;
import java.util.Map;

/**
 * The text a user reads for an error. The negative keys are the app's own checks.
 */
public class ExceptionUtils {
    /**
     * Public and mutable, and shared by every caller.
     */
    public static final Map<Integer, String> errorMap = new HashMap<>();

    static {
        errorMap.put(-1000, "保存失败，请稍后重试");
        errorMap.put(-998, "请输入正确的手机号码");
        errorMap.put(-997, "密码至少需要6位");
        errorMap.put(-996, "验证码发送失败");
        errorMap.put(-995, "手机号码与接收验证码的号码不一致");
        errorMap.put(-994, "设置密码失败");
        // LeanCloud's error codes
        errorMap.put(100, "网络连接失败，请检查网络");
        errorMap.put(210, "手机号或密码错误");
        errorMap.put(211, "用户不存在");
        errorMap.put(603, "验证码错误");
    }

    public static String getExceptionType(Exception e) {
        // For example, an AVException with code 211 gets the mapped text, while one with an
        // unmapped code falls through to getMessage.
        if (e instanceof AVException && errorMap.containsKey(((AVException) e).getCode())) {
            return errorMap.get(((AVException) e).getCode());
        }
        return e == null || e.getMessage() == null ? "未知错误" : e.getMessage();
    }
}
