/*
 * Connects FarmFragment to its layout. bind looks up each required view in the source, stores it
 * in the matching field, and wires the two radio buttons and the add-farm button to the fragment's
 * handlers. unbind nulls the six view fields.
 */
package com.talvovan.nhb.view.fragment;

import android.view.View;
import android.widget.CompoundButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvovan.nhb.R;

public class FarmFragment$$ViewBinder<T extends com.talvovan.nhb.view.fragment.FarmFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv, "field 'rv'");
    target.rv = finder.castView(view, R.id.rv, "field 'rv'");
    view = finder.findRequiredView(source, R.id.rv_alarm, "field 'rvAlarm'");
    target.rvAlarm = finder.castView(view, R.id.rv_alarm, "field 'rvAlarm'");
    view = finder.findRequiredView(source, R.id.layout_empty, "field 'layoutEmpty'");
    target.layoutEmpty = finder.castView(view, R.id.layout_empty, "field 'layoutEmpty'");
    // Both radio buttons report to the same onCheckedChangeListener method, which tells them apart
    // by the id of the button passed in.
    view = finder.findRequiredView(source, R.id.rb_my_farm, "field 'rbMyFarm' and method 'onCheckedChangeListener'");
    target.rbMyFarm = finder.castView(view, R.id.rb_my_farm, "field 'rbMyFarm'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(
          CompoundButton p0,
          boolean p1
        ) {
          target.onCheckedChangeListener(p0, p1);
        }
      });
    view = finder.findRequiredView(source, R.id.rb_alarm_info, "field 'rbAlarmInfo' and method 'onCheckedChangeListener'");
    target.rbAlarmInfo = finder.castView(view, R.id.rb_alarm_info, "field 'rbAlarmInfo'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(
          CompoundButton p0,
          boolean p1
        ) {
          target.onCheckedChangeListener(p0, p1);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_alarm_dot, "field 'tvAlarmDot'");
    target.tvAlarmDot = finder.castView(view, R.id.tv_alarm_dot, "field 'tvAlarmDot'");
    // btn_add_farm gets no field, only a click handler; DebouncingOnClickListener lets one click
    // through and drops further clicks until it re-enables on the next main-thread message.
    view = finder.findRequiredView(source, R.id.btn_add_farm, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Clears only the fields; the listeners set in bind stay attached to their views.
   */
  @Override
  public void unbind(T target) {
    target.rv = null;
    target.rvAlarm = null;
    target.layoutEmpty = null;
    target.rbMyFarm = null;
    target.rbAlarmInfo = null;
    target.tvAlarmDot = null;
  }
}
