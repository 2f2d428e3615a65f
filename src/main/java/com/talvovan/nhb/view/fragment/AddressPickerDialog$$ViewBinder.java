/*
 * Looks up the cancel text view, the tab layout and the view pager by id in the given source and
 * assigns them to the dialog's tvCancel, layoutTab and viewPager fields; unbind sets all three
 * back to null.
 */
package com.talvovan.nhb.view.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.talvovan.nhb.R;

public class AddressPickerDialog$$ViewBinder<T extends com.talvovan.nhb.view.fragment.AddressPickerDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup uses findRequiredView, so every one of the three views must exist in the
    // inflated layout.
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel'");
    target.tvCancel = finder.castView(view, R.id.tv_cancel, "field 'tvCancel'");
    view = finder.findRequiredView(source, R.id.layout_tab, "field 'layoutTab'");
    target.layoutTab = finder.castView(view, R.id.layout_tab, "field 'layoutTab'");
    view = finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.view_pager, "field 'viewPager'");
  }

  @Override
  public void unbind(T target) {
    target.tvCancel = null;
    target.layoutTab = null;
    target.viewPager = null;
  }
}
