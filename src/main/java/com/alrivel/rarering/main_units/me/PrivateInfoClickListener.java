/*
 * Click handler that opens the screen for editing the user's private info, starting it from the
 * fragment it holds.
 */
package com.alrivel.rarering.main_units.me;

import android.content.Intent;
import android.view.View;

import com.alrivel.rarering.register.SetUserPrivateInfoActivity;

class PrivateInfoClickListener implements View.OnClickListener {
    final MeFragment fragment;

    PrivateInfoClickListener(MeFragment meFragment) {
        this.fragment = meFragment;
    }

    @Override
    public void onClick(View v) {
        // Uses the fragment's context, so the fragment must be attached when the click arrives.
        Intent intent = new Intent(fragment.getContext(), SetUserPrivateInfoActivity.class);
        fragment.startActivity(intent);
    }
}
