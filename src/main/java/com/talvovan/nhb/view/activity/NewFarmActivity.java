/*
 * Shows the selectable farms in a two-column grid. initView asks the presenter for data, the
 * presenter hands the farm list back through initRecyclerView, and tapping a farm opens
 * CustomizeFarmActivity with that farm.
 */
package com.talvovan.nhb.view.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;

import com.talvovan.nhb.R;
import com.talvovan.nhb.bean.LocalFarm;
import com.talvovan.nhb.constant.Constant;
import com.talvovan.nhb.mvp.base.BaseMvpActivity;
import com.talvovan.nhb.mvp.contract.NewFarmContract;
import com.talvovan.nhb.mvp.presenter.NewFarmPresenter;
import com.talvovan.nhb.view.adapter.NewFarmAdapter;

import java.util.List;

/**
 * 新建农场页面，呈现农场列表，点击后进入定制农场
 *
 */

public class NewFarmActivity extends BaseMvpActivity<NewFarmContract.View,NewFarmContract.Presenter> implements NewFarmContract.View {
    @Bind(R.id.rv)
    RecyclerView rv;

    private NewFarmAdapter mAdapter;

    @Override
    protected NewFarmContract.Presenter createPresenter() {
        return new NewFarmPresenter();
    }

    @Override
    protected int attachLayout() {
        return R.layout.activity_new_farm;
    }

    @Override
    protected void initView() {
        initTitle(R.string.new_farm);
        // The grid is built only when the presenter calls initRecyclerView, not here.
        mPresenter.initData();
    }

    @Override
    public void initRecyclerView(List<LocalFarm> farmList) {
        rv.setLayoutManager(new GridLayoutManager(mContext,2));
        // The click handler passes the tapped LocalFarm as a Parcelable under
        // Constant.IntentKey.BEAN and leaves through startActivityFinish.
        mAdapter = new NewFarmAdapter(mContext, farmList, (position, v, farm) -> {
            Bundle bundle = new Bundle();
            bundle.putParcelable(Constant.IntentKey.BEAN,farm);
            startActivityFinish(CustomizeFarmActivity.class,bundle);
        });
        rv.setAdapter(mAdapter);
    }
}
