/*
 * Home page with two tabs chosen by radio buttons: a two-column grid of the user's farms and a
 * list of alarm tips. The base list fragment drives paging through requestData, getRecyclerView
 * and getAdapter. Each of these answers for whichever tab is checked, so one paging state serves
 * both lists. Results come back through updateFarm or updateAlarmFarm, which also switch between
 * the farm list, the alarm list and the empty layout. Bus events refresh the farm list after a
 * farm is added and show or hide the alarm dot.
 */
package com.talvovan.nhb.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.Bind;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.talvovan.nhb.R;
import com.talvovan.nhb.base.BaseAdapter;
import com.talvovan.nhb.bean.AlarmTipsBean;
import com.talvovan.nhb.bean.FarmBean;
import com.talvovan.nhb.bean.event.AlarmDotEvent;
import com.talvovan.nhb.bean.event.NewFarmEvent;
import com.talvovan.nhb.bean.params.DeviceListParams;
import com.talvovan.nhb.bean.params.ListParams;
import com.talvovan.nhb.constant.Constant;
import com.talvovan.nhb.mvp.base.BaseListMvpFragment;
import com.talvovan.nhb.mvp.contract.FarmContract;
import com.talvovan.nhb.mvp.presenter.FarmPresenter;
import com.talvovan.nhb.util.RxBus;
import com.talvovan.nhb.util.Utils;
import com.talvovan.nhb.view.activity.DeviceListActivity;
import com.talvovan.nhb.view.activity.MainActivity;
import com.talvovan.nhb.view.activity.NewFarmActivity;
import com.talvovan.nhb.view.adapter.AlarmInfoAdapter;
import com.talvovan.nhb.view.adapter.FarmAdapter;
import com.talvovan.nhb.widget.pullToRefresh.PullToRefreshListView;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

public class FarmFragment extends BaseListMvpFragment<FarmContract.View, FarmContract.Presenter> implements FarmContract.View {

    @Bind(R.id.rv)
    PullToRefreshListView rv;
    @Bind(R.id.rv_alarm)
    PullToRefreshListView rvAlarm;
    @Bind(R.id.layout_empty)
    LinearLayout layoutEmpty;
    @Bind(R.id.rb_my_farm)
    RadioButton rbMyFarm;
    @Bind(R.id.rb_alarm_info)
    RadioButton rbAlarmInfo;
    @Bind(R.id.tv_alarm_dot)
    TextView tvAlarmDot;


    private FarmAdapter mAdapter;
    private AlarmInfoAdapter mAlarmAdapter;
    // 首次获取农场列表前为 null；为 false 时显示空布局
    private Boolean hasFarm = null;
    private final CompositeDisposable mEventDisposables = new CompositeDisposable();


    @Override
    protected FarmContract.Presenter createPresenter() {
        return new FarmPresenter();
    }

    @Override
    protected int attachLayout() {
        return R.layout.fragment_farm;
    }

    /**
     * Checking rbMyFarm fires onCheckedChangeListener, which shows the farm list and starts its
     * first refresh.
     */
    @Override
    protected void initData() {
        super.initData();
        // 主动设置我的农场
        rbMyFarm.setChecked(true);
    }

    @Override
    protected void initView() {
        super.initView();
        initEvent();
    }

    /**
     * Restores the alarm dot from MainActivity each time the page resumes; under any other
     * activity the dot keeps its current state.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() instanceof MainActivity) {
            tvAlarmDot.setVisibility(((MainActivity) getActivity()).showAlarmDot() ? View.VISIBLE : View.GONE);
        }
    }

    private void initEvent() {
        rvAlarm.setOnRefreshListener(this);
        rvAlarm.setOnLoadMoreListener(this);
        // A new farm triggers a refresh only while the farm tab is checked; otherwise the farm
        // list is refreshed the next time that tab is checked.
        mEventDisposables.add(RxBus.getDefault().observable(NewFarmEvent.class).subscribe(newFarmEvent -> {
            if (rbMyFarm.isChecked()) {
                rv.setRefreshing();
            }
        }));
        // Events pass through Utils.applySchedulers before the view is changed; an empty or null
        // count hides the dot, and anything else shows it.
        mEventDisposables.add(RxBus.getDefault().observable(AlarmDotEvent.class).compose(Utils.applySchedulers()).subscribe(alarmDotEvent -> {
            tvAlarmDot.setVisibility(TextUtils.isEmpty(alarmDotEvent.getCount()) ? View.GONE : View.VISIBLE);
        }));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // clear, unlike dispose, leaves the container usable, so later add calls still subscribe.
        mEventDisposables.clear();
    }

    /**
     * Calls with isChecked false return at once, so only the newly checked tab acts. Opening
     * alarms also posts an AlarmDotEvent built with null, which the subscription in initEvent
     * receives.
     */
    @OnCheckedChanged({R.id.rb_my_farm, R.id.rb_alarm_info})
    public void onCheckedChangeListener(CompoundButton view, boolean isChecked) {
        if (!isChecked) {
            return;
        }
        switch (view.getId()) {
            case R.id.rb_my_farm:
                updateLayout(true);
                rv.setRefreshing();
                break;
            case R.id.rb_alarm_info:
                updateLayout(false);
                rvAlarm.setRefreshing();
                RxBus.getDefault().post(new AlarmDotEvent(null));
                break;

        }
    }

    /**
     * Picks the request by the checked tab; both requests use the shared mPageNum and mPageSize.
     */
    @Override
    public void requestData() {
        if (rbMyFarm.isChecked()) {
            mPresenter.getFarmList(createParams());
        } else {
            mPresenter.getAlarmList(createAlarmParams());
        }
    }

    /**
     * Returns the list of the checked tab, and getAdapter its adapter, so base paging works on the
     * visible list; an adapter stays null until initAdapter has run for its tab.
     */
    @Override
    public PullToRefreshListView getRecyclerView() {
        return rbMyFarm.isChecked() ? rv : rvAlarm;
    }

    @Override
    public BaseAdapter getAdapter() {
        return rbMyFarm.isChecked() ? mAdapter : mAlarmAdapter;
    }

    /**
     * Builds the adapter only for the checked tab: a two-column grid with item clicks for farms,
     * and a linear list for alarms. The same list object goes to dealItemClick, which uses its
     * size to find the last item.
     */
    @Override
    public void initAdapter(List list) {
        if (rbMyFarm.isChecked()) {
            rv.setLayoutManager(new GridLayoutManager(mContext, 2));
            mAdapter = new FarmAdapter(mContext, list, (BaseAdapter.AdapterListener<FarmBean>) (position, v, data) -> {
                dealItemClick(list, position, data);
            });
            rv.setAdapter(mAdapter);

        } else {
            rvAlarm.setLayoutManager(new LinearLayoutManager(mContext));
            mAlarmAdapter = new AlarmInfoAdapter(mContext, list, true);
            rvAlarm.setAdapter(mAlarmAdapter);
        }
    }

    /**
     * hasFarm stays true when a later page is empty but the adapter already holds farms. Example:
     * page 2 returns no farms while the adapter has 10 items, so the grid stays visible rather
     * than the empty layout.
     */
    @Override
    public void updateFarm(List<FarmBean> list) {
        hasFarm = !Utils.isEmpty(list) || (mAdapter != null && mAdapter.getItemCount() != 0);
        updateLayout(true);
        responseData(list);
    }

    @Override
    public void updateAlarmFarm(List<AlarmTipsBean> list) {
        updateLayout(false);
        responseData(list);
    }

    /**
     * A null hasFarm, before any farm result, counts as having farms, so the grid shows rather
     * than the empty layout; the alarm tab never shows the empty layout.
     */
    private void updateLayout(boolean isFarm) {
        if (isFarm) {
            rvAlarm.setVisibility(View.GONE);
            if (hasFarm == null || hasFarm) {
                rv.setVisibility(View.VISIBLE);
                layoutEmpty.setVisibility(View.GONE);
            } else {
                rv.setVisibility(View.GONE);
                layoutEmpty.setVisibility(View.VISIBLE);
            }
        } else {
            rvAlarm.setVisibility(View.VISIBLE);
            rv.setVisibility(View.GONE);
            layoutEmpty.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.btn_add_farm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_add_farm:
                startActivity(new Intent(mContext, NewFarmActivity.class));
                break;
        }
    }


    /**
     * Example: with four entries in list, position 3 opens NewFarmActivity, and positions 0 to 2
     * open DeviceListActivity with that farm under Constant.IntentKey.BEAN.
     */
    private void dealItemClick(List<FarmBean> list, int position, FarmBean data) {
        if (Utils.isEmpty(list)) {
            return;
        }
        // 最后一项为 add到adapter中的
        if (position == list.size() - 1) {
            startActivity(new Intent(mContext, NewFarmActivity.class));
        } else {
            Intent intent = new Intent(mContext, DeviceListActivity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable(Constant.IntentKey.BEAN, data);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    /**
     * Both param builders copy the base fragment's current page number and size; only the class
     * differs.
     */
    private ListParams createParams() {
        ListParams listParams = new ListParams();
        listParams.setPageNum(mPageNum);
        listParams.setPageSize(mPageSize);
        return listParams;
    }

    private DeviceListParams createAlarmParams() {
        DeviceListParams listParams = new DeviceListParams();
        listParams.setPageNum(mPageNum);
        listParams.setPageSize(mPageSize);
        return listParams;
    }
}
