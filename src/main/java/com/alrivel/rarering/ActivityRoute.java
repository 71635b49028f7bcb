/*
 * Decides which screen to open when the app is launched, then gets out of the way. onCreate reads
 * a dispatch key from the launch extras and calls one route method. An extra named
 * "com.avoscloud.Data" overrides that key and forces the feedback route. Each route that reaches
 * the main screen goes through prepareAndOpenMain, which opens the chat client, initializes push,
 * starts MainActivity and finishes this activity; the caller may then start a detail screen on
 * top. Without a matching key, routeDefault chooses login, private-info setup or main from the
 * current AVUser.
 */
package com.alrivel.rarering;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.feedback.FeedbackAgent;
import com.alrivel.rarering.login.LoginActivity;
import com.alrivel.rarering.main_units.hot.HotDetailActivity;
import com.alrivel.rarering.main_units.msg.ConversationActivity;
import com.alrivel.rarering.main_units.msg.SystemMsgActivity;
import com.alrivel.rarering.register.SetUserPrivateInfoActivity;
import com.alrivel.rarering.service.PushManager;

/**
 * 根据用户情况自动打开某个页面
 */
public class ActivityRoute extends BaseActivity {

    /**
     * Values expected under DISPATCH_KEY; each selects one branch of the switch in onCreate.
     */
    public static final String DISPATCH_FROM_LOGIN_KEY = "KEY_DISPATCH_FROM_LOGIN";
    public static final String DISPATCH_KEY = "KEY_DISPATCH";
    public static final String DISPATCH_FEED_BACK_KEY = "KEY_DISPATH_FEED_BACK";
    public static final String DISPATCH_SYSTEM_MESSAGE_KEY = "KEY_DISPATH_SYSTEM_MESSAGE";
    public static final String DISPATCH_NEW_ARTICLE_KEY = "KEY_DISPATH_NEW_ARTICLE";
    public static final String DISPATCH_CONVERSATION_KEY = "KEY_DISPATH_CONVERSATION";

    public static final String ARTICLE_ID_KEY = "KEY_ARTICLE_ID";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getIntent().getExtras();

        // Starting from an empty string keeps a null out of the String switch, which would throw,
        // and lets missing extras fall to the default branch.
        String dispatch = "";

        if (bundle != null) {
            //log bundle
            com.orhanobut.logger.Logger.d(bundle.toString());
            dispatch = bundle.getString(DISPATCH_KEY, "");
            // This check runs after DISPATCH_KEY is read, so the extra wins over any dispatch
            // value.
            if (bundle.get("com.avoscloud.Data") != null) {
                dispatch = DISPATCH_FEED_BACK_KEY;
            }
        }

        switch (dispatch) {
            case DISPATCH_FROM_LOGIN_KEY:
                routeAfterLogin();
                break;
            case DISPATCH_FEED_BACK_KEY:
                openFeedback();
                break;
            case DISPATCH_NEW_ARTICLE_KEY:
                // bundle is not null here, because dispatch only matches a key when it was read
                // from the extras.
                openNewArticle(bundle);
                break;
            case DISPATCH_SYSTEM_MESSAGE_KEY:
                openSystemMessage();
                break;
            case DISPATCH_CONVERSATION_KEY:
                openConversation(bundle);
                break;
            default:
                routeDefault();
        }
    }

    private void openConversation(Bundle bundle) {
        // prepareAndOpenMain already finishes this activity, but the start below still runs, so
        // the conversation opens above MainActivity.
        prepareAndOpenMain();
        Intent intent = new Intent(this, ConversationActivity.class);
        // All launch extras, the dispatch key included, are passed on to ConversationActivity.
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void openSystemMessage() {
        prepareAndOpenMain();
        Intent intent = new Intent(this, SystemMsgActivity.class);
        startActivity(intent);
    }

    private void openNewArticle(Bundle bundle) {
        String article_id = bundle.getString(ARTICLE_ID_KEY);

        // A missing or empty id opens only the main screen; otherwise the detail screen is started
        // above it with the id under "KEY_ARTICLE".
        if (TextUtils.isEmpty(article_id)) {
            prepareAndOpenMain();
        } else {
            prepareAndOpenMain();
            Intent i = new Intent(this, HotDetailActivity.class);
            i.putExtra("KEY_ARTICLE", article_id);
            startActivity(i);
        }
    }

    private void openFeedback() {
        prepareAndOpenMain();
        FeedbackAgent agent = new FeedbackAgent(this);
        agent.startDefaultThreadActivity();
    }

    /**
     * Routing happens only in onCreate; an intent delivered to an existing instance is not
     * dispatched.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * With no current user the login screen opens, a user without a "privacyUserInfo" object goes
     * to setup, and anyone else goes to main.
     */
    private void routeDefault() {
        if (AVUser.getCurrentUser() == null) {
            openLogin();
        } else if (AVUser.getCurrentUser().getAVObject("privacyUserInfo") == null) {
            openPrivateInfoSetup();
        } else {
            prepareAndOpenMain();
        }
    }

    private void openMain() {
        Intent toMain = new Intent(ActivityRoute.this, MainActivity.class);
        startActivity(toMain);
        finish();
    }

    private void openPrivateInfoSetup() {
        Intent toSetup = new Intent(ActivityRoute.this, SetUserPrivateInfoActivity.class);

        launchAndFinish(toSetup);
    }

    /**
     * Unlike routeDefault, it does not check for a missing current user, so it expects a signed-in
     * user.
     */
    private void routeAfterLogin() {
        if (AVUser.getCurrentUser().getAVObject("privacyUserInfo") == null) {
            openPrivateInfoSetup();
        } else {
            prepareAndOpenMain();
        }
    }

    public void openLogin() {
        Intent toLogin = new Intent(ActivityRoute.this, LoginActivity.class);

        launchAndFinish(toLogin);
    }

    public void launchAndFinish(Intent intent) {
        startActivity(intent);
        finish();
    }

    /**
     * Ensure things are being prepared before any background tasks are performed.
     */
    private void prepareAndOpenMain() {
        ((MainApplication) getApplication()).ensureChatClient();
        PushManager.getInstance().init(getApplicationContext());
        openMain();
    }
}
