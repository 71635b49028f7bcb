package com.alrivel.rarering.events;

/**
 * The user signed in or saved the profile; user views reload.
 */
public class LoginSuccessEvent {
}
