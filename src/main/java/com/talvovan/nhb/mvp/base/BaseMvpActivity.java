package com.talvovan.nhb.mvp.base;

import android.os.Bundle;

import com.talvovan.nhb.base.BaseActivity;

/**
 * Screen with a presenter: createPresenter's presenter is attached to this screen before initData
 * and detached when the screen is destroyed; a screen whose createPresenter gives null has none.
 */
public abstract class BaseMvpActivity<V extends BaseContract.IView, P extends BaseContract.IPresenter<V>> extends BaseActivity {

    protected P mPresenter;

    protected abstract P createPresenter();

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Before super.onCreate, so the presenter and its model exist when BaseActivity's setup
        // reaches initData.
        mPresenter = createPresenter();
        if (mPresenter != null) mPresenter.attachView((V) this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After super.onDestroy, so the view stays attached through the screen's own teardown.
        if (mPresenter != null) mPresenter.detachView();
    }
}
