/*
 * Binds the three views of HomeFragment's layout to its fields: bind finds each id in the source,
 * failing if it is missing, and casts the view to the field's type. unbind nulls the same fields
 * so the views can be released.
 */
package com.talvovan.nhb.view.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.talvovan.nhb.R;

public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_search, "field 'etSearch'");
    target.etSearch = finder.castView(view, R.id.et_search, "field 'etSearch'");
    view = finder.findRequiredView(source, R.id.layout_tab, "field 'layoutTab'");
    target.layoutTab = finder.castView(view, R.id.layout_tab, "field 'layoutTab'");
    view = finder.findRequiredView(source, R.id.rv, "field 'rv'");
    target.rv = finder.castView(view, R.id.rv, "field 'rv'");
  }

  @Override
  public void unbind(T target) {
    target.etSearch = null;
    target.layoutTab = null;
    target.rv = null;
  }
}
