/*
 * Wires LoginActivity's layout to its fields and handlers. The phone and code inputs and the
 * auth-code button are stored in fields. The WeChat, login, protocol and register views get only a
 * click listener and are not kept. All five listeners call the same target.onClick, which switches
 * on view id.
 */
package com.talvovan.nhb.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvovan.nhb.R;

/**
 * Binds the login screen views and routes clicks on the five buttons through debounced listeners,
 * so fast repeated taps collapse into one onClick.
 */
public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails if the id is not in the layout, so the layout must contain all seven ids.
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.et_auth_code, "field 'etAuthCode'");
    target.etAuthCode = finder.castView(view, R.id.et_auth_code, "field 'etAuthCode'");
    view = finder.findRequiredView(source, R.id.btn_receive_auth_code, "field 'btnReceiveAuthCode' and method 'onClick'");
    target.btnReceiveAuthCode = finder.castView(view, R.id.btn_receive_auth_code, "field 'btnReceiveAuthCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // This view is looked up only to attach the listener, and the method-only description is what
    // the error names if the id is absent.
    view = finder.findRequiredView(source, R.id.tv_wechat, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_login, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_protocol, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_to_register, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.etPhone = null;
    target.etAuthCode = null;
    target.btnReceiveAuthCode = null;
  }
}
