/*
 * Each implementation adds constraints or ordering to the query it is given and returns nothing.
 */
package com.alrivel.rarering.filter;

import com.alrivel.rarering.beans.PublicUserInfo;
import com.avos.avoscloud.AVQuery;

/**
 * One tab of the user list: narrows or orders the query of users.
 */
public interface FilterTab {
    void apply(AVQuery<PublicUserInfo> query);
}
