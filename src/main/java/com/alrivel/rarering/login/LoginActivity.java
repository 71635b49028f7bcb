/*
 * Sign-in screen: the phone number and password go to AVUser.logInInBackground, and on success
 * control passes to ActivityRoute with the from-login dispatch key while this screen closes. The
 * register link replaces this screen with RegisterActivity, while forgot-password opens
 * RegisterActivity on top so that back returns here.
 */
package com.alrivel.rarering.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.alrivel.rarering.ActivityRoute;
import com.alrivel.rarering.BaseActivity;
import com.alrivel.rarering.R;
import com.alrivel.rarering.register.RegisterActivity;
import com.alrivel.rarering.utils.ExceptionUtils;
import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.LogInCallback;

/**
 * 手机号 + 密码登录；注册和找回密码都从这里进入 RegisterActivity。
 */
public class LoginActivity extends BaseActivity {
    EditText phoneInput;
    EditText pwdInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        phoneInput = (EditText) findViewById(R.id.login_et_phone);
        pwdInput = (EditText) findViewById(R.id.login_et_pwd);

        findViewById(R.id.login_btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
        findViewById(R.id.login_tv_register).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // RegisterActivity's back returns register mode to a new LoginActivity.
                openRegister(RegisterActivity.MODE_REGISTER);
                finish();
            }
        });
        findViewById(R.id.login_tv_forget_pwd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This screen stays open, so back from password recovery returns to the login
                // form.
                openRegister(RegisterActivity.MODE_FORGET_PWD);
            }
        });
    }

    private void openRegister(String mode) {
        Intent intent = new Intent(this, RegisterActivity.class);
        intent.putExtra(RegisterActivity.KEY_MODE, mode);
        startActivity(intent);
    }

    private void login() {
        showProgress(true, false, getString(R.string.login_logging_in));
        // The phone number is sent as the user name; both inputs are passed exactly as typed, with
        // no trimming or checks.
        AVUser.logInInBackground(phoneInput.getText().toString(), pwdInput.getText().toString(),
                new LogInCallback<AVUser>() {
                    @Override
                    public void done(AVUser user, AVException e) {
                        // Progress is hidden before either outcome is handled.
                        showProgress(false, false, "");
                        if (e != null) {
                            // Failures show the text ExceptionUtils maps from the error and keep
                            // the user on this screen.
                            Toast.makeText(LoginActivity.this, ExceptionUtils.getExceptionType(e), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        Intent intent = new Intent(LoginActivity.this, ActivityRoute.class);
                        // Tags the start with DISPATCH_FROM_LOGIN_KEY under DISPATCH_KEY for
                        // ActivityRoute to read.
                        intent.putExtra(ActivityRoute.DISPATCH_KEY, ActivityRoute.DISPATCH_FROM_LOGIN_KEY);
                        startActivity(intent);
                        // Closing the login screen stops back from the next screen returning to
                        // it.
                        finish();
                    }
                });
    }
}
