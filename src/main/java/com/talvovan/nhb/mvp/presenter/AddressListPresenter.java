/*
 * Loads the organisation children for an org code and pushes them to the view, asking the model
 * only when the per-presenter map holds nothing usable for that code. dealResult is a separate
 * filter that returns a copy without entries of org type "D".
 */
package com.talvovan.nhb.mvp.presenter;

import com.talvovan.nhb.bean.OrgStructureBean;
import com.talvovan.nhb.bean.params.OrgParams;
import com.talvovan.nhb.http.OnResultSub;
import com.talvovan.nhb.mvp.base.BasePresenter;
import com.talvovan.nhb.mvp.contract.AddressListContract;
import com.talvovan.nhb.mvp.model.AddressListModel;
import com.talvovan.nhb.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class AddressListPresenter extends BasePresenter<AddressListContract.Model, AddressListContract.View> implements AddressListContract.Presenter {

    /**
     * Cache keyed by org code, kept for the presenter's lifetime; entries are added on each
     * successful fetch and never removed.
     */
    private Map<String, List<OrgStructureBean>> map = new HashMap();

    @Override
    protected AddressListContract.Model createModel() {
        return new AddressListModel();
    }

    @Override
    public void getOrgStructure(final String orgCode) {
        // A missing entry, or one Utils.isEmpty rejects, counts as a miss and triggers a request;
        // any other cached list is shown without a network call.
        if (!Utils.isEmpty(map.get(orgCode))) {
            mView.updateList(map.get(orgCode));
        } else {
            mModel.getOrgStructure(new OrgParams(orgCode), new OnResultSub<List<OrgStructureBean>>() {
                @Override
                public void onSuccess(List<OrgStructureBean> result) {
                    // Stored before the view update so the next call for the same code is served
                    // from the map; failures store nothing and will be retried.
                    map.put(orgCode, result);
                    mView.updateList(result);
                }

                @Override
                public void onFault(int code, String errorMsg) {
                    mView.showToast("组织架构：" + errorMsg);
                }
            });
        }
    }

    /**
     * Builds a new list and leaves the input untouched; Objects.equals also accepts a null org
     * type, which is kept, e.g. types ["A","D",null] give ["A",null].
     */
    public List<OrgStructureBean> dealResult(List<OrgStructureBean> data) {
        List<OrgStructureBean> newData = new ArrayList<>();
        for (OrgStructureBean bean : data) {
            if (!Objects.equals("D", bean.getOrgType())) {
                newData.add(bean);
            }
        }
        return newData;
    }
}
