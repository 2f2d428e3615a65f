/*
 * Loads the farm presets through the model and always appends a custom entry at the end before
 * handing the list to the view. The view therefore receives a list on both success and failure.
 */
package com.talvovan.nhb.mvp.presenter;

import com.talvovan.nhb.bean.LocalFarm;
import com.talvovan.nhb.constant.Type;
import com.talvovan.nhb.http.OnResultSub;
import com.talvovan.nhb.mvp.base.BasePresenter;
import com.talvovan.nhb.mvp.contract.NewFarmContract;
import com.talvovan.nhb.mvp.model.NewFarmModel;

import java.util.ArrayList;
import java.util.List;

public class NewFarmPresenter extends BasePresenter<NewFarmContract.Model, NewFarmContract.View> implements NewFarmContract.Presenter {

    @Override
    protected NewFarmContract.Model createModel() {
        return new NewFarmModel();
    }

    @Override
    public void initData() {
        mModel.initData(new OnResultSub<List<LocalFarm>>(mView.getCurActivity()) {
            @Override
            public void onSuccess(List<LocalFarm> result) {
                constructData(result);
            }

            @Override
            public void onFault(int code, String errorMsg) {
                mView.showToast("农场配置：" + errorMsg);
                // Passing null still builds the list, so after a failed load the view gets only
                // the custom entry.
                constructData(null);
            }
        });
    }

    private void constructData(List<LocalFarm> result){
        // A null result is replaced by an empty list so the custom entry can still be added; a
        // non-null result is modified in place.
        if(result == null) result = new ArrayList<>();
        LocalFarm localFarm = new LocalFarm();
        localFarm.setName("自定义");
        localFarm.setType(Type.Farm.CUSTOMIZE);
        result.add(localFarm);
        mView.initRecyclerView(result);
    }
}
