/*
 * Exposes the Umeng WBShareCallBackActivity, unchanged, as an activity of this package.
 */
package com.alrivel.rarering;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {//微博分享

}
