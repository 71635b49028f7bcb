package com.alrivel.rarering;

import com.umeng.socialize.media.u;

/**
 * Adds nothing to its superclass; it only provides a class in this package.
 */
public class WBShareActivity extends u {//微博分享

}
