/*
 * Loads the default farm list without caller input: the request always uses params from
 * ListParams.createAll(), and the result goes to the supplied OnResultSub.
 */
package com.talvovan.nhb.mvp.model;

import com.talvovan.nhb.bean.params.ListParams;
import com.talvovan.nhb.http.BaseRetrofit;
import com.talvovan.nhb.http.OnResultSub;
import com.talvovan.nhb.mvp.base.BaseModel;
import com.talvovan.nhb.mvp.contract.NewFarmContract;

public class NewFarmModel extends BaseModel implements NewFarmContract.Model {

    @Override
    public void initData(OnResultSub onResultSub) {
        subscribe(BaseRetrofit.getInstance().getApiService().getDefaultFarmList(ListParams.createAll()), onResultSub);
    }
}
