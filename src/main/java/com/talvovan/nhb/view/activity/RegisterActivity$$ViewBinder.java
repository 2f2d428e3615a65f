/*
 * Wires RegisterActivity's layout views into its fields and routes their clicks to its single
 * onClick method. bind looks up each view by id through the finder and casts it into the matching
 * field. It then attaches a debouncing click listener to both buttons and the login link. unbind
 * clears the four fields again, so the fields are usable only between the two calls.
 */
package com.talvovan.nhb.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvovan.nhb.R;

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required; the quoted text names the field or method so a missing id can be
    // reported clearly.
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.et_auth_code, "field 'etAuthCode'");
    target.etAuthCode = finder.castView(view, R.id.et_auth_code, "field 'etAuthCode'");
    view = finder.findRequiredView(source, R.id.btn_receive_auth_code, "field 'btnReceiveAuthCode' and method 'onClick'");
    target.btnReceiveAuthCode = finder.castView(view, R.id.btn_receive_auth_code, "field 'btnReceiveAuthCode'");
    // DebouncingOnClickListener drops taps that arrive while an earlier one is still being
    // handled, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_register, "field 'btnRegister' and method 'onClick'");
    target.btnRegister = finder.castView(view, R.id.btn_register, "field 'btnRegister'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The login link gets a listener but no field, which is why unbind has nothing to clear for
    // it.
    view = finder.findRequiredView(source, R.id.tv_to_login, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the field references are released; the click listeners stay set on the views.
   */
  @Override public void unbind(T target) {
    target.etPhone = null;
    target.etAuthCode = null;
    target.btnReceiveAuthCode = null;
    target.btnRegister = null;
  }
}
