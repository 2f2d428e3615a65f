/*
 * Gathers what adding a device needs: factory and product lists for ProductListParams, a package
 * list for ListParams, and newDevice to submit the device. The calls are independent; this class
 * imposes no order between them, and each result arrives at its own OnResultSub.
 */
package com.talvovan.nhb.mvp.model;

import com.talvovan.nhb.bean.params.ListParams;
import com.talvovan.nhb.bean.params.NewDeviceParams;
import com.talvovan.nhb.bean.params.ProductListParams;
import com.talvovan.nhb.http.BaseRetrofit;
import com.talvovan.nhb.http.OnResultSub;
import com.talvovan.nhb.mvp.base.BaseModel;
import com.talvovan.nhb.mvp.contract.NewDeviceContract;

public class NewDeviceModel extends BaseModel implements NewDeviceContract.Model {

    @Override
    public void getDeviceFactory(ProductListParams params, OnResultSub onResultSub) {
        subscribe(BaseRetrofit.getInstance().getApiService().getFactoryList(params), onResultSub);
    }

    @Override
    public void getSensorType(ProductListParams params, OnResultSub onResultSub) {
        // getSensorType reads from the API's getProductList, so sensor types come back as the
        // product list for the same ProductListParams type used for factories.
        subscribe(BaseRetrofit.getInstance().getApiService().getProductList(params), onResultSub);
    }

    @Override
    public void newDevice(NewDeviceParams params, OnResultSub onResultSub) {
        subscribe(BaseRetrofit.getInstance().getApiService().newDevice(params), onResultSub);
    }

    @Override
    public void getPackageInfo(ListParams params, OnResultSub onResultSub) {
        subscribe(BaseRetrofit.getInstance().getApiService().getPackageList(params), onResultSub);
    }
}
