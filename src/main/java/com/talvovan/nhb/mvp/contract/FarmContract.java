/*
 * Declares the MVP contract for a farm list screen with farm alarms. The farm list is requested
 * with ListParams and the alarm list with DeviceListParams, each model method adding an
 * OnResultSub callback; the view gets FarmBean and AlarmTipsBean lists.
 */
package com.talvovan.nhb.mvp.contract;

import com.talvovan.nhb.bean.AlarmTipsBean;
import com.talvovan.nhb.bean.FarmBean;
import com.talvovan.nhb.bean.params.DeviceListParams;
import com.talvovan.nhb.bean.params.ListParams;
import com.talvovan.nhb.http.OnResultSub;
import com.talvovan.nhb.mvp.base.BaseContract;

import java.util.List;

public interface FarmContract {
    interface View extends BaseContract.IView {
        void updateFarm(List<FarmBean> beans);

        void updateAlarmFarm(List<AlarmTipsBean> beans);

        /**
         * closeLoading is separate from both update methods, so the view can end loading without
         * receiving a list.
         */
        void closeLoading();
    }

    interface Model extends BaseContract.IModel {
        void getFarmList(ListParams params, OnResultSub callback);

        void getAlarmList(DeviceListParams params, OnResultSub callback);
    }

    interface Presenter extends BaseContract.IPresenter<View> {
        void getFarmList(ListParams params);

        void getAlarmList(DeviceListParams params);
    }
}
