package com.alrivel.rarering.events;

/**
 * The chat client is open for the current user.
 */
public class ChatLoginSuccessEvent {
}
