/* Stand-in for the LeanCloud SDK (not served): the logged-in user answered on the main looper. */
package com.avos.avoscloud;

public abstract class LogInCallback<T extends AVUser> {
    public abstract void done(T user, AVException e);
}
