/*
 * Binds the single RecyclerView with id rv into NewFarmActivity's field and clears it in unbind;
 * the lookup fails with its description if the id is absent.
 */
package com.talvovan.nhb.view.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.talvovan.nhb.R;

public class NewFarmActivity$$ViewBinder<T extends NewFarmActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rv, "field 'rv'");
        target.rv = finder.castView(view, R.id.rv, "field 'rv'");
    }

    public void unbind(T target) {
        target.rv = null;

    }
}
