/*
 * Connects an AlarmSettingsActivity to its inflated views. bind looks up the row container, stores
 * it in the activity's layoutItems field and sends clicks on the save button to the activity's
 * onClick; unbind clears the field again. bind has to run before the activity reads layoutItems.
 */
package com.talvovan.nhb.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvovan.nhb.R;

/**
 * Binds the row container of AlarmSettingsActivity and the click on save.
 */
public class AlarmSettingsActivity$$ViewBinder<T extends AlarmSettingsActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.layout_items, "field 'layoutItems'");
        target.layoutItems = finder.castView(view, R.id.layout_items, "field 'layoutItems'");
        view = finder.findRequiredView(source, R.id.btn_save, "method 'onClick'");
        // DebouncingOnClickListener ignores further clicks until the first has been handled, so a
        // quick double tap on save reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the field is cleared; the listener stays on the save button.
        target.layoutItems = null;
    }
}
