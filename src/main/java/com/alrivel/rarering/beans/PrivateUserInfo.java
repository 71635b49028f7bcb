/*
 * Holds a user's private profile as a "PrivacyUserInfo" record linked to their PublicUserInfo. The
 * no-arg constructor writes a default for each field into the AVObject store, so a new record is
 * saved with every key present. Getters read from the store and substitute "" or the first entry
 * of the matching StringRes array when the stored value is null or empty, so those text getters do
 * not return null.
 */
package com.alrivel.rarering.beans;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.avos.avoscloud.AVClassName;
import com.avos.avoscloud.AVObject;
import com.alrivel.rarering.utils.StringRes;

@AVClassName("PrivacyUserInfo")
public class PrivateUserInfo extends AVObject {
    private String income = StringRes.income[0];
    private String weibo = "", occupation = "", placeState = StringRes.placeState[0], qq = "", wechat = "";
    private PublicUserInfo publicUserInfo;

    /**
     * Defaults are the empty string, or index 0 of StringRes.income and StringRes.placeState. The
     * Parcel constructor skips all of this and relies on the parcelled data.
     */
    public PrivateUserInfo() {
        setWeibo("");
        setIncome(StringRes.income[0]);
        setOccupation("");
        setPlaceState(StringRes.placeState[0]);
        setQq("");
        setWeibo("");
        setWechat("");
    }

    /**
     * Unlike ArticleFavorite, a failed conversion is printed and replaced by a new, unsaved
     * PublicUserInfo carrying its constructor's defaults, instead of null.
     */
    public PublicUserInfo getPublicUserInfo() {
        PublicUserInfo publicUserInfo = null;
        try {
            publicUserInfo = getAVObject("publicUserInfo", PublicUserInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
            publicUserInfo = new PublicUserInfo();
        }
        return publicUserInfo;
    }

    /**
     * Stores the profile as a pointer under "publicUserInfo", the same key the getter reads back.
     */
    public void setPublicUserInfo(PublicUserInfo publicUserInfo) {
        this.publicUserInfo = publicUserInfo;
        put("publicUserInfo", publicUserInfo);
    }

    public String getWeibo() {
        return TextUtils.isEmpty(getString("weibo")) ? "" : getString("weibo");
    }

    public void setWeibo(String weibo) {
        this.weibo = weibo;
        put("weibo", weibo);
    }

    public String getOccupation() {
        return TextUtils.isEmpty(getString("occupation")) ? "" : getString("occupation");
    }

    public void setOccupation(String occupation) {
        this.occupation = occupation;
        put("occupation", occupation);
    }

    /**
     * A null or empty value falls back to StringRes.placeState[0], the same default the
     * constructor writes. getIncome does likewise with StringRes.income[0], while the other
     * getters fall back to "".
     */
    public String getPlaceState() {
        return TextUtils.isEmpty(getString("placeState")) ? StringRes.placeState[0] : getString("placeState");
    }

    public void setPlaceState(String placeState) {
        this.placeState = placeState;
        put("placeState", placeState);
    }

    public String getQq() {
        return TextUtils.isEmpty(getString("qq")) ? "" : getString("qq");
    }

    public void setQq(String qq) {
        this.qq = qq;
        put("qq", qq);
    }

    public String getWechat() {
        return TextUtils.isEmpty(getString("wechat")) ? "" : getString("wechat");
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
        put("wechat", wechat);
    }

    public String getIncome() {
        return TextUtils.isEmpty(getString("income")) ? StringRes.income[0] : getString("income");
    }

    public void setIncome(String income) {
        this.income = income;
        put("income", income);
    }

    public PrivateUserInfo(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator CREATOR = AVObjectCreator.instance;
}
