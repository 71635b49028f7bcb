/*
 * Typed rows of "VipInfo"; the getters read the "subject" and "totalFee" fields as strings
 * straight from the object.
 */
package com.alrivel.rarering.beans;

import com.avos.avoscloud.AVClassName;
import com.avos.avoscloud.AVObject;

/**
 * One VIP offer of the "VipInfo" server class: its subject, its price (totalFee, as text like
 * OrderInfo's) and the days of membership it buys.
 */
@AVClassName("VipInfo")
public class VipInfo extends AVObject {

    public String getSubject() {
        return getString("subject");
    }

    public String getTotalFee() {
        return getString("totalFee");
    }
}
