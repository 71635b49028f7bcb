/*
 * Plain holder whose fields start null; the intent is what the dialog can launch.
 */
package com.alrivel.rarering.events;

import android.content.Intent;

/**
 * A push arrived while the app is in front: shown as a dialog that can open intent.
 */
public class NotificationEvent {
    public String title;
    public String message;
    public Intent intent;
}
