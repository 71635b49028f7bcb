/*
 * The flag starts false like any boolean field, so an unset event reports no unread requests.
 */
package com.alrivel.rarering.events;

/**
 * Friend requests: whether some are unread.
 */
public class InvitationEvent {
    public boolean hasUnread;
}
