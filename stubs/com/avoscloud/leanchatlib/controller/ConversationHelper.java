/* Stand-in for leanchatlib (not served): reads a conversation's type and members. */
package com.avoscloud.leanchatlib.controller;

import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avoscloud.leanchatlib.model.ConversationType;

public class ConversationHelper {
    /** A typed conversation; a single chat has exactly two members. */
    public static boolean isValidConversation(AVIMConversation conversation) {
        ConversationType type = typeOfConversation(conversation);
        return type == ConversationType.Group
                || (type == ConversationType.Single && conversation.getMembers().size() == 2);
    }

    public static ConversationType typeOfConversation(AVIMConversation conversation) {
        Object type = conversation == null ? null : conversation.getAttribute(ConversationType.TYPE_KEY);
        return type instanceof Integer ? ConversationType.fromInt((Integer) type) : null;
    }

    /** The other member of a single chat, or "" when there is none. */
    public static String otherIdOfConversation(AVIMConversation conversation) {
        if (isValidConversation(conversation) && typeOfConversation(conversation) == ConversationType.Single) {
            for (String member : conversation.getMembers()) {
                if (!member.equals(ChatManager.getInstance().getSelfId())) {
                    return member;
                }
            }
        }
        return "";
    }
}
