/* Stand-in for the Umeng social SDK's Weibo callback activity, WBShareCallBackActivity (not served):
   no Weibo app calls back here, so it is a plain activity. */
package com.umeng.socialize.media;

import android.app.Activity;

public class WBShareCallBackActivity extends Activity {
}
