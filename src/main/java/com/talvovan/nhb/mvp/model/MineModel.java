/*
 * Serves the profile screen with one local read and two API calls: getAccount emits the stored
 * user, alertHeader sends a file id to the alertHeader endpoint, and getNewApp forwards AppType
 * params to getNewApp.
 */
package com.talvovan.nhb.mvp.model;

import com.talvovan.nhb.bean.params.AlertHeaderParams;
import com.talvovan.nhb.bean.params.AppType;
import com.talvovan.nhb.constant.Account;
import com.talvovan.nhb.http.BaseRetrofit;
import com.talvovan.nhb.http.OnLocalSub;
import com.talvovan.nhb.http.OnResultSub;
import com.talvovan.nhb.mvp.base.BaseModel;
import com.talvovan.nhb.mvp.contract.MineContract;

import io.reactivex.Observable;

public class MineModel extends BaseModel implements MineContract.Model {

    @Override
    public void getAccount(OnLocalSub onLocalSub) {
        // As in AlertPhoneModel, the user is read at call time and emitted once to OnLocalSub; a
        // null user is rejected by Observable.just.
        subscribe(Observable.just(Account.getUser()), onLocalSub);
    }

    @Override
    public void alertHeader(String fileId, OnResultSub onResultSub) {
        AlertHeaderParams params = new AlertHeaderParams();
        params.setFileId(fileId);
        subscribe(BaseRetrofit.getInstance().getApiService().alertHeader(params), onResultSub);
    }

    @Override
    public void getNewApp(AppType params, OnResultSub onResultSub) {
       subscribe(BaseRetrofit.getInstance().getApiService().getNewApp(params), onResultSub);
    }
}
