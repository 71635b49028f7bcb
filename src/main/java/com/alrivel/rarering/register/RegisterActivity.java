/*
 * Runs the phone-number screen for registration, password reset, phone binding and password
 * change, with the mode taken from the KEY_MODE intent extra. Two panels, phone plus code and
 * password, are swapped by visibility, and the current step is read back from that visibility
 * rather than stored. A RegisterPresenter is created with this activity as its view and drives it
 * through setStep, showToast, startIntent, showLoading and startCountdown. Clicks go to separate
 * listener classes that hold this activity. Back steps from the password panel to the phone panel,
 * or leaves the screen.
 */
package com.alrivel.rarering.register;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.avos.avoscloud.AVUser;
import com.alrivel.rarering.BaseActivity;
import com.alrivel.rarering.R;
import com.alrivel.rarering.login.ThirdPartyLoginManager;
import com.alrivel.rarering.login.LoginContract.ThirdPartyLoginService;
import com.alrivel.rarering.login.LoginActivity;

import rx.Observable;
import rx.Subscription;

import java.util.concurrent.TimeUnit;

/**
 * 授权界面，包含两个部分：
 * <ol>
 *     <li>
 *         手机号码输入界面
 *     </li>
 *     <li>
 *         密码输入界面
 *     </li>
 * </ol>
 */

public class RegisterActivity extends BaseActivity implements RegisterContract.RegisterActivityView {

    /**
     * 正常注册模式
     */
    public static final String MODE_REGISTER = "MODE_REGISTER";
    /**
     * 密码重置模式
     */
    public static final String MODE_FORGET_PWD = "MODE_FORGET_PWD";
    /**
     * 填写手机号界面
     */
    public static final int STATE_PHONE = 0;
    /**
     * 填写密码界面
     */
    public static final int STATE_PASSWORD = 1;
    /**
     * 模式选择key
     */
    public static final String KEY_MODE = "KEY_MODE";

    /**
     * Mode value compared against the KEY_MODE extra; like every mode except MODE_REGISTER, it
     * hides the third-party login row in onCreate.
     */
    public static final String MODE_BIND_PHONE_NUM = "MODE_BIND_PHONE_NUM";
    /**
     * In this mode onCreate fills the phone field from the current AVUser and locks it, so a
     * logged-in user is expected.
     */
    public static final String MODE_CHANGE_PWD = "MODE_CHANGE_PWD";
    ImageView pwdCheckIcon;
    ImageView phoneCheckIcon;
    ImageView qrcodeCheckIcon;
    ImageView nextIcon;
    ImageView backIcon;
    ImageView qqIcon;
    ImageView weiboIcon;
    ImageView wechatIcon;
    TextInputEditText phoneNumInput;
    TextInputEditText qrcodeInput;
    TextInputEditText pwdInput;
    Button getQrcodeButton;
    LinearLayout phoneUnit;
    LinearLayout pwdUnit;
    ProgressBar progressBar;
    TextView orText;
    LinearLayout authLayout;
    /**
     * Created in onCreate with this activity passed as its view.
     */
    RegisterContract.RegisterPresenter presenter;
    /***
     * 注册模式
     */
    String mode = MODE_REGISTER;
    /**
     * Event time, on the KeyEvent.getEventTime clock, of the last key event dispatchKeyEvent
     * accepted; starting at 0 lets the first event through.
     */
    long lastKeyTime = 0;
    /**
     * 第三方auth服务提供商
     */
    ThirdPartyLoginService thirdPartyLoginHelper;
    /**
     * 获取验证码监听器
     */
    private View.OnClickListener getQrcodeClickListener = new GetCodeClickListener(this);
    /**
     * startCountdown takes countdownSeconds + 1 ticks, 61 for the default 60.
     */
    int countdownSeconds = 60;
    /**
     * Held so onDestroy can stop a running countdown.
     */
    Subscription countdownSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        presenter = new RegisterPresenter(this);
        thirdPartyLoginHelper = new ThirdPartyLoginManager(this);
        // Without extras, mode keeps its MODE_REGISTER default.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mode = bundle.getString(KEY_MODE);
        }
        // Views are found before listeners are attached and before setStep, which reads and
        // changes their visibility.
        initViews();
        initListeners();
        // This only changes the layout when getCurrentState reports the password step; otherwise
        // the layout's initial visibility stands.
        setStep(STATE_PHONE);
        // Only plain registration offers third-party login; INVISIBLE keeps the row's space in the
        // layout.
        if (!mode.equals(MODE_REGISTER)) {
            orText.setVisibility(View.INVISIBLE);
            authLayout.setVisibility(View.INVISIBLE);
        }
        if (mode.equals(MODE_CHANGE_PWD)) {
            phoneNumInput.setText(AVUser.getCurrentUser().getMobilePhoneNumber());
            phoneNumInput.setEnabled(false);
            phoneNumInput.setClickable(false);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Hides any progress indicator each time the screen returns to the foreground.
        showLoading(false, false, "");
    }

    private void initListeners() {
        weiboIcon.setOnClickListener(new WeiboLoginClickListener(this));
        qqIcon.setOnClickListener(new QqLoginClickListener(this));
        wechatIcon.setOnClickListener(new WeixinLoginClickListener(this));
        getQrcodeButton.setOnClickListener(getQrcodeClickListener);
        nextIcon.setOnClickListener(new SubmitClickListener(this));
        backIcon.setOnClickListener(new BackClickListener(this));
    }

    /**
     * 响应系统的返回事件
     */
    void handleBack() {
        // From the phone step, register mode opens LoginActivity before closing and other modes
        // just close; from the password step it returns to the phone step instead of leaving.
        switch (getCurrentState()) {
            case RegisterActivity.STATE_PHONE:
                if (mode.equals(RegisterActivity.MODE_REGISTER)) {
                    startActivity(new Intent(this, LoginActivity.class));
                    finish();
                } else {
                    finish();
                }
                break;
            case RegisterActivity.STATE_PASSWORD:
                setStep(RegisterActivity.STATE_PHONE);
                break;
            default:
        }
    }
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Key events within 1000 ms of the last accepted one skip handleBack but still reach
        // super. lastKeyTime moves only on accepted events: accepted at 5000 ms, skipped at 5800,
        // accepted at 6100. An accepted Back is handleBack's alone and does not reach super.
        if (event.getEventTime() - lastKeyTime > 1000) {
            lastKeyTime = event.getEventTime();
        } else {
            return super.dispatchKeyEvent(event);
        }
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_BACK:
                handleBack();
                return true;
        }
        // Keys other than Back get normal dispatch.
        return super.dispatchKeyEvent(event);
    }

    /**
     * 查找界面中的控件
     */
    private void initViews() {
        pwdCheckIcon = (ImageView) findViewById(R.id.register_iv_check_of_pwd);
        phoneCheckIcon = (ImageView) findViewById(R.id.register_iv_check_of_phone);
        qrcodeCheckIcon = (ImageView) findViewById(R.id.register_iv_check_of_qrcode);
        nextIcon = (ImageView) findViewById(R.id.register_iv_next);
        backIcon = (ImageView) findViewById(R.id.register_iv_back);
        qqIcon = (ImageView) findViewById(R.id.register_iv_qq);
        wechatIcon = (ImageView) findViewById(R.id.register_iv_wechat);
        weiboIcon = (ImageView) findViewById(R.id.register_iv_weibo);
        phoneNumInput = (TextInputEditText) findViewById(R.id.register_et_phone_num);
        qrcodeInput = (TextInputEditText) findViewById(R.id.register_et_qrcode);
        pwdInput = (TextInputEditText) findViewById(R.id.register_et_pwd);
        getQrcodeButton = (Button) findViewById(R.id.register_btn_get_qrcode);
        phoneUnit = (LinearLayout) findViewById(R.id.register_ll_phone_unit);
        pwdUnit = (LinearLayout) findViewById(R.id.register_ll_pwd_unit);
        progressBar = (ProgressBar) findViewById(R.id.register_pb);
        orText = (TextView) findViewById(R.id.register_tv_or);
        authLayout = (LinearLayout) findViewById(R.id.register_ll_auth);
    }

    /**
     * 检查当前的步骤，只检查，不产生影响。如果当前步骤未定，默认为填写手机号。
     */
    final int getCurrentState() {
        // Looks the views up if they are not yet found, so the check also works before initViews
        // has run.
        if (pwdUnit == null || phoneUnit == null) {
            initViews();
        }
        boolean isPasswordState = false;
        // A visible phone unit wins: the password step is reported only when the phone unit is
        // GONE or INVISIBLE and the password unit is VISIBLE, and both hidden gives STATE_PHONE.
        if (phoneUnit.getVisibility() == View.VISIBLE) {

        } else {
            if (pwdUnit.getVisibility() == View.VISIBLE) {
                isPasswordState =  true;
            }
        }
        return isPasswordState ? STATE_PASSWORD : STATE_PHONE;     // 默认填写手机号
    }

    /**
     * 更改输入窗体
     * @param step          STATE_PHONE、STATE_PASSWORD
     */
    @Override
    public void setStep(int step) {
        // Nothing happens when the requested step already matches the visible one, so the progress
        // runnable is not posted again; values other than the two states are ignored.
        if (step != getCurrentState()) {
            if (step == STATE_PHONE) {
                phoneUnit.setVisibility(View.VISIBLE);
                pwdUnit.setVisibility(View.GONE);
                // Posting through progressBar runs the runnable later on the UI thread, after this
                // visibility change.
                progressBar.post(new ProgressLowRunnable(this));
            } else if (step == STATE_PASSWORD) {
                phoneUnit.setVisibility(View.GONE);
                pwdUnit.setVisibility(View.VISIBLE);
                // The password step posts the other runnable, so each switch posts exactly one of
                // the two.
                progressBar.post(new ProgressHighRunnable(this));
            }
        }
    }

    @Override
    public String getMode() {
        return mode;
    }

    @Override
    public void showToast(String content) {
        Toast.makeText(RegisterActivity.this, content, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onWarning(String warning) {
    }

    @Override
    public void startIntent(Intent intent) {
        startActivity(intent);
    }

    @Override
    public void showLoading(boolean showProgress, boolean cancelable, String info) {
        super.showProgress(showProgress, cancelable, info);
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * 第三方登录SSO回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to the third-party login helper after the base handling, so
        // results from screens it started reach it.
        thirdPartyLoginHelper.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void startCountdown() {
        if (getQrcodeButton != null) {
            // The button is made unclickable before the timer starts, so repeated taps cannot
            // start a second countdown.
            getQrcodeButton.setClickable(false);
            // interval emits first after one second, and take(61) passes ticks 0 to 60, so
            // CountdownCallback receives 61 timed ticks over about 61 seconds. Both subscribing
            // and observing use the io scheduler, so the callback runs off the UI thread.
            countdownSubscription = Observable.interval(1L, TimeUnit.SECONDS).timeInterval().take(countdownSeconds + 1).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.schedulers.Schedulers.io()).subscribe(new CountdownCallback(this));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only acts when startCountdown has stored a handle.
        if (countdownSubscription != null && !countdownSubscription.isUnsubscribed()) {
            // Stops the interval so CountdownCallback gets no more ticks once the activity is
            // destroyed.
            countdownSubscription.unsubscribe();
        }
    }
}
