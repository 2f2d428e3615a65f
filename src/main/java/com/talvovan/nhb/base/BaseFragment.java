/*
 * Base fragment that inflates the subclass's layout in onCreateView and binds its views with
 * ButterKnife. Once the view exists it calls initData and then initView. Toasts use the hosting
 * activity, saved as mContext.
 */
package com.talvovan.nhb.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.talvovan.nhb.util.ToastUtils;

/**
 * Base fragment: inflates attachLayout and binds its views, then runs initData and initView once
 * the view is created; also shows toasts.
 */
public abstract class BaseFragment extends Fragment {

    protected Context mContext;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Set again on each view creation to the hosting activity. showToast relies on it, so it
        // only has a context after the first onCreateView.
        mContext = getActivity();
        View view = inflater.inflate(attachLayout(), container, false);
        // Fields bound in the subclass are ready before onViewCreated calls initData and initView.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initData runs first, so initView can use whatever it prepares.
        initData();
        initView();
    }

    protected abstract int attachLayout();

    protected void initData() {
    }

    protected abstract void initView();

    public void showToast(String msg) {
        ToastUtils.show(mContext, msg);
    }

    public void showToast(int resId) {
        showToast(mContext.getString(resId));
    }

    public Activity getCurActivity() {
        return getActivity();
    }
}
