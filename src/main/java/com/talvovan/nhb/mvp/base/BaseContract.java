package com.talvovan.nhb.mvp.base;

import android.app.Activity;

/**
 * The three roles of the MVP screens: a view that shows results, a presenter attached to it and
 * a model that fetches data.
 */
public interface BaseContract {
    interface IView {
        void showToast(String msg);

        void showToast(int resId);

        /**
         * The screen's Activity, for presenters that need a Context or to start screens.
         */
        Activity getCurActivity();
    }

    interface IPresenter<V extends IView> {
        void attachView(V view);

        void detachView();
    }

    /**
     * No methods; it only marks models.
     */
    interface IModel {
    }
}
