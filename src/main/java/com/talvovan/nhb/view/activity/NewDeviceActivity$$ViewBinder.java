/*
 * Wires the views of NewDeviceActivity's layout into the activity's fields and routes their clicks
 * and check changes to the activity. bind looks up each view by id in source, assigns it to the
 * matching field where there is one, and attaches a listener that forwards to onClick or
 * onCheckedChangeListener. unbind clears the view fields afterwards. bind must run after the
 * layout is in place, because each lookup is required and fails, with the quoted description, when
 * the id is absent.
 */
package com.talvovan.nhb.view.activity;

import android.view.View;
import android.widget.CompoundButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvovan.nhb.R;

/**
 * Binds every view that NewDeviceActivity declares with Bind, OnClick or OnCheckedChanged, so the
 * ids here must stay in step with those annotations.
 */
public class NewDeviceActivity$$ViewBinder<T extends NewDeviceActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One reusable local holds each looked-up view long enough to cast it and attach its
        // listener before the next lookup replaces it.
        View view;
        // The description string names both the field and the method, so a missing view reports
        // every binding that depends on it.
        view = finder.findRequiredView(source, R.id.rb_camera, "field 'rbCamera' and method 'onCheckedChangeListener'");
        target.rbCamera = finder.castView(view, R.id.rb_camera, "field 'rbCamera'");
        ((CompoundButton)view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onCheckedChangeListener(p0, p1);
            }
        });
        view = finder.findRequiredView(source, R.id.et_device_factory, "field 'etFactory' and method 'onClick'");
        target.etFactory = finder.castView(view, R.id.et_device_factory, "field 'etFactory'");
        // DebouncingOnClickListener suppresses rapid repeat clicks, so a double tap on a picker or
        // the save button reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = finder.findRequiredView(source, R.id.et_type, "field 'etType' and method 'onClick'");
        target.etType = finder.castView(view, R.id.et_type, "field 'etType'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        // Name and number are plain text inputs, so they get a field but no listener.
        view = finder.findRequiredView(source, R.id.et_device_name, "field 'etName'");
        target.etName = finder.castView(view, R.id.et_device_name, "field 'etName'");
        view = finder.findRequiredView(source, R.id.et_device_no, "field 'etNo'");
        target.etNo = finder.castView(view, R.id.et_device_no, "field 'etNo'");
        view = finder.findRequiredView(source, R.id.tv_location_address, "field 'tvLocationAddress' and method 'onClick'");
        target.tvLocationAddress = finder.castView(view, R.id.tv_location_address, "field 'tvLocationAddress'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = finder.findRequiredView(source, R.id.btn_back_list, "field 'btnBackList' and method 'onClick'");
        target.btnBackList = finder.castView(view, R.id.btn_back_list, "field 'btnBackList'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = finder.findRequiredView(source, R.id.btn_save_device, "field 'btnSaveDevice' and method 'onClick'");
        target.btnSaveDevice = finder.castView(view, R.id.btn_save_device, "field 'btnSaveDevice'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = finder.findRequiredView(source, R.id.et_device_develop_person, "field 'etDeviceDevelopPerson'");
        target.etDeviceDevelopPerson = finder.castView(view, R.id.et_device_develop_person, "field 'etDeviceDevelopPerson'");
        view = finder.findRequiredView(source, R.id.et_device_develop_person_phone, "field 'etDeviceDevelopPersonPhone'");
        target.etDeviceDevelopPersonPhone = finder.castView(view, R.id.et_device_develop_person_phone, "field 'etDeviceDevelopPersonPhone'");
        view = finder.findRequiredView(source, R.id.et_device_maintain_person, "field 'etDeviceMaintainPerson'");
        target.etDeviceMaintainPerson = finder.castView(view, R.id.et_device_maintain_person, "field 'etDeviceMaintainPerson'");
        view = finder.findRequiredView(source, R.id.et_device_maintain_person_phone, "field 'etDeviceMaintainPersonPhone'");
        target.etDeviceMaintainPersonPhone = finder.castView(view, R.id.et_device_maintain_person_phone, "field 'etDeviceMaintainPersonPhone'");
        view = finder.findRequiredView(source, R.id.et_package_info, "field 'etPackageInfo' and method 'onClick'");
        target.etPackageInfo = finder.castView(view, R.id.et_package_info, "field 'etPackageInfo'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = finder.findRequiredView(source, R.id.tv_package_info, "field 'tvPackageInfo'");
        target.tvPackageInfo = finder.castView(view, R.id.tv_package_info, "field 'tvPackageInfo'");
        // The sensor radio button and the scan icon have no field, only a listener, so the
        // activity reaches them solely through the id passed to its callbacks.
        view = finder.findRequiredView(source, R.id.rb_sensor, "method 'onCheckedChangeListener'");
        ((CompoundButton)view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onCheckedChangeListener(p0, p1);
            }
        });

        view = finder.findRequiredView(source, R.id.iv_scan, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

    }

    /**
     * Only the fields are set back to null; the listeners attached in bind stay on their views,
     * and rb_sensor and iv_scan have nothing to clear.
     */
    public void unbind(T target) {
        target.rbCamera = null;

        target.etFactory = null;

        target.etType = null;

        target.etName = null;

        target.etNo = null;

        target.tvLocationAddress = null;

        target.btnBackList = null;

        target.btnSaveDevice = null;

        target.etDeviceDevelopPerson = null;

        target.etDeviceDevelopPersonPhone = null;

        target.etDeviceMaintainPerson = null;

        target.etDeviceMaintainPersonPhone = null;

        target.etPackageInfo = null;

        target.tvPackageInfo = null;

    }
}
