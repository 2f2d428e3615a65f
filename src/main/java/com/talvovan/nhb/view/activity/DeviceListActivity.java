/*
 * Shows a farm's devices and alarms as two switchable pull-to-refresh lists. A tab click sets
 * mListType and then refreshes the chosen list. The overridden hooks requestData, getRecyclerView,
 * getAdapter and initAdapter serve the paging base class. The presenter's results come back
 * through updateDeviceList or updateAlarmInfo, which pass the rows to responseData and restyle the
 * tabs. A 30-second poll asks the presenter for the alarm count. An RxBus subscription reloads
 * devices whenever a NewDeviceEvent is posted, and onDestroy disposes both subscriptions.
 */
package com.talvovan.nhb.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.Bind;
import butterknife.BindDimen;
import butterknife.OnClick;

import com.talvovan.nhb.R;
import com.talvovan.nhb.base.BaseAdapter;
import com.talvovan.nhb.bean.DeviceBean;
import com.talvovan.nhb.bean.FarmBean;
import com.talvovan.nhb.bean.ProductBean;
import com.talvovan.nhb.bean.event.NewDeviceEvent;
import com.talvovan.nhb.bean.params.DeviceListParams;
import com.talvovan.nhb.constant.Constant;
import com.talvovan.nhb.mvp.base.BaseListMvpActivity;
import com.talvovan.nhb.mvp.contract.DeviceListContract;
import com.talvovan.nhb.mvp.presenter.DeviceListPresenter;
import com.talvovan.nhb.util.RxBus;
import com.talvovan.nhb.util.Utils;
import com.talvovan.nhb.view.adapter.AlarmInfoAdapter;
import com.talvovan.nhb.view.adapter.DeviceListAdapter;
import com.talvovan.nhb.widget.pullToRefresh.PullToRefreshListView;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Screen with two tabs, devices and alarms. One of DEVICE_LIST or ALARM_INFO is chosen by
 * mListType, which decides the visible list, the adapter and the request sent for the shared
 * paging logic.
 */
public class DeviceListActivity extends BaseListMvpActivity<DeviceListContract.View, DeviceListContract.Presenter> implements DeviceListContract.View {

    @BindDimen(R.dimen.space_8)
    int margin8;
    @BindDimen(R.dimen.space_12)
    int margin12;
    @BindDimen(R.dimen.space_10)
    int margin10;
    @BindDimen(R.dimen.btn_height)
    int btnHeight;
    @BindDimen(R.dimen.edit_shadow_height)
    int btnShadowHeight;
    @Bind(R.id.rv_device)
    PullToRefreshListView rvDevice;
    @Bind(R.id.rv_alarm)
    PullToRefreshListView rvAlarm;
    @Bind(R.id.rb_alarm_info)
    TextView rbAlarmInfo;
    @Bind(R.id.tv_alarm_dot)
    TextView tvAlarmDot;
    @Bind(R.id.rb_device_list)
    TextView rbDeviceList;
    @Bind(R.id.tv_right)
    TextView tvRight;


    private DeviceListAdapter mDeviceListAdapter;
    private AlarmInfoAdapter mAlarmInfoAdapter;
    /**
     * These are the values of mListType. It starts at -1, which matches neither, so the first tab
     * click always passes the same-tab guard in onClick.
     */
    public static final int DEVICE_LIST = 0;
    public static final int ALARM_INFO = 1;
    private int mListType = -1;
    private Disposable mPollDisposable;
    private Disposable mNewDeviceDisposable;
    /**
     * The farm's id goes into every list request, every alarm-count poll and the extras for the
     * new-device screen.
     */
    private FarmBean mFarmBean;

    @Override
    protected DeviceListContract.Presenter createPresenter() {
        return new DeviceListPresenter();
    }

    @Override
    protected int attachLayout() {
        return R.layout.activity_device_list;
    }

    @Override
    protected void initData() {
        super.initData();
        // Clicking the device tab first makes it the starting view. With mListType at -1, the
        // click sets DEVICE_LIST, refreshes rvDevice and styles the tabs.
        rbDeviceList.performClick();
        mFarmBean = getIntent().getExtras().getParcelable(Constant.IntentKey.BEAN);
    }

    @Override
    protected void initView() {
        super.initView();
        initTitle(R.string.device_list);
        initEvent();
        pollUpdateAlarmCount();
    }

    private void initEvent() {
        // Here only the alarm list registers this activity for its refresh and load-more
        // callbacks.
        rvAlarm.setOnRefreshListener(this);
        rvAlarm.setOnLoadMoreListener(this);
        // Any NewDeviceEvent reloads the device list, until onDestroy disposes the subscription.
        mNewDeviceDisposable = RxBus.getDefault().observable(NewDeviceEvent.class)
                .subscribe(newDeviceEvent -> rvDevice.setRefreshing());
    }

    @OnClick({R.id.tv_right, R.id.rb_alarm_info, R.id.rb_device_list})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_right: {
                // This is reachable only on the device tab, because updateView hides tvRight on
                // the alarm tab.
                Bundle bundle = new Bundle();
                bundle.putInt(Constant.IntentKey.FARM_ID, mFarmBean.getId());
                startActivity(NewDeviceActivity.class, bundle);
            }
            break;

            case R.id.rb_alarm_info: {
                // Tapping the tab already shown does nothing, so the list is neither refetched nor
                // restyled.
                if (mListType == ALARM_INFO) {
                    return;
                }
                mListType = ALARM_INFO;
                // Before setRefreshing, mListType is switched. The refresh calls requestData,
                // getRecyclerView and getAdapter, and all of them branch on it.
                rvAlarm.setRefreshing();
                // Opening the alarm tab hides the alarm dot.
                showAlarmDot(false);
                updateView();
            }
            break;

            case R.id.rb_device_list: {
                if (mListType == DEVICE_LIST) {
                    return;
                }
                mListType = DEVICE_LIST;
                rvDevice.setRefreshing();
                updateView();
            }
            break;
        }
    }

    private void updateView() {
        // The active tab gets btnShadowHeight, purple text and img_radio_bg; the other tab gets
        // btnHeight, blue text and the selector background. For example, with DEVICE_LIST,
        // rbDeviceList takes the shadow height, rbAlarmInfo takes the button height, and tvRight
        // is visible. Any other value of mListType gives the mirror image.
        LinearLayout.LayoutParams layoutParams;
        rvDevice.setVisibility(mListType == DEVICE_LIST ? View.VISIBLE : View.GONE);
        rvAlarm.setVisibility(mListType == DEVICE_LIST ? View.GONE : View.VISIBLE);
        tvRight.setVisibility(mListType == DEVICE_LIST ? View.VISIBLE : View.GONE);
        if (mListType == DEVICE_LIST) {
            layoutParams = (LinearLayout.LayoutParams) rbAlarmInfo.getLayoutParams();
            layoutParams.height = btnHeight;
            rbAlarmInfo.setLayoutParams(layoutParams);
            rbAlarmInfo.setTextColor(ContextCompat.getColor(mContext, R.color.blue));
            rbAlarmInfo.setBackgroundResource(R.drawable.selector_device_list_radio);
            layoutParams = (LinearLayout.LayoutParams) rbDeviceList.getLayoutParams();
            layoutParams.height = btnShadowHeight;
            rbDeviceList.setLayoutParams(layoutParams);
            rbDeviceList.setTextColor(ContextCompat.getColor(mContext, R.color.purple));
            rbDeviceList.setBackgroundResource(R.drawable.img_radio_bg);
        } else {
            layoutParams = (LinearLayout.LayoutParams) rbDeviceList.getLayoutParams();
            layoutParams.height = btnHeight;
            rbDeviceList.setLayoutParams(layoutParams);
            rbDeviceList.setTextColor(ContextCompat.getColor(mContext, R.color.blue));
            rbDeviceList.setBackgroundResource(R.drawable.selector_device_list_radio);
            layoutParams = (LinearLayout.LayoutParams) rbAlarmInfo.getLayoutParams();
            layoutParams.height = btnShadowHeight;
            rbAlarmInfo.setLayoutParams(layoutParams);
            rbAlarmInfo.setTextColor(ContextCompat.getColor(mContext, R.color.purple));
            rbAlarmInfo.setBackgroundResource(R.drawable.img_radio_bg);
        }
    }


    @Override
    public void updateDeviceList(List<DeviceBean> beans) {
        responseData(beans);
        // The view is re-applied after each response, so the tab styling matches mListType even
        // if data arrives late.
        updateView();
    }

    @Override
    public void showAlarmDot(boolean isShow) {
        tvAlarmDot.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void updateAlarmInfo(List beans) {
        responseData(beans);
        updateView();
    }

    private void dealDeviceListItemClick(List<DeviceBean> datas, int position, DeviceBean
            deviceBean) {
        // A device with no product data gets a toast with its name and no detail screen. Otherwise
        // only its id is passed to the detail activity.
        ProductBean productBean = deviceBean.getProduct();
        if (productBean == null) {
            showToast(deviceBean.getName() + "未获取到产品信息");
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt(Constant.IntentKey.ID, deviceBean.getId());
        startActivity(DeviceDetailInfoActivity.class, bundle);
    }

    @Override
    public void requestData() {
        // Both tabs send the same DeviceListParams. Any mListType other than DEVICE_LIST,
        // including the initial -1, asks for alarms.
        if (mListType == DEVICE_LIST) {
            mPresenter.getDeviceList(createParams());
        } else {
            mPresenter.getAlarmInfo(createParams());
        }
    }

    @Override
    public PullToRefreshListView getRecyclerView() {
        return mListType == DEVICE_LIST ? rvDevice : rvAlarm;
    }

    @Override
    public BaseAdapter getAdapter() {
        // Each adapter field stays null until initAdapter has built it for that tab.
        return mListType == DEVICE_LIST ? mDeviceListAdapter : mAlarmInfoAdapter;
    }

    @Override
    public void initAdapter(List list) {
        // Each tab builds its own adapter and layout manager on its own list. Only the device list
        // gets a divider line between rows.
        if (mListType == DEVICE_LIST) {
            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mContext,
                    DividerItemDecoration.VERTICAL);
            dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.shape_line));
            rvDevice.addItemDecoration(dividerItemDecoration);

            // Row clicks arrive with an untyped item, which is cast to DeviceBean before it is
            // handled.
            mDeviceListAdapter = new DeviceListAdapter(mContext, list, (position, v, data) ->
                    dealDeviceListItemClick(list, position, (DeviceBean) data));
            rvDevice.setLayoutManager(new LinearLayoutManager(mContext));
            rvDevice.setAdapter(mDeviceListAdapter);
        } else {
            mAlarmInfoAdapter = new AlarmInfoAdapter(mContext, list, false);
            rvAlarm.setLayoutManager(new LinearLayoutManager(mContext));
            rvAlarm.setAdapter(mAlarmInfoAdapter);
        }
    }


    private DeviceListParams createParams() {
        // Page number and size are read from the paging fields at request time, so each request
        // carries the page the base class is on. The farm id scopes both lists.
        DeviceListParams paramsBean = new DeviceListParams();
        paramsBean.setPageNum(mPageNum);
        paramsBean.setPageSize(mPageSize);
        paramsBean.setFarmId(mFarmBean.getId());
        return paramsBean;
    }

    private void pollUpdateAlarmCount() {
        // The first tick fires at once and then every 30 seconds, on the schedulers chosen by
        // Utils.applySchedulers. Each tick asks the presenter for this farm's alarm count. The
        // Disposable is saved in onSubscribe so that onDestroy can stop the interval, which
        // otherwise keeps ticking until disposed.
        Observable.interval(0, 30L, TimeUnit.SECONDS)
                .compose(Utils.applySchedulers())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mPollDisposable = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        mPresenter.getAlarmCount(mFarmBean.getId());
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Both subscriptions call into this activity, so they are disposed when it is destroyed.
        // The poll is first checked for null and for being already disposed.
        super.onDestroy();
        mNewDeviceDisposable.dispose();
        if (mPollDisposable != null && !mPollDisposable.isDisposed()) {
            mPollDisposable.dispose();
        }
    }
}
