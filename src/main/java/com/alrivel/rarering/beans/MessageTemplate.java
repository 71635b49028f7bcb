/*
 * Read-only view of a "MessageTemplate" record holding a title, content and a list of parameter
 * names, plus a static table from each parameter name to its brace-wrapped placeholder.
 */
package com.alrivel.rarering.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.avos.avoscloud.AVClassName;
import com.avos.avoscloud.AVObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@AVClassName("MessageTemplate")
public class MessageTemplate extends AVObject {

    public MessageTemplate(Parcel in) {
        super(in);
    }

    public MessageTemplate() {
    }

    public List<String> getParas() {
        return getList("paras");
    }

    public String getContent() {
        return getString("content");
    }

    public String getTitle() {
        return getString("title");
    }

    /**
     * Filled once by the static block below; for example "gender" maps to "{gender}". It is a
     * mutable HashMap shared by every caller.
     */
    public static final Map<String,String> PARAS_MAP = new HashMap<>();


    public static final Parcelable.Creator CREATOR = AVObjectCreator.instance;

    static {
        PARAS_MAP.put("address","{address}");
        PARAS_MAP.put("relationship","{relationship}");
        PARAS_MAP.put("orientation","{orientation}");
        PARAS_MAP.put("nickName","{nickName}");
        PARAS_MAP.put("gender","{gender}");
        PARAS_MAP.put("intention","{intention}");
    }
}
