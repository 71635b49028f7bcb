/*
 * Forwards a tap on an article row to ArticleItemListener with the position captured when
 * ArticleViewHolder.setItemListener ran; the null check turns a missing listener into a no-op.
 */
package com.alrivel.rarering.adapter;

import android.view.View;

class ArticleItemClickListener implements View.OnClickListener {
    final ArticleAdapter.ArticleViewHolder holder;
    final ArticleAdapter.ArticleItemListener listener;
    final int position;

    ArticleItemClickListener(ArticleAdapter.ArticleViewHolder holder, ArticleAdapter.ArticleItemListener listener,
                             int i) {
        this.holder = holder;
        this.listener = listener;
        position = i;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onItemClick(position);
        }
    }
}
