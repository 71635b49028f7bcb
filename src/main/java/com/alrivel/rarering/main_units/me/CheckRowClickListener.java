/*
 * Lets a tap anywhere on a settings row act on the row's check box.
 */
package com.alrivel.rarering.main_units.me;

import android.view.View;
import android.widget.CheckBox;

/**
 * A tap on a settings row toggles its check box (unless the box is disabled).
 */
class CheckRowClickListener implements View.OnClickListener {
    final CheckBox checkBox;

    CheckRowClickListener(CheckBox checkBox) {
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(View v) {
        if (checkBox.isEnabled()) {
            // toggle flips the checked state, and that also fires the check box's own change
            // listener.
            checkBox.toggle();
        }
    }
}
