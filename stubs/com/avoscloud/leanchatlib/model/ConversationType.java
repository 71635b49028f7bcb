/* Stand-in for leanchatlib (not served): a conversation's type, kept in its "type" attribute. */
package com.avoscloud.leanchatlib.model;

public enum ConversationType {
    Single(0), Group(1);

    public static final String TYPE_KEY = "type";
    private final int value;

    ConversationType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static ConversationType fromInt(int value) {
        for (ConversationType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return null;
    }
}
