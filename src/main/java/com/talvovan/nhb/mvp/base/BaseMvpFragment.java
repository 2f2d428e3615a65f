package com.talvovan.nhb.mvp.base;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.talvovan.nhb.base.BaseFragment;

/**
 * Fragment with a presenter: createPresenter's presenter is attached to this fragment when it is
 * created, before its view, and detached when it is destroyed.
 */
public abstract class BaseMvpFragment<V extends BaseContract.IView, P extends BaseContract.IPresenter<V>> extends BaseFragment {

    protected P mPresenter;

    protected abstract P createPresenter();

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Made here, before onCreateView, so view setup can use mPresenter. Both lines expect
        // createPresenter to give a presenter.
        mPresenter = createPresenter();
        mPresenter.attachView((V) this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After super.onDestroy, so the presenter stays attached through the fragment's teardown.
        mPresenter.detachView();
    }
}
