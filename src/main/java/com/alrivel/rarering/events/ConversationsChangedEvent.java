package com.alrivel.rarering.events;

/**
 * The stored rooms changed (a conversation was created); the list reloads.
 */
public class ConversationsChangedEvent {
}
