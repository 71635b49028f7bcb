/* Stand-in for the Umeng social SDK's Weibo callback activity (not served), under the name its
   callers use: no Weibo app calls back here, so it is a plain activity. */
package com.umeng.socialize.media;

import android.app.Activity;

public class u extends Activity {
}
