/*
 * Declares the MVP contract for loading LocalFarm items: initData takes no parameters in the
 * presenter and only an OnResultSub callback in the model, and the view gets the list through
 * initRecyclerView.
 */
package com.talvovan.nhb.mvp.contract;

import com.talvovan.nhb.bean.LocalFarm;
import com.talvovan.nhb.http.OnResultSub;
import com.talvovan.nhb.mvp.base.BaseContract;

import java.util.List;

public interface NewFarmContract {
    interface View extends BaseContract.IView {
        void initRecyclerView(List<LocalFarm> localFarms);
    }

    interface Model extends BaseContract.IModel {
        void initData(OnResultSub callback);
    }

    interface Presenter extends BaseContract.IPresenter<View> {
        void initData();
    }
}
