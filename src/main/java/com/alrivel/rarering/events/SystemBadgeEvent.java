/*
 * hasUnread starts false; an event must set it to report unread messages.
 */
package com.alrivel.rarering.events;

/**
 * System messages: whether some are unread.
 */
public class SystemBadgeEvent {
    public boolean hasUnread;
}
