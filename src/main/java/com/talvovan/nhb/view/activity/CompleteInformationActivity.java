/*
 * Shows the farmer profile form, either to register a new user or to view and edit the user stored
 * in Account. initView picks the mode: with a saved token it fills the form from the stored user
 * and sets the edit flag, and without one it starts an empty individual form and asks for location
 * permission. The radio buttons set mFarmersType and relabel the inputs, and the region dialog
 * sets mOrgBean. The location comes from the first nearby POI until the user picks one on
 * AlertLocationActivity. Saving builds a UserParams from this state and hands it to the presenter,
 * whose callbacks open the main screen or store the edited user and close.
 */
package com.talvovan.nhb.view.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.Bind;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.talvovan.nhb.R;
import com.talvovan.nhb.bean.AccountBean;
import com.talvovan.nhb.bean.OrgStructureBean;
import com.talvovan.nhb.bean.params.UserParams;
import com.talvovan.nhb.constant.Account;
import com.talvovan.nhb.constant.Constant;
import com.talvovan.nhb.constant.Type;
import com.talvovan.nhb.mvp.base.BaseMapMvpActivity;
import com.talvovan.nhb.mvp.contract.CompleteInformationContract;
import com.talvovan.nhb.mvp.presenter.CompleteInformationPresenter;
import com.talvovan.nhb.util.Utils;
import com.talvovan.nhb.view.fragment.AddressPickerDialog;
import com.talvovan.nhb.view.fragment.BottomListDialog;
import com.talvovan.nhb.widget.CustomRadioButton;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.List;

/**
 * 描述：完善资料
 */

public class CompleteInformationActivity
        extends BaseMapMvpActivity<CompleteInformationContract.View, CompleteInformationContract.Presenter>
        implements CompleteInformationContract.View {

    @Bind(R.id.rb_individual_farmers)
    CustomRadioButton rbIndividualFarmers;
    @Bind(R.id.rb_enterprise_farmers)
    CustomRadioButton rbEnterpriseFarmers;
    @Bind(R.id.et_one)
    EditText etOne;
    @Bind(R.id.et_two)
    EditText etTwo;
    @Bind(R.id.et_three)
    EditText etThree;
    @Bind(R.id.et_four)
    EditText etFour;
    @Bind(R.id.et_service_address)
    EditText etServiceAddress;
    @Bind(R.id.tv_one)
    TextView tvOne;
    @Bind(R.id.tv_two)
    TextView tvTwo;
    @Bind(R.id.tv_location_address)
    TextView tvLocationAddress;
    @Bind(R.id.layout_business)
    LinearLayout layoutBusiness;
    @Bind(R.id.tv_right)
    TextView tvRight;
    @Bind(R.id.btn_save_data)
    Button btnSaveData;

    /**
     * Phone and code come from the launching intent's extras and are sent through setPhone and
     * setWxUnionId in every save or update; they stay null when no extras were passed.
     */
    private String mPhone;
    private String mCode;
    //农户类型 0个人 1企业
    private int mFarmersType;
    //组织结构
    private OrgStructureBean mOrgBean;
    /**
     * Coordinates sent with the profile, set by the first automatic POI result or by a manual
     * pick, and null until either arrives.
     */
    private LatLng mCurLatLng;
    /**
     * Stored user, assigned only when an account with a token existed at startup; initUserInfo,
     * updateInputEnable and updateSuccess assume it is set.
     */
    private AccountBean.UserBean mUserBean;
    @Override
    protected int attachLayout() {
        return R.layout.activity_complete_information;
    }

    @Override
    protected CompleteInformationContract.Presenter createPresenter() {
        return new CompleteInformationPresenter();
    }

    private RxPermissions rxPermissions;

    @Override
    protected void initData() {
        super.initData();
        rxPermissions = new RxPermissions(this);

        if (getIntent().getExtras() != null) {
            mPhone = getIntent().getExtras().getString(Constant.IntentKey.PHONE);
            mCode = getIntent().getExtras().getString(Constant.IntentKey.CODE);

        }
    }


    @Override
    protected void initView() {
        super.initView();

        AccountBean accountBean = Account.getAccount();
        // A stored account counts as logged in only when its token is non-empty; in this branch
        // the type choice, region and location views are disabled.
        if (accountBean != null && !TextUtils.isEmpty(accountBean.getToken())){
            //有数据,显示信息，没按钮
            mUserBean = accountBean.getUser();
            initTitle(R.string.user_info);
            // Must follow the assignment of mUserBean, since initUserInfo reads it.
            hasNoRightBtn();
            rbIndividualFarmers.setEnabled(false);
            rbEnterpriseFarmers.setEnabled(false);
            etServiceAddress.setEnabled(false);
            tvLocationAddress.setEnabled(false);
            clearDrawable(etServiceAddress);
        } else {
            //没数据显示输入框
            initTitle(R.string.complete_information);
            // When this changes the check state it fires onCheckedChangeListener, which sets
            // mFarmersType and clears the inputs through updateLayout.
            rbIndividualFarmers.setChecked(true);
            // true only requests the permission so automatic location can work; it does not open
            // the location picker.
            checkPermission(true);

        }
    }


    private void hasRightBtn() {
        tvRight.setText(R.string.alert);
        tvRight.setVisibility(View.VISIBLE);
        tvLocationAddress.setVisibility(View.GONE);
        //是否处于编辑状态
        updateInputEnable();
    }
    private void hasNoRightBtn() {
        // The flag is set before initUserInfo because checking a radio button there calls
        // updateLayout, which refills the inputs from mUserBean only while the flag is true and
        // would otherwise blank them.
        isAlertInfo = true;
        btnSaveData.setVisibility(View.VISIBLE);
        initUserInfo();
    }

    private void initUserInfo() {

        // A type matching neither case leaves the radio buttons and inputs untouched, but the
        // region and address below are still filled.
        switch (mUserBean.getType()){
            case Type.Farmers.INDIVIDUAL:
                rbIndividualFarmers.setChecked(true);
                tvOne.setText(R.string.real_name);
                tvTwo.setText(R.string.identification_number);
                etOne.setText(mUserBean.getRealName());
                etTwo.setText(mUserBean.getIdCardNumber());
                layoutBusiness.setVisibility(View.GONE);
                break;
            case Type.Farmers.ENTERPRISE:

                rbEnterpriseFarmers.setChecked(true);
                tvOne.setText(R.string.business_name);
                tvTwo.setText(R.string.business_license);
                etOne.setText(mUserBean.getCompanyName());
                etTwo.setText(mUserBean.getBusinessLicense());
                etThree.setText(mUserBean.getCompanyContactPerson());
                etFour.setText(mUserBean.getCompanyContactWay());
                layoutBusiness.setVisibility(View.VISIBLE);
                break;
        }

        etServiceAddress.setText(mUserBean.getRegionFullName());
        tvLocationAddress.setText(mUserBean.getAddress());

    }

    /**
     * 右侧按钮是否可以编辑
     */
    boolean isAlertInfo = false;
    /**
     * Called after the flag is flipped. Leaving edit mode first reloads the stored user,
     * discarding typed changes; then the button label, the type choice, the first two inputs and
     * the save button follow the flag. Example: going from false to true shows cancel, enables the
     * inputs and shows save; going from true to false restores the data and hides save.
     */
    private void updateInputEnable() {
        //是否处于编辑状态
        if(!isAlertInfo) {
            //还原数据
            initUserInfo();
        }

        tvRight.setText(isAlertInfo ? R.string.cancel : R.string.alert);
        rbIndividualFarmers.setEnabled(isAlertInfo);
        rbEnterpriseFarmers.setEnabled(isAlertInfo);
        etOne.setEnabled(isAlertInfo);
        etTwo.setEnabled(isAlertInfo);
        btnSaveData.setVisibility(isAlertInfo ? View.VISIBLE : View.GONE);
    }



    /**
     * 地址修改过就不获取定位地址了
     */
    private boolean isManualChooseLocation = false;

    @Override
    public void getPoiInfoList(List<PoiInfo> poiInfoList) {
        // Once the user has chosen a location by hand, later automatic results are ignored so they
        // cannot overwrite it; an empty list keeps the current address.
        if (Utils.isEmpty(poiInfoList) || isManualChooseLocation) {
            return;
        }
        // Only the first POI is used.
        PoiInfo poiInfo = poiInfoList.get(0);
        mCurLatLng = poiInfo.location;
        tvLocationAddress.setText(poiInfo.getAddress());
    }


    @OnClick({R.id.tv_location_address, R.id.et_service_address, R.id.tv_right, R.id.btn_save_data})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_right:
                // Toggles between viewing and editing the stored user.
                isAlertInfo = !isAlertInfo;
                updateInputEnable();
                break;
            case R.id.btn_save_data:
                // The same flag picks the call: in the logged-in mode it is true and the profile
                // is updated, while in the registration mode it stays false and a new profile is
                // saved.
                if(isAlertInfo) {
                    mPresenter.updateData(createParams());
                } else {
                    mPresenter.saveData(createParams());
                }
                break;
            case R.id.et_service_address:
                //选择所属区域
                showChooseAddressDialog();
                break;
            case R.id.tv_location_address:
                // false means the picker screen opens once permission is granted.
                checkPermission(false);
                break;
        }
    }

    /**
     * Optional parts are added only when known: the id for an existing user, the coordinates once
     * a location exists, and the org id once a region was picked. The type decides which inputs
     * are read: an enterprise sends all four inputs, an individual only the first two, and any
     * other type sends none.
     */
    private UserParams createParams(){
        UserParams params = new UserParams();
        if (mUserBean != null ){
            params.setId(mUserBean.getId());
        }

        params.setPhone(mPhone);
        params.setWxUnionId(mCode);
        params.setType(mFarmersType);
        if (mCurLatLng != null) {
            params.setLatitude(mCurLatLng.latitude);
            params.setLongitude(mCurLatLng.longitude);
        }
        if (mOrgBean != null) {
            params.setOrgId(mOrgBean.getId());
        }

        switch (mFarmersType) {
            case Type.Farmers.INDIVIDUAL:
                params.setRealName(etOne.getText().toString());
                params.setIdCardNumber(etTwo.getText().toString());
                break;
            case Type.Farmers.ENTERPRISE:
                params.setCompanyName(etOne.getText().toString());
                params.setBusinessLicense(etTwo.getText().toString());
                params.setCompanyContactPerson(etThree.getText().toString());
                params.setCompanyContactWay(etFour.getText().toString());
                break;
        }
        return params;
    }

    @OnCheckedChanged({R.id.rb_individual_farmers, R.id.rb_enterprise_farmers})
    public void onCheckedChangeListener(CompoundButton view, boolean isChecked){
        // Unchecking is ignored, so switching buttons, which unchecks one and checks the other,
        // updates the layout once.
        if (isChecked) {
            switch (view.getId()) {
                case R.id.rb_individual_farmers:
                    mFarmersType = Type.Farmers.INDIVIDUAL;
                    break;
                case R.id.rb_enterprise_farmers:
                    mFarmersType = Type.Farmers.ENTERPRISE;
                    break;
            }
            updateLayout();
        }
    }
    private void updateLayout(){
        switch (mFarmersType) {
            case Type.Farmers.INDIVIDUAL:
                tvOne.setText(R.string.real_name);
                tvTwo.setText(R.string.identification_number);
                // In edit mode, switching type shows the stored values for that type; otherwise
                // the inputs are cleared. etThree and etFour are never changed here.
                if(isAlertInfo && mUserBean != null) {
                    etOne.setText(mUserBean.getRealName());
                    etTwo.setText(mUserBean.getIdCardNumber());
                } else {
                    etOne.setText("");
                    etTwo.setText("");
                }
                layoutBusiness.setVisibility(View.GONE);
                break;
            case Type.Farmers.ENTERPRISE:
                tvOne.setText(R.string.business_name);
                tvTwo.setText(R.string.business_license);
                if(isAlertInfo && mUserBean != null) {
                    etOne.setText(mUserBean.getCompanyName());
                    etTwo.setText(mUserBean.getBusinessLicense());
                } else {
                    etOne.setText("");
                    etTwo.setText("");
                }
                layoutBusiness.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void toMain() {
        startActivityFinish(MainActivity.class);
    }

    @Override
    public void updateSuccess(UserParams params) {
        // Copies the saved values into the stored user and persists it through Account before
        // closing; mUserBean must be set, which holds on the update path.
        mUserBean.setType(params.getType());
        switch (params.getType()){
            case Type.Farmers.INDIVIDUAL:
                mUserBean.setRealName(params.getRealName());
                mUserBean.setIdCardNumber(params.getIdCardNumber());
                break;
            case Type.Farmers.ENTERPRISE:
                mUserBean.setCompanyName(params.getCompanyName());
                mUserBean.setBusinessLicense(params.getBusinessLicense());
                mUserBean.setCompanyContactPerson(params.getCompanyContactPerson());
                mUserBean.setCompanyContactWay(params.getCompanyContactWay());
                break;
        }
        Account.updateUser(mUserBean);
        showToast("用户信息更新成功");
        finish();
    }


    @SuppressLint("CheckResult")
    private void checkPermission(boolean init) {

        // requestEach emits one result for the single permission; a denial only shows a message
        // and leaves the form usable.
        rxPermissions.requestEach(Manifest.permission.ACCESS_FINE_LOCATION)
                .compose(Utils.applySchedulers())
                .subscribe(permission -> {
                    if (permission.granted) {
                        if (!init){
                            Intent intent = new Intent(mContext, AlertLocationActivity.class);
                            startActivityForResult(intent, REQUEST_CODE_LOCATION);
                        }
                    } else {
                        // Oups permission denied
                        showToast("请前往设置允许定位权限，否则无法定位位置");
                    }
                });
    }


    /**
     * Request code matched in onActivityResult to recognise results from AlertLocationActivity.
     */
    private final int REQUEST_CODE_LOCATION = 1001;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are dropped before the request code is checked.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_CODE_LOCATION){
            dealLocationResult(data);
        }

    }

    private void dealLocationResult(Intent data) {
        if (data == null){
            return;
        }

        PoiInfo poiInfo = data.getParcelableExtra(Constant.IntentKey.BEAN);
        if (poiInfo == null){
            return;
        }
        // Marking the choice as manual and stopping location keeps later POI results from
        // replacing this address.
        isManualChooseLocation = true;
        stopLocation();
        mCurLatLng = poiInfo.location;
        tvLocationAddress.setText(poiInfo.getAddress());


    }

    /**
     * 显示选择区域的对话框
     */
    public void showChooseAddressDialog() {
        // The picked item becomes mOrgBean, whose id createParams sends, and its alias is shown in
        // the region field.
        AddressPickerDialog dialog = new AddressPickerDialog((v, item) -> {
            mOrgBean = item;
            etServiceAddress.setText(mOrgBean.getAlias());
        });

        dialog.show(getSupportFragmentManager(), BottomListDialog.TAG);
    }


}
