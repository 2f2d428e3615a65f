/*
 * Registers (saveData) or updates (updateData) the user profile after isLegalInput checks the
 * fields. A successful registration stores the returned account and the login type and then opens
 * the main screen, while an update hands the submitted params back to the view. The boolean passed
 * to isLegalInput decides whether location and region are also required: they are for
 * registration, not for updates.
 */
package com.talvovan.nhb.mvp.presenter;

import android.text.TextUtils;

import com.talvovan.nhb.R;
import com.talvovan.nhb.bean.AccountBean;
import com.talvovan.nhb.bean.params.UserParams;
import com.talvovan.nhb.constant.Account;
import com.talvovan.nhb.constant.Type;
import com.talvovan.nhb.http.OnResultSub;
import com.talvovan.nhb.mvp.base.BasePresenter;
import com.talvovan.nhb.mvp.contract.CompleteInformationContract;
import com.talvovan.nhb.mvp.model.CompleteInformationModel;

public class CompleteInformationPresenter extends BasePresenter<CompleteInformationContract.Model, CompleteInformationContract.View> implements CompleteInformationContract.Presenter {

    @Override
    protected CompleteInformationContract.Model createModel() {
        return new CompleteInformationModel();
    }

    @Override
    public void saveData(final UserParams params) {
        if (!isLegalInput(params, false)) return;

        mModel.saveData(params, new OnResultSub<AccountBean>(mView.getCurActivity()) {
            @Override
            public void onSuccess(AccountBean result) {
                Account.updateAccount(result);
                // Login type is derived from the params: an empty phone means WECHAT, anything
                // else PHONE.
                Account.saveLoginType(TextUtils.isEmpty(params.getPhone()) ? Type.Login.WECHAT : Type.Login.PHONE);
                mView.toMain();
            }

            @Override
            public void onFault(int code, String errorMsg) {
                mView.showToast("注册用户：" + errorMsg);
            }
        });
    }

    @Override
    public void updateData(final UserParams params) {
        // Passing true skips the location and region checks, which only registration needs.
        if (!isLegalInput(params, true)) return;

        mModel.updateData(params, new OnResultSub<Object>(mView.getCurActivity()) {
            @Override
            public void onSuccess(Object result) {
                mView.updateSuccess(params);
            }

            @Override
            public void onFault(int code, String errorMsg) {
                mView.showToast("更新用户：" + errorMsg);
            }
        });
    }

    /**
     * 检查输入的数据是否合理
     *
     * @param params
     * @return
     */
    private boolean isLegalInput(UserParams params, boolean alert) {
        int type = params.getType();
        // Types other than INDIVIDUAL and ENTERPRISE skip the field checks and go straight to the
        // registration-only checks.
        switch (type) {
            case Type.Farmers.INDIVIDUAL: //个人用户
                if (TextUtils.isEmpty(params.getRealName()) || TextUtils.isEmpty(params.getIdCardNumber())) {
                    mView.showToast(R.string.tips_plz_complete_information);
                    return false;
                }

                // Only the length is tested: 15 or 18 characters pass, e.g. 17 is rejected.
                if (params.getIdCardNumber().length() != 15 && params.getIdCardNumber().length() != 18) {
                    mView.showToast(R.string.tips_identification_number_not_legal);
                    return false;
                }
                break;
            case Type.Farmers.ENTERPRISE: //企业用户
                // All four company fields must be filled; any single empty one fails with the same
                // toast.
                if (TextUtils.isEmpty(params.getCompanyName())
                        || TextUtils.isEmpty(params.getBusinessLicense())
                        || TextUtils.isEmpty(params.getCompanyContactPerson())
                        || TextUtils.isEmpty(params.getCompanyContactWay())
                        ) {
                    mView.showToast(R.string.tips_plz_complete_information);
                    return false;
                }
                break;
        }

        if (!alert) {
            // A value of exactly 0 in either coordinate is treated as no location obtained.
            if (params.getLongitude() == 0 || params.getLatitude() == 0) {
                mView.showToast("未获取到当前定位信息");
                return false;
            }

            if (params.getOrgId() == null) {
                mView.showToast("请选择所在地区");
                return false;
            }
        }

        return true;
    }
}
