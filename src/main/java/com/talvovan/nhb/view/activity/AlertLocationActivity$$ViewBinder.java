/*
 * Wires AlertLocationActivity to its layout. It finds five required views, casts them into the
 * activity's fields and attaches debounced click listeners. Those listeners send taps on the
 * confirm button, the location button and the cancel button to target.onClick. unbind clears the
 * view fields after the activity is done with them.
 */
package com.talvovan.nhb.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvovan.nhb.R;

public class AlertLocationActivity$$ViewBinder<T extends AlertLocationActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is missing from the layout, so
    // every bound id must exist.
    view = finder.findRequiredView(source, R.id.view_map, "field 'viewMap'");
    target.viewMap = finder.castView(view, R.id.view_map, "field 'viewMap'");
    view = finder.findRequiredView(source, R.id.iv_center, "field 'ivCenter'");
    target.ivCenter = finder.castView(view, R.id.iv_center, "field 'ivCenter'");
    view = finder.findRequiredView(source, R.id.rv, "field 'rv'");
    target.rv = finder.castView(view, R.id.rv, "field 'rv'");
    view = finder.findRequiredView(source, R.id.iv_loading, "field 'ivLoading'");
    target.ivLoading = finder.castView(view, R.id.iv_loading, "field 'ivLoading'");
    view = finder.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onClick'");
    target.tvConfirm = finder.castView(view, R.id.tv_confirm, "field 'tvConfirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // iv_location and tv_cancel only get a click listener and no field, so the activity can reach
    // them only through onClick.
    view = finder.findRequiredView(source, R.id.iv_location, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are nulled. The click listeners stay attached to their views.
    target.viewMap = null;
    target.ivCenter = null;
    target.rv = null;
    target.ivLoading = null;
    target.tvConfirm = null;
  }
}
