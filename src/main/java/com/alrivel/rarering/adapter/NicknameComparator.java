/*
 * Orders PublicUserInfo objects for FriendListAdapter's sort by comparing the first-pinyin strings
 * HanziToPinyin returns for their nicknames. The class implements the raw Comparator, so compare
 * casts both arguments before delegating.
 */
package com.alrivel.rarering.adapter;

import com.dundunwen.indexablerecyclerview.HanziToPinyin;
import com.alrivel.rarering.beans.PublicUserInfo;

import java.util.Comparator;

class NicknameComparator implements Comparator {
    final FriendListAdapter adapter;

    NicknameComparator(FriendListAdapter adapter) {

        this.adapter = adapter;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareByPinyin((PublicUserInfo)o1,(PublicUserInfo)o2);
    }
    /**
     * 按照 nickName 的拼音首字母来进行排序，任一为空时返回 -1
     */
    public int compareByPinyin(PublicUserInfo user1, PublicUserInfo user2) {
        if(user1 == null || user2 == null) return -1;
        String nickName1 = user1.getNickName();
        String nickName2 = user2.getNickName();
        String pinyin1 = HanziToPinyin.getFirstPinYinChar(nickName1);
        String pinyin2 = HanziToPinyin.getFirstPinYinChar(nickName2);
        // String compareTo is case-sensitive; equal first characters give 0, and the stable
        // Collections.sort keeps such users in their existing order.
        return pinyin1.compareTo(pinyin2);
    }
}
