/*
 * Holds a user's public profile as a "PublicUserInfo" record: nickname, picture, gender,
 * orientation, relationship, numeric body and age values, preferences and role. The no-arg
 * constructor seeds every key in the AVObject store through the setters and tags the record with
 * "fromType" = "phone.Android". Setters update both a private field and the store. The text
 * getters other than getRole read only the store and replace a null or empty value with "", while
 * isComplete reads only the private fields.
 */
package com.alrivel.rarering.beans;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.avos.avoscloud.AVClassName;
import com.avos.avoscloud.AVObject;
import com.alrivel.rarering.utils.StringRes;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@AVClassName("PublicUserInfo")
public class PublicUserInfo extends AVObject {
    /**
     * These initializers match the constructor's defaults, except role, which starts as "" but is
     * then set to StringRes.role[0]. Taboo starts as the literal "无", yet getTaboo falls back to
     * "" rather than to that literal.
     */
    private String nickName = "", picture = "", acceptMulti = StringRes.acceptMulti[0], address = "", requirement = "", taboo = "无", gender = StringRes.sex[0];
    private String orientation = StringRes.orientation[0];
    private String relationship = StringRes.relationship[0];
    /**
     * The capacity of 3 only sizes the backing array: the list starts empty, and the constructor
     * stores this same instance under "preferences".
     */
    private List<String> preferences = new ArrayList<>(3);
    private String role = "";
    /**
     * Primitive ints default to 0, and the constructor sets each one to 0 again, so in a freshly
     * built object none of them equals -1.
     */
    private int age, smDuration, weight, intention, pass, height;

    public PublicUserInfo() {
        setTaboo("无");
        setRequirement("");
        setAddress("");
        setAge(0);
        setAcceptMulti(StringRes.acceptMulti[0]);
        setRelationship(StringRes.relationship[0]);
        setSmDuration(0);
        setOrientation(StringRes.orientation[0]);
        setNickName("");
        setWeight(0);
        setPicture("");
        setPass(0);
        setIntention(0);
        setHeight(0);
        setGender(StringRes.sex[0]);
        setPreferences(preferences);
        setRole(StringRes.role[0]);
        put("fromType", "phone.Android");
    }


    /**
     * Checks the private fields, not the store, so the result reflects only values set through
     * setters on this instance; an object rebuilt from a Parcel keeps its field initializers.
     * Numbers pass unless they are exactly -1, so 0 passes. A new object fails on the empty
     * nickName and picture, while acceptMulti, relationship and gender pass only if their
     * StringRes defaults are non-empty.
     */
    public boolean isComplete() {
        return !TextUtils.isEmpty(acceptMulti) && age != -1 &&
                !TextUtils.isEmpty(relationship) && smDuration != -1
                && !TextUtils.isEmpty(nickName) && weight != -1 &&
                !TextUtils.isEmpty(picture) && !TextUtils.isEmpty(gender) && height != -1;
    }

    public String getTaboo() {
        return TextUtils.isEmpty(getString("taboo")) ? "" : getString("taboo");
    }

    public void setTaboo(String taboo) {
        this.taboo = taboo;
        put("taboo", taboo);
    }

    public String getRequirement() {
        return TextUtils.isEmpty(getString("requirement")) ? "" : getString("requirement");
    }

    public void setRequirement(String requirement) {
        this.requirement = requirement;
        put("requirement", requirement);
    }

    public String getAddress() {
        return TextUtils.isEmpty(getString("address")) ? "" : getString("address");
    }

    public void setAddress(String address) {
        this.address = address;
        put("address", address);
    }

    /**
     * The ternary maps 0 to 0, so the result is just getInt("age"); the other int getters follow
     * the same pattern.
     */
    public int getAge() {
        return getInt("age") == 0 ? 0 : getInt("age");
    }

    public void setAge(int age) {
        this.age = age;
        put("age", age);
    }

    public String getAcceptMulti() {
        return TextUtils.isEmpty(getString("acceptMulti")) ? "" : getString("acceptMulti");
    }

    public void setAcceptMulti(String acceptMulti) {
        this.acceptMulti = acceptMulti;
        put("acceptMulti", acceptMulti);
    }

    public String getRelationship() {
        return TextUtils.isEmpty(getString("relationship")) ? "" : getString("relationship");
    }

    public void setRelationship(String relationship) {
        this.relationship = relationship;
        put("relationship", relationship);
    }

    public int getSmDuration() {
        return getInt("smDuration") == 0 ? 0 : getInt("smDuration");
    }

    public void setSmDuration(int smDuration) {
        this.smDuration = smDuration;
        put("smDuration", smDuration);
    }

    public String getOrientation() {
        return TextUtils.isEmpty(getString("orientation")) ? "" : getString("orientation");
    }

    public void setOrientation(String orientation) {
        this.orientation = orientation;
        put("orientation", orientation);
    }

    public String getNickName() {
        return TextUtils.isEmpty(getString("nickName")) ? "" : getString("nickName");
    }

    /**
     * Besides storing the nickname, this puts "fromType" = "phone.Android" again, so any record
     * whose nickname is set here carries that tag.
     */
    public void setNickName(String nickName) {
        this.nickName = nickName;
        put("fromType", "phone.Android");
        put("nickName", nickName);

    }

    public int getWeight() {
        return getInt("weight") == 0 ? 0 : getInt("weight");
    }

    public void setWeight(int weight) {
        this.weight = weight;
        put("weight", weight);
    }

    public String getPicture() {
        return TextUtils.isEmpty(getString("picture")) ? "" : getString("picture");
    }

    public void setPicture(String picture) {
        this.picture = picture;
        put("picture", picture);
    }

    public int getPass() {
        return getInt("pass") == 0 ? 0 : getInt("pass");
    }

    public void setPass(int pass) {
        this.pass = pass;
        put("pass", pass);
    }

    public String getGender() {
        return TextUtils.isEmpty(getString("gender")) ? "" : getString("gender");
    }

    public void setGender(String gender) {
        this.gender = gender;
        put("gender", gender);
    }

    public int getIntention() {
        return getInt("intention") == 0 ? 0 : getInt("intention");
    }

    public void setIntention(int intention) {
        this.intention = intention;
        put("intention", intention);
    }

    public int getHeight() {
        return getInt("height") == 0 ? 0 : getInt("height");
    }

    public void setHeight(int height) {
        this.height = height;
        put("height", height);
    }

    /**
     * Returns a new empty ArrayList when the key is absent, so adding to that list does not change
     * the stored preferences.
     */
    public List<String> getPreferences() {
        return getList("preferences") == null ? new ArrayList<>() : getList("preferences");
    }

    public void setPreferences(List<String> preferences) {
        this.preferences = preferences;
        put("preferences", preferences);
    }

    /**
     * Unlike the text getters above, there is no empty-string fallback, so a missing role returns
     * whatever getString gives.
     */
    public String getRole() {
        return getString("role");
    }

    public void setRole(String role) {
        this.role = role;
        put("role", role);
    }

    /**
     * Reads the key "vipDeadline" and has no matching setter in this class.
     */
    public Date getVipDeadLine(){
        return getDate("vipDeadline");
    }

    public PublicUserInfo(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator CREATOR = AVObjectCreator.instance;

}
