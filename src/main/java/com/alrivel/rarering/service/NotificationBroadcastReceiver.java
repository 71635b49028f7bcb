/*
 * Handles taps on notifications whose intent targets this receiver, choosing a screen from the tag
 * stored under Constants.NOTOFICATION_TAG. Most targets are reached through ActivityRoute, with a
 * KEY_DISPATCH value naming the destination plus the notification id. Add requests open
 * DealAddRequsetActivity directly. When the chat manager reports no login, the tag is ignored and
 * only ActivityRoute is opened.
 */
package com.alrivel.rarering.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.avoscloud.leanchatlib.controller.ChatManager;
import com.avoscloud.leanchatlib.utils.Constants;
import com.alrivel.rarering.ActivityRoute;
import com.alrivel.rarering.main_units.msg.DealAddRequsetActivity;

public class NotificationBroadcastReceiver extends BroadcastReceiver {
    /**
     * LeanchatReceiver puts these tags on its system message and new article notifications, so
     * both receivers read the same constants.
     */
    public static final String SYSTEM_MESSAGE_TAG = "TAG_SYSTEM_MESSAGE";

    public static final String NEW_ARTICLE_TAG = "TAG_NEW_ARTICLE";

    @Override
    public void onReceive(Context context, Intent intent) {
        // This is checked before the tag. A logged-out user is sent to ActivityRoute with
        // CLEAR_TOP and no dispatch extras, whatever the notification was.
        if(!ChatManager.getInstance().isLogin()) {
            openMainActivity(context);
            return;
        }

        String notifyTag = intent.getStringExtra(Constants.NOTOFICATION_TAG);
        // Group chat taps do nothing, and neither do missing or unrecognised tags, since no branch
        // matches them.
        if(Constants.NOTIFICATION_GROUP_CHAT.equals(notifyTag)) {
            // 群聊通知不做处理
        }
        else if(Constants.NOTIFICATION_SINGLE_CHAT.equals(notifyTag)) {
            openConversation(context, intent);
        }
        else if(Constants.NOTIFICATION_SYSTEM.equals(notifyTag)) {
            openAddRequest(context, intent);
        } else if (SYSTEM_MESSAGE_TAG.equals(notifyTag)) {
            openSystemMessage(context, intent);
        } else if (NEW_ARTICLE_TAG.equals(notifyTag)) {
            openArticle(context, intent);
        }
    }
    /**
     * This branch is reached only when the tag extra matched, so getExtras is non-null here. A
     * missing KEY_NOTIFYCATION_ID reads as 0. The article id is passed under both KEY_ARTICLE_ID
     * and KEY_ARTICLE.
     */
    private void openArticle(Context context, Intent intent){
        String aid = intent.getExtras().getString("KEY_ARTICLE");
        int notifyId = intent.getExtras().getInt("KEY_NOTIFYCATION_ID");

        Intent intentAR = new Intent(context, ActivityRoute.class);
        intentAR.putExtra("KEY_DISPATCH", "KEY_DISPATH_NEW_ARTICLE");
        intentAR.putExtra("KEY_ARTICLE_ID", aid);
        intentAR.putExtra("KEY_NOTIFYCATION_ID", notifyId);
        intentAR.putExtra("KEY_ARTICLE", aid);
        // FLAG_ACTIVITY_NEW_TASK is required because a receiver's context is not an activity.
        intentAR.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intentAR);
    }
    private void openSystemMessage(Context context, Intent intent) {
        int notifyId = intent.getExtras().getInt("KEY_NOTIFYCATION_ID");

        Intent intentMainAc = new Intent(context, ActivityRoute.class);
        intentMainAc.putExtra("KEY_DISPATCH", "KEY_DISPATH_SYSTEM_MESSAGE");
        intentMainAc.putExtra("KEY_NOTIFYCATION_ID", notifyId);
        intentMainAc.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intentMainAc);
    }
    private void openMainActivity(Context context) {
        Intent intent = new Intent(context, ActivityRoute.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * Passes MEMBER_ID when the intent has one. Otherwise it passes CONVERSATION_ID, which is null
     * if that extra is absent too, so ActivityRoute receives only one of the two keys.
     */
    private void openConversation(Context context, Intent intent) {
        int notifyId = intent.getExtras().getInt("KEY_NOTIFYCATION_ID");

        Intent intentMainAc = new Intent(context, ActivityRoute.class);
        intentMainAc.putExtra("KEY_NOTIFYCATION_ID", notifyId);
        intentMainAc.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if(intent.hasExtra(Constants.MEMBER_ID)) {
            intentMainAc.putExtra(Constants.MEMBER_ID, intent.getStringExtra(Constants.MEMBER_ID));
        } else {
            intentMainAc.putExtra(Constants.CONVERSATION_ID, intent.getStringExtra(Constants.CONVERSATION_ID));
        }
        intentMainAc.putExtra("KEY_DISPATCH", "KEY_DISPATH_CONVERSATION");
        context.startActivity(intentMainAc);
    }

    /**
     * Unlike the other targets, this opens its activity directly, without ActivityRoute and
     * without the notification id.
     */
    private void openAddRequest(Context context, Intent intent) {
        Intent requestListIntent = new Intent(context, DealAddRequsetActivity.class);
        requestListIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(requestListIntent);
    }
}
