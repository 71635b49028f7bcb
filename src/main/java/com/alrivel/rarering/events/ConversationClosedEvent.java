/*
 * Carries the id of the conversation that was left, so listeners can mark exactly that
 * conversation read.
 */
package com.alrivel.rarering.events;

/**
 * A conversation screen was left; its messages count as read.
 */
public class ConversationClosedEvent {
    public final String conversationId;

    public ConversationClosedEvent(String conversationId) {
        this.conversationId = conversationId;
    }
}
