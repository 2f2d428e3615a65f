package com.talvovan.nhb.mvp.contract;

import com.talvovan.nhb.bean.OrgStructureBean;
import com.talvovan.nhb.bean.params.OrgParams;
import com.talvovan.nhb.http.OnResultSub;
import com.talvovan.nhb.mvp.base.BaseContract;

import java.util.List;

/**
 * MVP contract for the address list screen; the presenter takes an org code, while the model takes
 * OrgParams, so the presenter builds the params.
 */
public interface AddressListContract {
    interface View extends BaseContract.IView {
        void updateList(List<OrgStructureBean> beans);
    }

    interface Model extends BaseContract.IModel {
        void getOrgStructure(OrgParams params, OnResultSub callback);
    }

    interface Presenter extends BaseContract.IPresenter<View> {
        /**
         * Results reach the view only through updateList.
         */
        void getOrgStructure(String orgCode);
    }
}
