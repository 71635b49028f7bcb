/*
 * Acts only after an edit is complete. An empty box restores the full list through showAllFriends.
 * Any other text goes, whole and unchanged, to the static FriendListActivity.filterFriends
 * together with the activity.
 */
package com.alrivel.rarering.main_units.me;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Filters the friends by the typed nickname; an empty box shows them all again.
 */
class SearchTextWatcher implements TextWatcher {
    final FriendListActivity activity;

    SearchTextWatcher(FriendListActivity activity) {
        this.activity = activity;
    }

    /**
     * The before and during hooks stay empty, so filtering runs once per edit.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() == 0) {
            activity.showAllFriends();
        } else {
            FriendListActivity.filterFriends(activity, s.toString());
        }
    }
}
