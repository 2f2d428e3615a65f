/*
 * Form for registering a camera or sensor device on a farm. Factory, type and package inputs act
 * as pickers: a click sets mChooseType and asks the presenter for a list, the presenter answers
 * through showChooseList, and the chosen WheelBean is stored as the tapped input's tag for
 * createParams to read. The location starts from automatic POI results in getPoiInfoList until the
 * user picks one in AlertLocationActivity, and a QR scan fills the device number. Saving passes
 * isInputLegal, sends createParams to the presenter, and newDeviceComplete posts NewDeviceEvent
 * and closes the screen.
 */
package com.talvovan.nhb.view.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.Bind;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.talvovan.nhb.R;
import com.talvovan.nhb.bean.event.NewDeviceEvent;
import com.talvovan.nhb.bean.params.NewDeviceParams;
import com.talvovan.nhb.constant.Constant;
import com.talvovan.nhb.constant.Type;
import com.talvovan.nhb.mvp.base.BaseMapMvpActivity;
import com.talvovan.nhb.mvp.contract.NewDeviceContract;
import com.talvovan.nhb.mvp.presenter.NewDevicePresenter;
import com.talvovan.nhb.util.LogUtils;
import com.talvovan.nhb.util.RxBus;
import com.talvovan.nhb.util.Utils;
import com.talvovan.nhb.view.fragment.BottomListDialog;
import com.talvovan.nhb.widget.CustomRadioButton;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.uuzuche.lib_zxing.activity.CaptureActivity;

import java.util.List;

/**
 * 新建设备页面
 *
 */

public class NewDeviceActivity extends BaseMapMvpActivity<NewDeviceContract.View,NewDeviceContract.Presenter> implements NewDeviceContract.View {
    @Bind(R.id.et_device_factory)
    EditText etFactory;
    @Bind(R.id.et_type)
    EditText etType;
    @Bind(R.id.et_device_name)
    EditText etName;
    @Bind(R.id.et_device_no)
    EditText etNo;
    @Bind(R.id.rb_camera)
    CustomRadioButton rbCamera;
    @Bind(R.id.tv_location_address)
    TextView tvLocationAddress;
    @Bind(R.id.btn_back_list)
    Button btnBackList;
    @Bind(R.id.btn_save_device)
    Button btnSaveDevice;
    @Bind(R.id.et_device_develop_person)
    EditText etDeviceDevelopPerson;
    @Bind(R.id.et_device_develop_person_phone)
    EditText etDeviceDevelopPersonPhone;
    @Bind(R.id.et_device_maintain_person)
    EditText etDeviceMaintainPerson;
    @Bind(R.id.et_device_maintain_person_phone)
    EditText etDeviceMaintainPersonPhone;
    @Bind(R.id.et_package_info)
    EditText etPackageInfo;
    @Bind(R.id.tv_package_info)
    TextView tvPackageInfo;

    /**
     * Records which input the open list dialog will fill; it must be set before the presenter is
     * asked for a list, because the dialog callback reads it only when an item is picked.
     */
    private int mChooseType;
    public static final int DEVICE_FACTORY = 1;
    public static final int SENSOR_TYPE = 2;
    public static final int PACKAGE_INFO = 3;
    /**
     * Read from the launching intent in initData; Bundle.getInt yields 0 if the key is absent.
     */
    private int mFarmId;
    /**
     * These two codes tell onActivityResult whether a result came from the scanner or from the
     * location picker.
     */
    private final int REQUEST_CODE_SCAN = 1000;
    private final int REQUEST_CODE_LOCATION = 1001;
    private int mDeviceType = Type.Device.CAMERA;//1表示摄像机，2表示传感器
    private RxPermissions rxPermissions;
    /**
     * Stays null until an automatic POI result or a manual pick arrives, and isInputLegal refuses
     * to save while it is null.
     */
    private LatLng mCurLatLng;
    /**
     * Once a location is picked manually this becomes true, and later automatic POI results no
     * longer overwrite it.
     */
    private boolean isManualChooseLocation = false;

    @Override
    protected NewDeviceContract.Presenter createPresenter() {
        return new NewDevicePresenter();
    }

    @Override
    protected int attachLayout() {
        return R.layout.activity_new_device;
    }

    @Override
    protected void initData() {
        super.initData();
        rxPermissions = new RxPermissions(this);
        // getExtras() is dereferenced directly, so the activity must be started with an extras
        // bundle carrying the farm id.
        mFarmId = getIntent().getExtras().getInt(Constant.IntentKey.FARM_ID);
    }

    @Override
    protected void initView() {
        super.initView();
        initTitle(R.string.add_device);
        // The presenter is configured for the default camera type before the radio button is
        // checked.
        mPresenter.initConfig(mDeviceType);
        // setChecked fires onCheckedChangeListener, and so updateLayout, only when the button was
        // not already checked.
        rbCamera.setChecked(true);
        // Passing true only requests the permission; the location picker opens only for the later
        // click path.
        checkLocationPermission(true);
    }

    @OnClick({R.id.iv_scan, R.id.et_device_factory, R.id.et_type, R.id.tv_location_address, R.id.btn_back_list, R.id.btn_save_device,R.id.et_package_info})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.et_device_factory:
                mChooseType = DEVICE_FACTORY;
                mPresenter.getDeviceFactory(mDeviceType);
                break;
            case R.id.iv_scan:
                checkCameraPermission();
                break;
            case R.id.et_type:
                mChooseType = SENSOR_TYPE;
                // The factory's tag is passed so the type list can depend on it; it is null if no
                // factory has been picked yet.
                mPresenter.getSensorType(mDeviceType, (BottomListDialog.WheelBean) etFactory.getTag());
                break;
            case R.id.tv_location_address:
                checkLocationPermission(false);
                break;
            case R.id.btn_back_list:
                finish();
                break;
            case R.id.btn_save_device:
                // Nothing is sent to the presenter unless validation passes.
                if (isInputLegal()) {
                    mPresenter.saveDevice(createParams(), mDeviceType);
                }
                break;
            case R.id.et_package_info:
                mChooseType = PACKAGE_INFO;
                mPresenter.getPackageInfo(mDeviceType);
                break;
            default:
                break;
        }
    }

    private boolean isInputLegal() {
        // Required are factory, type, name, number and the maintainer's name and phone; the
        // developer fields and the package are not checked here.
        if (TextUtils.isEmpty(etFactory.getText().toString()) || TextUtils.isEmpty(etType.getText().toString())
                || TextUtils.isEmpty(etName.getText().toString()) || TextUtils.isEmpty(etNo.getText().toString())
                || TextUtils.isEmpty(etDeviceMaintainPerson.getText().toString()) || TextUtils.isEmpty(etDeviceMaintainPersonPhone.getText().toString())) {
            showToast("请完善设备基本信息");
            return false;
        } else if (mCurLatLng == null) {
            showToast("未获取到当前定位信息");
            return false;
        }
        return true;
    }

    @OnCheckedChanged({R.id.rb_camera, R.id.rb_sensor})
    public void onCheckedChangeListener(CompoundButton view, boolean isChecked) {
        // Unchecked events are ignored so only the newly checked button sets the device type.
        if (!isChecked) return;
        switch (view.getId()) {
            case R.id.rb_camera:
                mDeviceType = Type.Device.CAMERA;
                break;
            case R.id.rb_sensor:
                mDeviceType = Type.Device.SENSOR;
                break;
        }
        updateLayout();
    }

    /**
     * Runs on every device-type switch and empties all inputs and picker tags, so no factory, type
     * or package chosen for the other type can be saved. The location is kept.
     */
    private void updateLayout() {
        etNo.setText("");
        etName.setText("");
        etType.setText("");
        etType.setTag(null);
        etFactory.setText("");
        etFactory.setTag(null);
        etDeviceDevelopPerson.setText("");
        etDeviceDevelopPersonPhone.setText("");
        etDeviceMaintainPerson.setText("");
        etDeviceMaintainPersonPhone.setText("");
        etPackageInfo.setText("");
        etPackageInfo.setTag(null);
        // Package info applies only to cameras, so both its input and its label are hidden for
        // sensors.
        etPackageInfo.setVisibility(mDeviceType == Type.Device.CAMERA ? View.VISIBLE : View.GONE);
        tvPackageInfo.setVisibility(mDeviceType == Type.Device.CAMERA ? View.VISIBLE : View.GONE);
    }

    @Override
    public void getPoiInfoList(List<PoiInfo> poiInfoList) {
        if (Utils.isEmpty(poiInfoList)) return;

        if (!isManualChooseLocation) {
            // With no manual choice yet, the first POI in the list supplies both the coordinates
            // and the shown address.
            PoiInfo poiInfo = poiInfoList.get(0);
            mCurLatLng = poiInfo.location;
            tvLocationAddress.setText(poiInfo.getAddress());
        }
    }

    public NewDeviceParams createParams() {
        NewDeviceParams params = new NewDeviceParams();
        params.setDeviceNumber(etNo.getText().toString());//设备编码
        params.setName(etName.getText().toString());//设备名称
        params.setFarmId(mFarmId);//农场id

        // Manufacturer, product and meal ids come only from picker tags, not from the visible
        // text, so typed text without a pick sends no id.
        BottomListDialog.WheelBean factoryBean = (BottomListDialog.WheelBean) etFactory.getTag();
        if (factoryBean != null) params.setManufacturerId(factoryBean.id);//设备厂家id

        BottomListDialog.WheelBean productBean = (BottomListDialog.WheelBean) etType.getTag();
        if (productBean != null) params.setProductId(productBean.id);//设备型号id

        if (mCurLatLng != null) {
            params.setLatitude(mCurLatLng.latitude);
            params.setLongitude(mCurLatLng.longitude);
        }

        // Name and phone are joined with a colon, so "A" and "123" become "A:123", and two empty
        // inputs become ":".
        params.setDeviceDevelopPerson(etDeviceDevelopPerson.getText().toString() + ":" + etDeviceDevelopPersonPhone.getText().toString());
        params.setDeviceMaintainPerson(etDeviceMaintainPerson.getText().toString() + ":" + etDeviceMaintainPersonPhone.getText().toString());

        BottomListDialog.WheelBean mealBean = (BottomListDialog.WheelBean) etPackageInfo.getTag();
        if (mealBean != null) params.setMealId(mealBean.id);

        return params;
    }

    /*显示下方列表滚轮选择窗口*/
    private void showBottomListDialog(List<BottomListDialog.WheelBean> list) {
        // The selection callback switches on mChooseType at the moment an item is picked, filling
        // both the input's text and its tag; any other value leaves every input unchanged.
        BottomListDialog dialog = new BottomListDialog(list, wheelBean -> {
            switch (mChooseType) {
                case DEVICE_FACTORY:
                    etFactory.setText(wheelBean.name);
                    etFactory.setTag(wheelBean);
                    break;
                case SENSOR_TYPE:
                    etType.setText(wheelBean.name);
                    etType.setTag(wheelBean);
                    break;
                case PACKAGE_INFO:
                    etPackageInfo.setText(wheelBean.name);
                    etPackageInfo.setTag(wheelBean);
                    break;
            }
        });
        dialog.show(getSupportFragmentManager(), BottomListDialog.TAG);
    }

    @Override
    public void showChooseList(List<BottomListDialog.WheelBean> list) {
        showBottomListDialog(list);
    }

    @Override
    public void newDeviceComplete(String name) {
        showToast(name + "新建成功!");
        // The posted event lets other subscribers on the bus react to the new device before this
        // screen closes.
        RxBus.getDefault().post(new NewDeviceEvent());
        finish();
    }

    @SuppressLint("CheckResult")
    private void checkLocationPermission(boolean init) { //申请地址位置权限
        // requestEach emits one result per requested permission; here there is exactly one.
        rxPermissions.requestEach(Manifest.permission.ACCESS_FINE_LOCATION)
                .compose(Utils.applySchedulers())
                .subscribe(permission -> {
                    if (permission.granted) {
                        // At startup only the permission is wanted; on a click the location picker
                        // opens for a result.
                        if (!init) {
                            Intent intent = new Intent(mContext, AlertLocationActivity.class);
                            startActivityForResult(intent, REQUEST_CODE_LOCATION);
                        }
                    } else {
                        showToast("请前往设置允许定位权限，否则无法定位位置");
                    }
                });
    }

    @SuppressLint("CheckResult")
    private void checkCameraPermission() { //申请相机权限
        rxPermissions.requestEach(Manifest.permission.CAMERA)
                .compose(Utils.applySchedulers())
                .subscribe(permission -> {
                    if (permission.granted) {
                        // The scanner opens only after the camera permission is granted, and its
                        // result returns under REQUEST_CODE_SCAN.
                        Intent intent = new Intent(mContext, CaptureActivity.class);
                        startActivityForResult(intent, REQUEST_CODE_SCAN);
                    } else {
                        showToast("请前往设置允许相机权限，否则无法使用扫描");
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are dropped before the request code is checked.
        if (resultCode != Activity.RESULT_OK) return;

        if (requestCode == REQUEST_CODE_SCAN) {
            dealScanResult(data);
        } else if (requestCode == REQUEST_CODE_LOCATION) {
            dealLocationResult(data);
        }
    }

    private void dealScanResult(Intent data) {
        if (data == null || data.getExtras() == null) return;
        Bundle bundle = data.getExtras();
        // A result_type of 1 carries the decoded text and 2 shows the parse-failure message; any
        // other value is ignored.
        if (bundle.getInt("result_type") == 1) {
            String result = bundle.getString("result_string");
            LogUtils.d("解析的二维码：" + result);
            // For example, "X SN:12345,Y" gives 12345: the text after "SN:" is kept, up to the
            // first comma if there is one.
            if (result.contains("SN:")) {//二维码中含SN:时截取其后的序列号
                result = result.substring(result.indexOf("SN:") + 3);
                int end = result.indexOf(",");
                if (end >= 0) {
                    result = result.substring(0, end);
                }
            }
            // Text without "SN:" is used unchanged as the device number.
            etNo.setText(result);
        } else if (bundle.getInt("result_type") == 2) {
            showToast("二维码解析失败");
        }
    }

    private void dealLocationResult(Intent data) {
        if (data == null) return;

        PoiInfo poiInfo = data.getParcelableExtra(Constant.IntentKey.BEAN);
        if (poiInfo == null) return;

        // The flag is set and updates are stopped before the fields are written, so a late
        // automatic result cannot replace the picked location.
        isManualChooseLocation = true;
        stopLocation();

        mCurLatLng = poiInfo.location;
        tvLocationAddress.setText(poiInfo.getAddress());
    }
}
