/*
 * Finds the rv view in the source and casts it into MessageActivity's rv field; unbind sets that
 * field back to null.
 */
package com.talvovan.nhb.view.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.talvovan.nhb.R;

public class MessageActivity$$ViewBinder<T extends com.talvovan.nhb.view.activity.MessageActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv, "field 'rv'");
    target.rv = finder.castView(view, R.id.rv, "field 'rv'");
  }

  @Override
  public void unbind(T target) {
    target.rv = null;
  }
}
