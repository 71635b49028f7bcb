/* Stand-in for the LeanCloud feedback SDK (not served): a plain screen built in code (a text box and
 * a send button); the text is saved as a "UserFeedback" object (content, user) on the server. */
package com.avos.avoscloud.feedback;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.SaveCallback;

public class FeedbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("意见反馈");
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        final EditText input = new EditText(this);
        input.setHint("请输入反馈内容");
        Button send = new Button(this);
        send.setText("发送");
        layout.addView(input);
        layout.addView(send);
        setContentView(layout);
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = input.getText().toString().trim();
                if (TextUtils.isEmpty(text)) {
                    return;
                }
                // Each send saves one new object and closes the screen on success, while the
                // library's screen shows a feedback thread with replies.
                AVObject feedback = new AVObject("UserFeedback");
                feedback.put("content", text);
                feedback.put("user", AVUser.getCurrentUser());
                feedback.saveInBackground(new SaveCallback() {
                    @Override
                    public void done(AVException e) {
                        Toast.makeText(FeedbackActivity.this, e == null ? "反馈已发送" : e.getMessage(),
                                Toast.LENGTH_SHORT).show();
                        if (e == null) {
                            finish();
                        }
                    }
                });
            }
        });
    }
}
