/*
 * Shows one level of an organisation tree as a list inside the address picker. The picker creates
 * it with its level index and the parent org code. loadData asks the presenter for that code's
 * children, and the presenter answers through updateList. A tap on an entry is passed to the
 * picker's callback together with the level index, which is how the picker knows which level was
 * chosen.
 */
package com.talvovan.nhb.view.fragment;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;

import com.talvovan.nhb.R;
import com.talvovan.nhb.bean.OrgStructureBean;
import com.talvovan.nhb.mvp.base.BaseMvpFragment;
import com.talvovan.nhb.mvp.contract.AddressListContract;
import com.talvovan.nhb.mvp.presenter.AddressListPresenter;
import com.talvovan.nhb.util.LogUtils;
import com.talvovan.nhb.view.adapter.ChooseAddressAdapter;

import java.util.List;

public class AddressListFragment extends BaseMvpFragment<AddressListContract.View, AddressListContract.Presenter> implements AddressListContract.View {

    @Bind(R.id.rv)
    RecyclerView rv;
    private String mOrgCode;
    private ChooseAddressAdapter mAdapter;
    private AddressPickerDialog.OnChooseOrgCallBack mOnChooseOrgCallBack;
    private int mIndex;

    /**
     * index is this page's level in the picker, counting from 0 for the top level; orgCode is the
     * parent whose children are listed.
     */
    public AddressListFragment(int index, String orgCode, AddressPickerDialog.OnChooseOrgCallBack onChooseOrgCallBack) {
        mOrgCode = orgCode;
        mIndex = index;
        mOnChooseOrgCallBack = onChooseOrgCallBack;
        LogUtils.e("AddressListFragment：" + toString());
    }

    public void forceRefresh(String orgCode) {
        mOrgCode = orgCode;
        loadData();
    }

    @Override
    protected AddressListContract.Presenter createPresenter() {
        return new AddressListPresenter();
    }

    @Override
    protected int attachLayout() {
        return R.layout.dialog_address_choose_fragment;
    }

    @Override
    protected void initView() {
        loadData();
    }

    /**
     * Does nothing while mPresenter is null, so a call made that early sends no request; initView
     * calls it again.
     */
    private void loadData() {
        if (mPresenter != null) {
            mPresenter.getOrgStructure(mOrgCode);
        }
    }

    /**
     * The first result sets up the layout manager and adapter; later results only replace the
     * adapter's data, so rv is configured once.
     */
    @Override
    public void updateList(List<OrgStructureBean> list) {
        if (mAdapter == null) {
            rv.setLayoutManager(new LinearLayoutManager(mContext));
            mAdapter = new ChooseAddressAdapter(mContext, list, (position, v, data) -> {
                if (mOnChooseOrgCallBack != null) {
                    mOnChooseOrgCallBack.onChooseOrg(mIndex, data);
                }
            });
            rv.setAdapter(mAdapter);
        } else {
            mAdapter.setAllData(list);
        }
    }
}
