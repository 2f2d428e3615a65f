/*
 * Connects DeviceListActivity's annotated fields to its layout. bind looks up each required view
 * by id and casts it into the matching target field. It wires the three tappable views to the
 * activity's single onClick, then reads five dimension resources as pixel sizes. unbind clears the
 * view fields again.
 */
package com.talvovan.nhb.view.activity;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvovan.nhb.R;

public class DeviceListActivity$$ViewBinder<T extends DeviceListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the field, and the method where one is bound, in the error the finder
    // reports when the id is not in the layout.
    view = finder.findRequiredView(source, R.id.rv_device, "field 'rvDevice'");
    target.rvDevice = finder.castView(view, R.id.rv_device, "field 'rvDevice'");
    view = finder.findRequiredView(source, R.id.rv_alarm, "field 'rvAlarm'");
    target.rvAlarm = finder.castView(view, R.id.rv_alarm, "field 'rvAlarm'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onClick'");
    target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
    // Debouncing collapses rapid repeated taps into one call. The header button and both tabs
    // share target.onClick, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_device_list, "field 'rbDeviceList' and method 'onClick'");
    target.rbDeviceList = finder.castView(view, R.id.rb_device_list, "field 'rbDeviceList'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_alarm_info, "field 'rbAlarmInfo' and method 'onClick'");
    target.rbAlarmInfo = finder.castView(view, R.id.rb_alarm_info, "field 'rbAlarmInfo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_alarm_dot, "field 'tvAlarmDot'");
    target.tvAlarmDot = finder.castView(view, R.id.tv_alarm_dot, "field 'tvAlarmDot'");
    // Dimensions come from the source's resources and are converted to whole pixels, so they
    // follow the screen density.
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    target.margin8 = res.getDimensionPixelSize(R.dimen.space_8);
    target.margin12 = res.getDimensionPixelSize(R.dimen.space_12);
    target.margin10 = res.getDimensionPixelSize(R.dimen.space_10);
    target.btnHeight = res.getDimensionPixelSize(R.dimen.btn_height);
    target.btnShadowHeight = res.getDimensionPixelSize(R.dimen.edit_shadow_height);
  }

  @Override
  public void unbind(T target) {
    target.rvDevice = null;
    target.rvAlarm = null;
    target.tvRight = null;
    target.rbDeviceList = null;
    target.rbAlarmInfo = null;
    target.tvAlarmDot = null;
  }
}
