/* Stand-in for IndexableRecyclerView's HanziToPinyin (not served): the first letter of a name, through
   pinyin4j for Chinese characters. */
package com.dundunwen.indexablerecyclerview;

import net.sourceforge.pinyin4j.PinyinHelper;

import java.util.Locale;

public class HanziToPinyin {
    /** Upper-case first letter of the first character's pinyin (Latin letters as they are); "#" otherwise. */
    public static String getFirstPinYinChar(String text) {
        if (text == null || text.isEmpty()) return "#";
        char c = text.charAt(0);
        if (c < 128) return Character.isLetter(c) ? String.valueOf(Character.toUpperCase(c)) : "#";
        String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(c);
        return pinyin != null && pinyin.length > 0 ? pinyin[0].substring(0, 1).toUpperCase(Locale.US) : "#";
    }
}
