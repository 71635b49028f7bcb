/* Stand-in for the LeanCloud IM SDK (not served): a callback, on the main looper. */
package com.avos.avoscloud.im.v2.callback;

import com.avos.avoscloud.im.v2.AVIMException;
import java.util.List;

public abstract class AVIMOnlineClientsCallback {
    public abstract void done(List<String> onlineClients, AVIMException e);
}
