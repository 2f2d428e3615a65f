/*
 * Wires MainActivity's views from a source by resource id: it finds the content container, the
 * home tab button and the alarm count text, casts them into the target's fields, and sends
 * checked-state changes of the home, farm and mine buttons to target.onCheckedChangeListener.
 * unbind clears the three fields. The description string passed to each lookup names the field or
 * method that needs the view.
 */
package com.talvovan.nhb.view.activity;

import android.view.View;
import android.widget.CompoundButton;

import butterknife.ButterKnife;

import com.talvovan.nhb.R;

public class MainActivity$$ViewBinder<T extends com.talvovan.nhb.view.activity.MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fl_container, "field 'flContainer'");
    target.flContainer = finder.castView(view, R.id.fl_container, "field 'flContainer'");
    // rb_home is both a bound field and a listener source, so one lookup serves both the
    // assignment and the listener.
    view = finder.findRequiredView(source, R.id.rb_home, "field 'rbHome' and method 'onCheckedChangeListener'");
    target.rbHome = finder.castView(view, R.id.rb_home, "field 'rbHome'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton p0, boolean p1) {
          target.onCheckedChangeListener(p0,p1);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_alarm_count, "field 'tvAlarmCount'");
    target.tvAlarmCount = finder.castView(view, R.id.tv_alarm_count, "field 'tvAlarmCount'");
    // rb_farm and rb_mine have no fields, only listeners, so each view is just cast to
    // CompoundButton and given the shared handler.
    view = finder.findRequiredView(source, R.id.rb_farm, "method 'onCheckedChangeListener'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton p0, boolean p1) {
          target.onCheckedChangeListener(p0,p1);
        }
      });
    view = finder.findRequiredView(source, R.id.rb_mine, "method 'onCheckedChangeListener'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton p0, boolean p1) {
          target.onCheckedChangeListener(p0,p1);
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the listeners set in bind stay on the views.
    target.flContainer = null;
    target.rbHome = null;
    target.tvAlarmCount = null;
  }
}
