/*
 * Opens UserDetailActivity for a tapped row of the make-friend list, passing that row's
 * PublicUserInfo as the KEY_PUBLIC_INFO extra.
 */
package com.alrivel.rarering.main_units.make_friend;

import android.content.Intent;

import com.alrivel.rarering.adapter.UserListAdapter;

class UserItemClickListener implements UserListAdapter.OnItemClickListener {
    final MakeFriendPresenter presenter;

    UserItemClickListener(MakeFriendPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onItemClick(int position) {
        Intent intent = new Intent(presenter.view.getContext(), UserDetailActivity.class);
        // position indexes presenter.users, the same list the adapter was built over.
        intent.putExtra("KEY_PUBLIC_INFO", presenter.users.get(position));
        presenter.view.openActivity(intent);
    }
}
