/*
 * Loads the farm list as a page and the alarm list for farms, handing each to the view. Both
 * failures show a prefixed toast and close the view's loading state.
 */
package com.talvovan.nhb.mvp.presenter;

import com.talvovan.nhb.bean.AlarmTipsBean;
import com.talvovan.nhb.bean.FarmBean;
import com.talvovan.nhb.bean.PageBean;
import com.talvovan.nhb.bean.params.DeviceListParams;
import com.talvovan.nhb.bean.params.ListParams;
import com.talvovan.nhb.http.OnResultSub;
import com.talvovan.nhb.mvp.base.BasePresenter;
import com.talvovan.nhb.mvp.contract.FarmContract;
import com.talvovan.nhb.mvp.model.FarmModel;

import java.util.List;

public class FarmPresenter extends BasePresenter<FarmContract.Model, FarmContract.View> implements FarmContract.Presenter {

    @Override
    protected FarmContract.Model createModel() {
        return new FarmModel();
    }

    @Override
    public void getFarmList(ListParams params) {
        mModel.getFarmList(params, new OnResultSub<PageBean<FarmBean>>(mView.getCurActivity()) {
            @Override
            public void onSuccess(PageBean<FarmBean> result) {
                // Only the items of the page reach the view; the rest of the PageBean is dropped.
                mView.updateFarm(result.getList());
            }

            @Override
            public void onFault(int code, String errorMsg) {
                mView.showToast("农场列表：" + errorMsg);
                mView.closeLoading();
            }
        });
    }

    @Override
    public void getAlarmList(DeviceListParams params) {
        mModel.getAlarmList(params, new OnResultSub<List<AlarmTipsBean>>(mView.getCurActivity()) {
            @Override
            public void onSuccess(List<AlarmTipsBean> result) {
                mView.updateAlarmFarm(result);
            }

            @Override
            public void onFault(int code, String errorMsg) {
                mView.showToast("告警信息：" + errorMsg);
                // Closed here because the view's update method is not called on failure.
                mView.closeLoading();
            }
        });
    }
}
