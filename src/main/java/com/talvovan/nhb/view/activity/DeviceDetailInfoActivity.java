/*
 * Shows one device's details and lets the user rename it, open its alarm settings or, for a
 * camera, launch a companion app. initData reads the device id from the intent, and initView asks
 * the presenter for the device detail. The view callback getDeviceDetail then builds a column of
 * key/value rows and starts a reverse geocode that later fills the address row. Rename goes from
 * the edit panel to presenter.updateDevice, and updateSuccess refreshes the title and notifies the
 * app bus. Camera launches need a one-time consent that is stored in shared preferences. Contact
 * rows ask for the call permission before dialing.
 */
package com.talvovan.nhb.view.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import butterknife.Bind;
import butterknife.OnClick;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.talvovan.nhb.R;
import com.talvovan.nhb.bean.AlarmBean;
import com.talvovan.nhb.bean.DeviceDetailBean;
import com.talvovan.nhb.bean.event.NewDeviceEvent;
import com.talvovan.nhb.constant.Constant;
import com.talvovan.nhb.constant.Type;
import com.talvovan.nhb.mvp.base.BaseMvpActivity;
import com.talvovan.nhb.mvp.contract.DeviceDetailInfoContract;
import com.talvovan.nhb.mvp.presenter.DeviceDetailInfoPresenter;
import com.talvovan.nhb.util.RxBus;
import com.talvovan.nhb.util.SpUtils;
import com.talvovan.nhb.util.Utils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.Objects;

public class DeviceDetailInfoActivity extends BaseMvpActivity<DeviceDetailInfoContract.View, DeviceDetailInfoContract.Presenter> implements DeviceDetailInfoContract.View {

    @Bind(R.id.tv_device_name)
    TextView tvDeviceName;
    @Bind(R.id.btn_cancel_alert)
    Button btnCancelAlert;
    @Bind(R.id.btn_save_alert)
    Button btnSaveAlert;
    @Bind(R.id.btn_alert_name)
    Button btnAlertName;
    @Bind(R.id.btn_alarm_settings)
    Button btnAlertSettings;
    @Bind(R.id.layout_btn)
    View layoutBtn;
    @Bind(R.id.layout_info)
    LinearLayout layoutInfo;
    /**
     * Set in initData and used unchanged for both the detail request and the rename, so initData
     * has to run before initView.
     */
    private int mDeviceId;
    @Bind(R.id.et_name)
    EditText etName;
    @Bind(R.id.layout_alert_name)
    LinearLayout layoutAlertName;
    private boolean isCamera = false;
    /**
     * Stays null until the detail arrives. The alarm-settings and external-app paths dereference
     * it, so they depend on that load having happened.
     */
    private DeviceDetailBean mDetailBean;
    private RxPermissions rxPermissions;

    @Override
    protected DeviceDetailInfoContract.Presenter createPresenter() {
        return new DeviceDetailInfoPresenter();
    }

    @Override
    protected int attachLayout() {
        return R.layout.activity_device_detail_info;
    }

    @Override
    protected void initData() {
        super.initData();
        // Bundle.getInt returns 0 when the key is missing.
        mDeviceId = getIntent().getExtras().getInt(Constant.IntentKey.ID);
        rxPermissions = new RxPermissions(this);
    }

    @Override
    protected void initView() {
        initTitle(R.string.device_detail);
        // The returned detail is rendered through the view callback getDeviceDetail.
        mPresenter.getDeviceDetail(mDeviceId);
    }

    @OnClick({R.id.btn_alarm_settings, R.id.btn_alert_name, R.id.btn_cancel_alert, R.id.btn_save_alert})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_alarm_settings:
                // Camera devices hand off to a companion app. Other devices open
                // AlarmSettingsActivity with the whole detail bean passed as a Parcelable.
                if (isCamera) {
                    toOtherApp();
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putParcelable(Constant.IntentKey.DEVICE, mDetailBean);
                    startActivity(AlarmSettingsActivity.class, bundle);
                }
                break;
            case R.id.btn_alert_name:
                // The field is cleared so the rename panel always opens empty.
                etName.setText("");
                layoutAlertName.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_cancel_alert:
                layoutAlertName.setVisibility(View.GONE);
                break;
            case R.id.btn_save_alert:
                // The typed text is sent as is, even when empty. The panel stays open until
                // updateSuccess hides it.
                mPresenter.updateDevice(mDeviceId, etName.getText().toString());
                break;
            default:
                break;
        }
    }

    /**
     * This is a substring test against the approved packages stored as one '#'-joined string. An
     * empty stored value gives false for any non-empty package.
     */
    private boolean isAuthorization(String app) {
        String authorizationApp = SpUtils.getSpUtils().getSPValue(Constant.SpKey.AUTHORIZATION, "");
        return authorizationApp.contains(app);
    }

    private void showToOtherAppDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setMessage("您正在授权请求第三方应用");
        builder.setPositiveButton("确定", (dialog, which) -> {
            openApp(mDetailBean.getAndroidAppUrl(), mDetailBean.getName());
            // Approval appends "#" plus the package, so "" becomes "#pkgA" and then "#pkgA#pkgB".
            // The cancel button stores nothing, so the prompt appears again next time.
            SpUtils.getSpUtils().putSPValue(Constant.SpKey.AUTHORIZATION, SpUtils.getSpUtils().getSPValue(Constant.SpKey.AUTHORIZATION, "") + "#" + mDetailBean.getAndroidAppUrl());
        });
        builder.setNegativeButton("取消", (dialog, which) -> {
        });
        builder.show();
    }

    private void toOtherApp() {
        // An empty app URL gives a toast, an approved package opens directly, and anything else
        // goes through the consent dialog first.
        if (!TextUtils.isEmpty(mDetailBean.getAndroidAppUrl())) {
            if (isAuthorization(mDetailBean.getAndroidAppUrl())) {
                openApp(mDetailBean.getAndroidAppUrl(), mDetailBean.getName());
            } else {
                showToOtherAppDialog();
            }
        } else {
            showToast(mDetailBean.getName() + "不存在跳转应用信息");
        }
    }

    private void openApp(String packageName, String deviceName) {
        // The jump is counted before checking whether the app is installed.
        mPresenter.countJumpApp(mDetailBean.getId());
        PackageInfo pi = null;
        try {
            // NameNotFoundException leaves pi null, and that selects the "not installed" toast
            // below.
            pi = getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (pi != null) {
            PackageManager packageManager = getPackageManager();
            // The lookup gives null for a package with no launcher activity: nothing is started.
            Intent intent = packageManager.getLaunchIntentForPackage(packageName);
            if (intent != null) startActivity(intent);
        } else {
            showToast(deviceName + "：未安装相关应用");
        }
    }

    @Override
    public void updateSuccess() {
        showToast("设备名称修改成功");
        // The name is read from the field again at success time. It is also written into
        // mDetailBean, so a later alarm-settings launch carries the new name.
        String newName = etName.getText().toString();
        tvDeviceName.setText(newName);
        if (mDetailBean != null) {
            mDetailBean.setName(newName);
        }
        layoutAlertName.setVisibility(View.GONE);
        // Posts NewDeviceEvent on the app bus so that subscribers learn the device changed.
        RxBus.getDefault().post(new NewDeviceEvent());
    }

    @Override
    public void getDeviceDetail(DeviceDetailBean detailBean) {
        updateAttrView(detailBean);
    }

    private void updateAttrView(DeviceDetailBean detailBean) {
        mDetailBean = detailBean;
        // Objects.equals treats a null class type as "not a camera" without throwing.
        isCamera = Objects.equals(detailBean.getClassType(), Type.Device.CAMERA);
        // The button bar is shown only here, so its buttons cannot be tapped before mDetailBean is
        // set.
        layoutBtn.setVisibility(View.VISIBLE);
        if (isCamera) {
            btnAlertName.setVisibility(View.GONE);
            btnAlertSettings.setText(R.string.view_camera);
        }
        tvDeviceName.setText(detailBean.getName());
        drawableLeft(isCamera ? R.drawable.icon_camera : R.drawable.icon_sensor, tvDeviceName);
        // Clearing first means a repeated load rebuilds the rows instead of appending duplicates.
        layoutInfo.removeAllViews();
        layoutInfo.addView(getKeyValueLayout("设备厂家", detailBean.getManufacturerName()));
        layoutInfo.addView(getKeyValueLayout("产品名称", detailBean.getProductName()));
        layoutInfo.addView(getKeyValueLayout("设备编号", detailBean.getDeviceNumber()));
        // Each contact row keeps its own phone number in the lambda. Tapping the value asks for
        // CALL_PHONE and then dials.
        layoutInfo.addView(getKeyValueLayout("设备发展人", detailBean.getDeviceDevelopPerson(), v -> checkPermission(detailBean.getDeviceDevelopPersonPhone()), R.drawable.img_call));
        layoutInfo.addView(getKeyValueLayout("维护人员", detailBean.getDeviceMaintainPerson(), v -> checkPermission(detailBean.getDeviceMaintainPersonPhone()), R.drawable.img_call));
        if (isCamera) {
            if (detailBean.getMeal() != null) {
                layoutInfo.addView(getKeyValueLayout("套餐信息", detailBean.getMeal().getName()));
            } else {
                layoutInfo.addView(getKeyValueLayout("套餐信息", "无"));
            }
        }
        // The address row is kept in a field so that the asynchronous geocode result can write
        // into it. It shows a placeholder until then.
        mLocationAddress = getKeyValueLayout("设备地址", "查询中...");
        layoutInfo.addView(mLocationAddress);
        getLocation(detailBean.getLatitude(), detailBean.getLongitude());
        layoutInfo.addView(getKeyValueLayout("设备安装时间", detailBean.getCreateTime()));

        // When the attribute list is empty, the install time is the last row.
        if (Utils.isEmpty(detailBean.getDicList())) {
            return;
        }

        // Entries with an empty name are skipped, and an empty value shows a blank cell. Otherwise
        // value and unit are joined with no separator, so "30" and "%" give "30%".
        for (int i = 0; i < detailBean.getDicList().size(); i++) {
            AlarmBean alarmBean = detailBean.getDicList().get(i);
            if (!TextUtils.isEmpty(alarmBean.getName())) {
                if (TextUtils.isEmpty(alarmBean.getValue())) {
                    layoutInfo.addView(getKeyValueLayout(alarmBean.getName(), ""));
                } else {
                    layoutInfo.addView(getKeyValueLayout(alarmBean.getName(), alarmBean.getValue() + alarmBean.getUnit()));
                }
            }
        }
    }

    private LinearLayout mLocationAddress;

    private LinearLayout getKeyValueLayout(String key, String value) {
        return getKeyValueLayout(key, value, null, null);
    }

    /**
     * The listener goes only on the value text. A null icon id leaves the value without a
     * right-hand drawable.
     */
    private LinearLayout getKeyValueLayout(String key, String value, View.OnClickListener l, @DrawableRes Integer id) {
        LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.layout_key_value, null);
        TextView tvKey = linearLayout.findViewById(R.id.tv_key);
        TextView tvValue = linearLayout.findViewById(R.id.tv_value);
        if (l != null) {
            tvValue.setOnClickListener(l);
        }
        if (id != null) {
            drawableRight(tvValue, id);
        }
        tvKey.setText(key);
        tvValue.setText(value);
        return linearLayout;
    }

    public void getLocation(double latitude, double longitude) {
        // A new GeoCoder is made for each call and destroyed inside the reverse callback once the
        // address is written. The forward callback stays empty because only a reverse geocode is
        // requested.
        GeoCoder geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                // The value view is looked up in whatever row mLocationAddress holds when the
                // callback fires.
                TextView value = mLocationAddress.findViewById(R.id.tv_value);
                if (value != null) {
                    value.setText(reverseGeoCodeResult.getAddress());
                }
                geoCoder.destroy();
            }
        });
        geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(new LatLng(latitude, longitude)));
    }

    @Override
    public void onBackPressed() {
        // While the rename panel is open, back closes it by clicking cancel, which takes the same
        // path as a tap, and the activity stays open.
        if (layoutAlertName.getVisibility() == View.VISIBLE) {
            btnCancelAlert.performClick();
        } else {
            super.onBackPressed();
        }
    }

    private void callPhone(String phoneNumber) {
        // With no number there is a toast and no intent is sent.
        if (TextUtils.isEmpty(phoneNumber)) {
            showToast("该人员未配置联系电话");
            return;
        }
        // ACTION_CALL dials directly and needs CALL_PHONE, which checkPermission obtains before
        // reaching here.
        Intent intent = new Intent(Intent.ACTION_CALL);
        //指定拨打电话号码地址
        Uri data = Uri.parse("tel:" + phoneNumber);
        intent.setData(data);
        startActivity(intent);
    }

    private void drawableRight(TextView tv, @DrawableRes int id) {
        Drawable drawable = getResources().getDrawable(id);
        tv.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        // setCompoundDrawablePadding takes pixels, so the gap is 4 px whatever the screen density.
        tv.setCompoundDrawablePadding(4);
    }

    private void checkPermission(String phoneNumber) {
        // requestEach emits one result for each requested permission. Only CALL_PHONE is requested
        // here, so a single result decides between dialing and the settings toast.
        rxPermissions.requestEach(Manifest.permission.CALL_PHONE)
                .compose(Utils.applySchedulers())
                .subscribe(permission -> {
                    if (permission.granted) {
                        callPhone(phoneNumber);
                    } else {
                        showToast("请前往设置允许电话权限，否则无法拨打电话");
                    }
                });
    }
}
