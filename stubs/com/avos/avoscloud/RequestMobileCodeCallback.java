/* Stand-in for the LeanCloud SDK (not served): answered on the main looper, e null on success. */
package com.avos.avoscloud;

public abstract class RequestMobileCodeCallback {
    public abstract void done(AVException e);
}
