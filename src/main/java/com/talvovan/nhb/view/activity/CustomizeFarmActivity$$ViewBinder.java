/*
 * Connects a CustomizeFarmActivity to its views. bind stores the name field and the photo view in
 * the activity, and sends clicks on the photo and on save to the activity's single onClick. unbind
 * clears the two fields.
 */
package com.talvovan.nhb.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvovan.nhb.R;

/**
 * Binds the name field and photo of CustomizeFarmActivity, and the clicks on the photo and the
 * save button.
 */
public class CustomizeFarmActivity$$ViewBinder<T extends CustomizeFarmActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.et_name, "field 'etName'");
        target.etName = finder.castView(view, R.id.et_name, "field 'etName'");
        // The photo view is both a field and a click target, so the same view is stored and also
        // gets a listener.
        view = finder.findRequiredView(source, R.id.iv_photo, "field 'ivPhoto' and method 'onClick'");
        target.ivPhoto = finder.castView(view, R.id.iv_photo, "field 'ivPhoto'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        // Both listeners call the same onClick, which tells the two views apart by id.
        view = finder.findRequiredView(source, R.id.btn_save, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.etName = null;
        target.ivPhoto = null;
    }
}
