/*
 * Declares the MVP contract for loading, renaming and counting jumps for one device. The presenter
 * takes a plain int id, plus a name for updateDevice, while every model method takes IdParams and
 * an OnResultSub callback.
 */
package com.talvovan.nhb.mvp.contract;

import com.talvovan.nhb.bean.DeviceDetailBean;
import com.talvovan.nhb.bean.params.IdParams;
import com.talvovan.nhb.http.OnResultSub;
import com.talvovan.nhb.mvp.base.BaseContract;

public interface DeviceDetailInfoContract {
    interface View extends BaseContract.IView {
        void getDeviceDetail(DeviceDetailBean detailBean);

        void updateSuccess();
    }

    interface Model extends BaseContract.IModel {
        void getDeviceDetail(IdParams params, OnResultSub callback);

        void updateDevice(IdParams params, OnResultSub callback);

        void countJumpApp(IdParams params, OnResultSub callback);
    }

    interface Presenter extends BaseContract.IPresenter<View> {
        void getDeviceDetail(int id);

        void updateDevice(int id, String name);

        /**
         * countJumpApp has no matching view method, so the view gets no result from it through
         * this contract.
         */
        void countJumpApp(int id);
    }
}
