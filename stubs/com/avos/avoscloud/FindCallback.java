/* Stand-in for the LeanCloud SDK (not served): query results answered on the main looper. */
package com.avos.avoscloud;

import java.util.List;

public abstract class FindCallback<T extends AVObject> {
    public abstract void done(List<T> list, AVException e);
}
