/*
 * Binds the fragment's rv field to the view with id rv found in the given source on bind, and sets
 * that field back to null on unbind.
 */
package com.talvovan.nhb.view.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.talvovan.nhb.R;

public class AddressListFragment$$ViewBinder<T extends com.talvovan.nhb.view.fragment.AddressListFragment> implements ButterKnife.ViewBinder<T> {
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
