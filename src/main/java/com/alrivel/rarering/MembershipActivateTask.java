/*
 * Runnable that reloads the current user's data through UserInfoHolder, then shows a membership
 * toast through MembershipCallback.
 */
package com.alrivel.rarering;

import com.alrivel.rarering.beans.UserInfoHolder;

class MembershipActivateTask implements Runnable {
    final MainApplication application;

    MembershipActivateTask(MainApplication application) {
        this.application = application;
    }

    @Override
    public void run() {
        UserInfoHolder.getInstance().getDatas(new MembershipCallback(this));
    }
}
