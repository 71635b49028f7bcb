/*
 * Its one flag starts false, as Java boolean fields do.
 */
package com.alrivel.rarering.events;

/**
 * A push broadcast was received.
 */
public class ReceiveEvent {
    public boolean received;
}
