/*
 * Defaults to true, so a new event signals unread chat unless the flag is cleared.
 */
package com.alrivel.rarering.events;

/**
 * Chat unread badge of the message tab. Posted bare, it means there is unread chat.
 */
public class ChatBadgeEvent {
    public boolean hasUnread = true;
}
