/*
 * Read-only accessors for an "OrderInfo" record: client status, trade status, subject and total
 * fee, all read as strings from the AVObject store. There are no setters.
 */
package com.alrivel.rarering.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.avos.avoscloud.AVClassName;
import com.avos.avoscloud.AVObject;

@AVClassName("OrderInfo")
public class OrderInfo extends AVObject {
    public OrderInfo(Parcel in) {
        super(in);
    }

    public OrderInfo() {
    }

    public String getClientStatus(){
        return getString("clientStatus");
    }

    public String getTradeStatus(){
        return getString("tradeStatus");
    }

    public String getSubject(){
        return getString("subject");
    }

    /**
     * The fee is read with getString, so it comes back as text, not as a number.
     */
    public String getTotalFee(){
        return getString("totalFee");
    }

    public static final Parcelable.Creator CREATOR = AVObjectCreator.instance;
}
