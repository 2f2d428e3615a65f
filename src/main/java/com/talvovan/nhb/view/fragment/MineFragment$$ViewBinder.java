/*
 * Binds MineFragment's views and routes its clicks. Five views are assigned to fields. Seven
 * views, three of them among those five, get a debouncing listener that forwards to the fragment's
 * single onClick, which switches on the view id. Every lookup is required, so a missing id fails
 * binding. unbind clears only the five fields and leaves the listeners on the views.
 */
package com.talvovan.nhb.view.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvovan.nhb.R;

public class MineFragment$$ViewBinder<T extends MineFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName'");
    target.tvUserName = finder.castView(view, R.id.tv_user_name, "field 'tvUserName'");
    view = finder.findRequiredView(source, R.id.iv_header, "field 'ivHeader' and method 'onClick'");
    target.ivHeader = finder.castView(view, R.id.iv_header, "field 'ivHeader'");
    // DebouncingOnClickListener drops repeat clicks until the main thread has run the re-enable it
    // posts after the first click, so a fast double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_alert_phone, "field 'tvAlertPhone' and method 'onClick'");
    target.tvAlertPhone = finder.castView(view, R.id.tv_alert_phone, "field 'tvAlertPhone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_version, "field 'tvVersion' and method 'onClick'");
    target.tvVersion = finder.castView(view, R.id.tv_version, "field 'tvVersion'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tvUpgradeDot gets no listener; the fragment only toggles its visibility.
    view = finder.findRequiredView(source, R.id.tv_upgrade_dot, "field 'tvUpgradeDot'");
    target.tvUpgradeDot = finder.castView(view, R.id.tv_upgrade_dot, "field 'tvUpgradeDot'");
    // The remaining four views are looked up only to attach the click listener, and the fragment
    // keeps no field for them.
    view = finder.findRequiredView(source, R.id.tv_user_info, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_station_letter, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_exit, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_privacy_policy, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tvUserName = null;
    target.ivHeader = null;
    target.tvAlertPhone = null;
    target.tvVersion = null;
    target.tvUpgradeDot = null;
  }
}
