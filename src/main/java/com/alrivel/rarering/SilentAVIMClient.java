/*
 * Chat client whose close() only logs a message and does not call the superclass, so the inherited
 * close logic never runs through this class.
 */
package com.alrivel.rarering;

import com.avos.avoscloud.im.v2.AVIMClient;

public class SilentAVIMClient extends AVIMClient {
    protected SilentAVIMClient(String clientID, boolean needCache) {
        super(clientID, needCache);
    }

    @Override
    protected void close() {
        com.orhanobut.logger.Logger.d("傻了吧，没有关。");
    }
}
