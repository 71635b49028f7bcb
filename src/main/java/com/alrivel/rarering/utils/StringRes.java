/*
 * Keeps the profile screen's option lists as string arrays whose index order matches the screen's
 * rows and whose strings are what gets stored and compared. It also holds a province list and a
 * map from order-status codes to display text, which the static block fills once when the class
 * loads.
 */
package com.alrivel.rarering.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * The profile's option values, in the order of the option rows of the profile screen; the values
 * are what is stored and compared.
 */
public class StringRes {
    /** Gender: man, woman, other ("BD"). */
    public static final String[] sex = {"男", "女", "BD"};
    /** Orientation: likes men, women, "BD" (the rows of sex again). */
    public static final String[] orientation = {"男", "女", "BD"};
    /** Accepts more than one partner: yes, no. */
    public static final String[] acceptMulti = {"接受", "不接受"};
    /** Relationship: married, not married, single. */
    public static final String[] relationship = {"已婚", "未婚", "单身"};
    /** Preferences, as the tags of the rows (DS, SM, BD). */
    public static final String[] like = {"DS", "SM", "BD"};
    /** Monthly income. */
    public static final String[] income = {"5千以下", "5千到1万", "1万以上"};
    /** Has a place to meet: yes, no. */
    public static final String[] placeState = {"有场地", "无场地"};
    /** Role: S, M, unknown. */
    public static final String[] role = {"S", "M", "未知"};

    /**
     * Provinces and regions in display order, so a picker index maps straight to an entry: index 2
     * gives the third name, and that name is then stored as the address.
     */
    public static final String[] provinces = {"北京", "天津", "上海", "重庆", "河北", "山西", "辽宁", "吉林",
            "黑龙江", "江苏", "浙江", "安徽", "福建", "江西", "山东", "河南", "湖北", "湖南", "广东", "海南",
            "四川", "贵州", "云南", "陕西", "甘肃", "青海", "台湾", "内蒙古", "广西", "西藏", "宁夏", "新疆",
            "香港", "澳门"};

    /** Order states (the server's trade status, and a paid order the server has not confirmed). */
    public static final Map<String, String> BUY_STATUS_MAP = new HashMap<>();

    static {
        // Keys are trade-status codes as they arrive. A code that is not in the map gives null
        // from get, so callers must handle unknown states.
        BUY_STATUS_MAP.put("WAIT_BUYER_PAY", "等待付款");
        BUY_STATUS_MAP.put("TRADE_SUCCESS", "支付成功");
        BUY_STATUS_MAP.put("TRADE_FINISHED", "交易完成");
        BUY_STATUS_MAP.put("TRADE_CLOSED", "交易关闭");
        BUY_STATUS_MAP.put("STATUS_WAIT_SERVER_CHECK", "等待服务器确认");
    }
}
