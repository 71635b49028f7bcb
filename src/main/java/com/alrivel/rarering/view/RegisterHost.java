/*
 * Contract for a profile form that fills the private and public info objects and reports whether
 * the form is complete.
 */
package com.alrivel.rarering.view;

import com.alrivel.rarering.beans.PrivateUserInfo;
import com.alrivel.rarering.beans.PublicUserInfo;

/**
 * A profile form: validate copies the form into the two info objects and returns the first
 * warning, or "" when all is filled in.
 */
public interface RegisterHost {
    String validate(PrivateUserInfo privateUserInfo, PublicUserInfo publicUserInfo);
}
