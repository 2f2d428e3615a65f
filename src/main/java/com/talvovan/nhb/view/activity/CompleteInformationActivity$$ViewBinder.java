/*
 * Connects the activity's form widgets to its fields and forwards their events to it. bind looks
 * up every view by resource id through the finder, casts it into the matching field of the target,
 * and attaches listeners. The two radio buttons report check changes to
 * target.onCheckedChangeListener, and four views route clicks to target.onClick. unbind only
 * clears the thirteen field references, so the fields are usable between a bind and the following
 * unbind.
 */
package com.talvovan.nhb.view.activity;

import android.view.View;
import android.widget.CompoundButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvovan.nhb.R;

public class CompleteInformationActivity$$ViewBinder<T extends com.talvovan.nhb.view.activity.CompleteInformationActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source instead of returning null, and the
    // quoted text names the field and handler in that error, so every lookup here is a hard
    // requirement of the layout.
    view = finder.findRequiredView(source, R.id.rb_individual_farmers, "field 'rbIndividualFarmers' and method 'onCheckedChangeListener'");
    target.rbIndividualFarmers = finder.castView(view, R.id.rb_individual_farmers, "field 'rbIndividualFarmers'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(
          CompoundButton p0,
          boolean p1) {
          target.onCheckedChangeListener(p0, p1);
        }
      });
    view = finder.findRequiredView(source, R.id.rb_enterprise_farmers, "field 'rbEnterpriseFarmers' and method 'onCheckedChangeListener'");
    target.rbEnterpriseFarmers = finder.castView(view, R.id.rb_enterprise_farmers, "field 'rbEnterpriseFarmers'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(
          CompoundButton p0,
          boolean p1) {
          target.onCheckedChangeListener(p0, p1);
        }
      });
    view = finder.findRequiredView(source, R.id.et_one, "field 'etOne'");
    target.etOne = finder.castView(view, R.id.et_one, "field 'etOne'");
    view = finder.findRequiredView(source, R.id.et_two, "field 'etTwo'");
    target.etTwo = finder.castView(view, R.id.et_two, "field 'etTwo'");
    view = finder.findRequiredView(source, R.id.et_three, "field 'etThree'");
    target.etThree = finder.castView(view, R.id.et_three, "field 'etThree'");
    view = finder.findRequiredView(source, R.id.et_four, "field 'etFour'");
    target.etFour = finder.castView(view, R.id.et_four, "field 'etFour'");
    view = finder.findRequiredView(source, R.id.et_service_address, "field 'etServiceAddress' and method 'onClick'");
    target.etServiceAddress = finder.castView(view, R.id.et_service_address, "field 'etServiceAddress'");
    // ButterKnife's DebouncingOnClickListener drops a click that arrives before the main thread
    // has run again after the previous one, so a fast double tap reaches onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_one, "field 'tvOne'");
    target.tvOne = finder.castView(view, R.id.tv_one, "field 'tvOne'");
    view = finder.findRequiredView(source, R.id.tv_two, "field 'tvTwo'");
    target.tvTwo = finder.castView(view, R.id.tv_two, "field 'tvTwo'");
    view = finder.findRequiredView(source, R.id.tv_location_address, "field 'tvLocationAddress' and method 'onClick'");
    target.tvLocationAddress = finder.castView(view, R.id.tv_location_address, "field 'tvLocationAddress'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // The business block is bound only as a field and takes no listener; the activity shows or
    // hides it by farmer type.
    view = finder.findRequiredView(source, R.id.layout_business, "field 'layoutBusiness'");
    target.layoutBusiness = finder.castView(view, R.id.layout_business, "field 'layoutBusiness'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onClick'");
    target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // The save button shares onClick with the other clickable views, and the target chooses
    // between saving and updating by its own edit flag.
    view = finder.findRequiredView(source, R.id.btn_save_data, "field 'btnSaveData' and method 'onClick'");
    target.btnSaveData = finder.castView(view, R.id.btn_save_data, "field 'btnSaveData'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; the listeners stay on the views and still capture the
    // target.
    target.rbIndividualFarmers = null;
    target.rbEnterpriseFarmers = null;
    target.etOne = null;
    target.etTwo = null;
    target.etThree = null;
    target.etFour = null;
    target.etServiceAddress = null;
    target.tvOne = null;
    target.tvTwo = null;
    target.tvLocationAddress = null;
    target.layoutBusiness = null;
    target.tvRight = null;
    target.btnSaveData = null;
  }
}
