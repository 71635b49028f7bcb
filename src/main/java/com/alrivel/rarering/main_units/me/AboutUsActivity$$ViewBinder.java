/*
 * Butter Knife binder for the about-us screen: bind finds three required views in the source by
 * id, casts each to its field's type and stores it on the target, and unbind nulls the same three
 * fields.
 */
package com.alrivel.rarering.main_units.me;

import android.view.View;

import butterknife.ButterKnife;

import com.alrivel.rarering.R;

public class AboutUsActivity$$ViewBinder<T extends AboutUsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field in the error raised when this id is missing from the
    // layout.
    view = finder.findRequiredView(source, R.id.tv_version, "field 'mTvVersion'");
    target.mTvVersion = finder.castView(view, R.id.tv_version, "field 'mTvVersion'");
    view = finder.findRequiredView(source, R.id.header_tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.header_tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.header_ic_back, "field 'iv_back'");
    target.iv_back = finder.castView(view, R.id.header_ic_back, "field 'iv_back'");
  }

  @Override public void unbind(T target) {
    target.mTvVersion = null;
    target.tv_title = null;
    target.iv_back = null;
  }
}
