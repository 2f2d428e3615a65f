/*
 * Binds the activity's view fields to views in source, looked up by resource id, and sends clicks
 * on the four buttons to target.onClick. bind must run before the activity touches any of these
 * fields; unbind sets the same nine fields back to null.
 */
package com.talvovan.nhb.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvovan.nhb.R;

public class DeviceDetailInfoActivity$$ViewBinder<T extends DeviceDetailInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an exception naming the description string when the id is
    // absent, so every view listed here must exist in the layout.
    view = finder.findRequiredView(source, R.id.tv_device_name, "field 'tvDeviceName'");
    target.tvDeviceName = finder.castView(view, R.id.tv_device_name, "field 'tvDeviceName'");
    // The description names both the field and the method because this one view feeds the field
    // and also gets the click listener below.
    view = finder.findRequiredView(source, R.id.btn_cancel_alert, "field 'btnCancelAlert' and method 'onClick'");
    target.btnCancelAlert = finder.castView(view, R.id.btn_cancel_alert, "field 'btnCancelAlert'");
    // A DebouncingOnClickListener ignores further clicks until the main thread runs its posted
    // re-enable, so a double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_save_alert, "field 'btnSaveAlert' and method 'onClick'");
    target.btnSaveAlert = finder.castView(view, R.id.btn_save_alert, "field 'btnSaveAlert'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_alert_name, "field 'btnAlertName' and method 'onClick'");
    target.btnAlertName = finder.castView(view, R.id.btn_alert_name, "field 'btnAlertName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_alarm_settings, "field 'btnAlertSettings' and method 'onClick'");
    target.btnAlertSettings = finder.castView(view, R.id.btn_alarm_settings, "field 'btnAlertSettings'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_btn, "field 'layoutBtn'");
    // layoutBtn is declared as a plain View, so no cast is needed.
    target.layoutBtn = view;
    view = finder.findRequiredView(source, R.id.layout_info, "field 'layoutInfo'");
    target.layoutInfo = finder.castView(view, R.id.layout_info, "field 'layoutInfo'");
    view = finder.findRequiredView(source, R.id.et_name, "field 'etName'");
    target.etName = finder.castView(view, R.id.et_name, "field 'etName'");
    view = finder.findRequiredView(source, R.id.layout_alert_name, "field 'layoutAlertName'");
    target.layoutAlertName = finder.castView(view, R.id.layout_alert_name, "field 'layoutAlertName'");
  }

  @Override
  public void unbind(T target) {
    target.tvDeviceName = null;
    target.btnCancelAlert = null;
    target.btnSaveAlert = null;
    target.btnAlertName = null;
    target.btnAlertSettings = null;
    target.layoutBtn = null;
    target.layoutInfo = null;
    target.etName = null;
    target.layoutAlertName = null;
  }
}
