/*
 * Map screen where the user picks a location from nearby points of interest. BaseMapMvpActivity
 * receives the map view from getMapView. It calls back onMapStatusFinish, which shows a spinning
 * loader in place of the list, and getPoiInfoList, which hides the loader and fills the list.
 * Confirming returns the selected PoiInfo as a RESULT_OK extra under Constant.IntentKey.BEAN, and
 * cancel simply finishes.
 */
package com.talvovan.nhb.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.OnClick;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.LogoPosition;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.search.core.PoiInfo;
import com.talvovan.nhb.R;
import com.talvovan.nhb.constant.Constant;
import com.talvovan.nhb.mvp.base.BaseContract;
import com.talvovan.nhb.mvp.base.BaseMapMvpActivity;
import com.talvovan.nhb.util.LogUtils;
import com.talvovan.nhb.view.adapter.PoiAddressAdapter;

import java.util.List;

public class AlertLocationActivity extends BaseMapMvpActivity {
  @Bind(R.id.view_map) MapView viewMap;
  @Bind(R.id.iv_center) ImageView ivCenter;
  @Bind(R.id.rv) RecyclerView rv;
  @Bind(R.id.iv_loading) ImageView ivLoading;
  @Bind(R.id.tv_confirm) TextView tvConfirm;
  private PoiAddressAdapter mAdapter;
  private BaiduMap mBaiduMap;
  //地图操作的一些配置
  private UiSettings mUiSettings;
  private Animation mRotateAnimation;

  @Override
  protected int attachLayout() {
    return R.layout.activity_alert_location;
  }

  @Override
  protected BaseContract.IPresenter createPresenter() {
    // No presenter is used; the screen's data arrives through the map base class callbacks.
    return null;
  }

  @Override
  protected void initData() {
    super.initData();
    // The loader spins through one full cycle of anim_rotate every 1000 ms.
    mRotateAnimation = AnimationUtils.loadAnimation(mContext, R.anim.anim_rotate);
    mRotateAnimation.setDuration(1000);
    new LogUtils.Builder().setLogTag(AlertLocationActivity.class.getSimpleName());
  }

  @Override
  protected void initView() {
    super.initView();
    initMap();
  }

  @Override
  public MapView getMapView() {
    return viewMap;
  }

  @Override
  public void getPoiInfoList(List poiInfoList) {
    // Each new list replaces the loading state, so the loader and list are never shown together.
    showResult();
    initAdapter(poiInfoList);
  }

  @Override
  public void onMapStatusFinish(MapStatus status) {
    showIvLoading();
  }

  private void initAdapter(List<PoiInfo> poiInfoList) {
    // The first list builds the divider, layout manager and adapter, and reveals the confirm
    // button. Later lists only swap the adapter's data. mAdapter is created only here.
    if (mAdapter == null) {
      DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mContext,
          DividerItemDecoration.VERTICAL);
      dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.shape_line));
      rv.addItemDecoration(dividerItemDecoration);
      rv.setLayoutManager(new LinearLayoutManager(mContext));
      mAdapter = new PoiAddressAdapter(mContext, poiInfoList);
      rv.setAdapter(mAdapter);
      tvConfirm.setVisibility(View.VISIBLE);
    } else {
      mAdapter.setAllData(poiInfoList);
    }
  }

  private void initMap() {
    mBaiduMap = viewMap.getMap();
    mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);//设置为普通地图
    //开启地图的定位图层
    mBaiduMap.setMyLocationEnabled(true);
    viewMap.showScaleControl(false);
    viewMap.setLogoPosition(LogoPosition.logoPostionRightBottom);
    // Zoom level 18 keeps the view at street scale around the chosen point.
    mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(18.0f));
    mUiSettings = mBaiduMap.getUiSettings();
    //以下属性默认都为true
    mUiSettings.setCompassEnabled(false);//指南针
    viewMap.showZoomControls(false);//缩放按钮
  }

  @OnClick({R.id.iv_location, R.id.tv_confirm, R.id.tv_cancel})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.iv_location:
        anim2Center();
        break;
      case R.id.tv_confirm:
        saveLocation();
        break;
      case R.id.tv_cancel:
        finish();
        break;
    }
  }

  private void saveLocation() {
    // With no selection yet, a "locating" toast is shown and the screen stays open.
    PoiInfo poiInfo = mAdapter.getSelectPoiInfo();
    if (poiInfo == null) {
      showToast("正在定位中...");
      return;
    }
    Intent intent = new Intent();
    intent.putExtra(Constant.IntentKey.BEAN, poiInfo);
    setResult(Activity.RESULT_OK, intent);
    finish();
  }

  /**
   * Shown after each map movement finishes, while the list for the new position is pending.
   */
  private void showIvLoading() {
    ivLoading.setVisibility(View.VISIBLE);
    ivLoading.startAnimation(mRotateAnimation);
    rv.setVisibility(View.GONE);
  }

  private void showResult() {
    ivLoading.setVisibility(View.GONE);
    ivLoading.clearAnimation();
    rv.setVisibility(View.VISIBLE);
  }

  @Override protected void onResume() {
    super.onResume();
    // Brings the center marker back into view each time the screen resumes.
    ivCenter.setVisibility(View.VISIBLE);
  }
}
