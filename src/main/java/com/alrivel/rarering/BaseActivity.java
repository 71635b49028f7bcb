/*
 * Base activity that keeps itself registered with EventBus from onCreate to onDestroy, offers one
 * reusable progress dialog, and answers a NotificationEvent with a two-button dialog. The
 * dialogShowing flag is set when that dialog opens and cleared by the listener classes in this
 * package.
 */
package com.alrivel.rarering;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.alrivel.rarering.events.NotificationEvent;

public class BaseActivity extends AppCompatActivity {
    /**
     * Created lazily on the first showProgress call and reused afterwards.
     */
    ProgressDialog progressDialog = null;
    /**
     * Package-private so OpenIntentOnClickListener and DismissOnClickListener can clear it.
     */
    boolean dialogShowing = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        de.greenrobot.event.EventBus.getDefault().register(BaseActivity.this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        de.greenrobot.event.EventBus.getDefault().unregister(BaseActivity.this);
    }

    public void showProgress(boolean show, boolean cancelable, String message) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(BaseActivity.this);
        }

        // Acts only when the wanted state differs from the current one: asking to show an already
        // visible dialog keeps its old message, and hiding a hidden one does nothing.
        if (show != progressDialog.isShowing() && show) {//显示
            // cancelable governs only touches outside the dialog.
            progressDialog.setCanceledOnTouchOutside(cancelable);
            progressDialog.setMessage(message);
            progressDialog.show();
        } else if (show != progressDialog.isShowing() && !show) {//取消
            progressDialog.dismiss();
        }
    }

    public void onEvent(NotificationEvent event) {
        // Blocks a second dialog until a button or cancelling it clears the flag. There is no
        // top-activity check or message fallback here, unlike MainActivity.
        if (!dialogShowing) {
            dialogShowing = true;

            String title = TextUtils.isEmpty(event.title) ? "通知" : event.title;
            String message = event.message;
            Intent intent = event.intent;

            new AlertDialog.Builder(this)
                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveButton("前往查看", new OpenIntentOnClickListener(this, intent))
                    .setNegativeButton("别烦朕", new DismissOnClickListener(this))
                    .setOnCancelListener(new DismissOnClickListener(this))
                    .create()
                    .show();
        }
    }

}
