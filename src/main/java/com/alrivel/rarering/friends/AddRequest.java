/*
 * Typed row of "AddRequest" with readers for its fields. getPublicUserId and getUserId are aliases
 * for the sender's profile id and chat client id, and the Parcel constructor together with CREATOR
 * lets requests be parcelled.
 */
package com.alrivel.rarering.friends;

import android.os.Parcel;
import android.os.Parcelable;

import com.avos.avoscloud.AVClassName;
import com.avos.avoscloud.AVObject;

/**
 * A friend request ("AddRequest"): the sender (user, chat client id, profile), the target's
 * profile, a message and the status (0 open, 1 accepted, 2 rejected).
 */
@AVClassName("AddRequest")
public class AddRequest extends AVObject {
    public static final int STATUS_OPEN = 0, STATUS_ACCEPTED = 1, STATUS_REJECTED = 2;

    /**
     * A no-argument constructor lets the SDK build typed rows for the registered class.
     */
    public AddRequest() {
    }

    public AddRequest(Parcel in) {
        super(in);
    }

    /**
     * The sender's profile (PublicUserInfo) id, by which the rows look the sender up.
     */
    public String getFromUserId() {
        // Only the pointer's id is read, so the profile itself need not be fetched.
        return getAVObject("fromPublicInfo").getObjectId();
    }

    public String getPublicUserId() {
        return getFromUserId();
    }

    /**
     * The sender's chat client id, which is the sender's user id.
     */
    public String getFromUserClientId() {
        return getString("fromClientId");
    }

    public String getUserId() {
        return getFromUserClientId();
    }

    public String getMessage() {
        return getString("message");
    }

    public int getStatus() {
        return getInt("status");
    }

    public static final Parcelable.Creator CREATOR = AVObjectCreator.instance;
}
