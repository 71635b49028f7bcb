/* Stand-in for the LeanCloud SDK (not served): one object answered on the main looper. */
package com.avos.avoscloud;

public abstract class GetCallback<T extends AVObject> {
    public abstract void done(T object, AVException e);
}
