/*
 * Wires AlertPhoneActivity to its layout. It finds the phone field, code field, description text,
 * submit button and code-request button, and casts them into the activity's fields. The submit and
 * code-request buttons get debounced listeners that forward taps to target.onClick. unbind later
 * nulls the five fields.
 */
package com.talvovan.nhb.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvovan.nhb.R;

public class AlertPhoneActivity$$ViewBinder<T extends AlertPhoneActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.et_auth_code, "field 'etAuthCode'");
    target.etAuthCode = finder.castView(view, R.id.et_auth_code, "field 'etAuthCode'");
    view = finder.findRequiredView(source, R.id.tv_alert_desc, "field 'tvAlertDesc'");
    target.tvAlertDesc = finder.castView(view, R.id.tv_alert_desc, "field 'tvAlertDesc'");
    // This view is both stored as btn and given the click listener, which is why its description
    // names the field and the method.
    view = finder.findRequiredView(source, R.id.btn, "field 'btn' and method 'onClick'");
    target.btn = finder.castView(view, R.id.btn, "field 'btn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // The cast target is CustomAuthCodeView, so the layout view with this id must be that type.
    view = finder.findRequiredView(source, R.id.btn_receive_auth_code, "field 'btnReceiveAuthCode' and method 'onClick'");
    target.btnReceiveAuthCode = finder.castView(view, R.id.btn_receive_auth_code, "field 'btnReceiveAuthCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clears the view references; the listeners set in bind stay on the views.
    target.etPhone = null;
    target.etAuthCode = null;
    target.tvAlertDesc = null;
    target.btn = null;
    target.btnReceiveAuthCode = null;
  }
}
