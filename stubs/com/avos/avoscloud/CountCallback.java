/* Stand-in for the LeanCloud SDK (not served): a count answered on the main looper. */
package com.avos.avoscloud;

public abstract class CountCallback {
    public abstract void done(int count, AVException e);
}
