/*
 * Fetches the organization structure for an address list by passing the caller's OrgParams to the
 * API service's getOrgStructure call and delivering the result through the supplied OnResultSub
 * callback.
 */
package com.talvovan.nhb.mvp.model;

import com.talvovan.nhb.bean.params.OrgParams;
import com.talvovan.nhb.http.BaseRetrofit;
import com.talvovan.nhb.http.OnResultSub;
import com.talvovan.nhb.mvp.base.BaseModel;
import com.talvovan.nhb.mvp.contract.AddressListContract;

public class AddressListModel extends BaseModel implements AddressListContract.Model {

    @Override
    public void getOrgStructure(OrgParams params, OnResultSub onResultSub) {
        subscribe(BaseRetrofit.getInstance().getApiService().getOrgStructure(params), onResultSub);
    }
}
