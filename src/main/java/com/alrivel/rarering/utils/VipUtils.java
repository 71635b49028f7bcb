/*
 * Decides VIP status from the user's public info by comparing its deadline with the current time.
 */
package com.alrivel.rarering.utils;

import com.alrivel.rarering.beans.PublicUserInfo;

import java.util.Date;

public class VipUtils {

    /** True while the user's VIP deadline is still ahead. */
    public static boolean isVipExceed(PublicUserInfo info) {
        Date deadline = info == null ? null : info.getVipDeadLine();
        // A null info or a missing deadline counts as not VIP.
        return deadline != null && deadline.after(new Date());
    }
}
