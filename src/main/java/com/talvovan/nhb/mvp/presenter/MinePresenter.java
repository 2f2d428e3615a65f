/*
 * Backs the profile screen: it reads the stored user through the model, logs out, uploads a new
 * avatar, and checks for an app update. Changing the avatar takes two steps. uploadFile sends the
 * image and reports the local path and the server's string result to the view. alertHeader then
 * sends a file id to the model. getNewApp serves both a silent check and a user-triggered one,
 * chosen by its flag.
 */
package com.talvovan.nhb.mvp.presenter;

import android.text.TextUtils;

import com.talvovan.nhb.bean.AccountBean;
import com.talvovan.nhb.bean.UpgradeBean;
import com.talvovan.nhb.bean.params.AppType;
import com.talvovan.nhb.constant.Account;
import com.talvovan.nhb.http.OnLocalSub;
import com.talvovan.nhb.http.OnResultSub;
import com.talvovan.nhb.mvp.base.BasePresenter;
import com.talvovan.nhb.mvp.contract.MineContract;
import com.talvovan.nhb.mvp.model.MineModel;
import com.talvovan.nhb.util.LogUtils;
import com.talvovan.nhb.util.UploadUtils;

public class MinePresenter extends BasePresenter<MineContract.Model, MineContract.View> implements MineContract.Presenter {

    @Override
    protected MineContract.Model createModel() {
        return new MineModel();
    }

    @Override
    public void logOut() {
        // Account state is cleared before the view is sent to login.
        Account.logout();
        mView.toLogin();
    }

    @Override
    public void getAccount() {
        mModel.getAccount(new OnLocalSub<AccountBean.UserBean>() {
            @Override
            public void onSuccess(AccountBean.UserBean result) {
                mView.getAccount(result);
            }

            @Override
            public void onFault(String errorMsg) {
                mView.showToast("用户:" + errorMsg);
            }
        });
    }


    @Override
    public void uploadFile(final String filePath) {
        // An empty path stops with a toast asking for a photo, before any upload starts.
        if(TextUtils.isEmpty(filePath)){
            mView.showToast("请选择头像照片");
            return;
        }
        UploadUtils.uploadFile(filePath, new OnResultSub<String>(mView.getCurActivity()) {
            @Override
            public void onSuccess(String result) {
                // The view gets both the local path and the string the upload returned.
                mView.uploadSuccess(filePath, result);
                mView.showToast("图片上传成功");
            }

            @Override
            public void onFault(int code, String errorMsg) {
                mView.showToast("头像上传：" + errorMsg);
            }
        });
    }

    @Override
    public void alertHeader(String fileId) {
        mModel.alertHeader(fileId, new OnResultSub<Object>() {
            @Override
            public void onSuccess(Object result) {
                LogUtils.d("更新头像成功");
            }

            @Override
            public void onFault(int code, String errorMsg) {
                mView.showToast("更新头像：" + errorMsg);
            }
        });
    }

    @Override
    public void getNewApp(final boolean isClick) {
        mModel.getNewApp(new AppType(), new OnResultSub<UpgradeBean>() {
            @Override
            public void onSuccess(UpgradeBean result) {
                if(result == null) return;
                // An update counts as available when the server's version number is greater than
                // 2, e.g. 3 gives true and 2 gives false.
                boolean isUpgrade = result.getVersionNum() > 2;
                // A silent check (isClick false) only toggles the dot, for either answer. A click
                // opens the dialog only when an update exists and otherwise does nothing.
                if(!isClick) mView.showUpgradeDot(isUpgrade);
                if(isClick && isUpgrade) mView.showUpgradeDialog(result);
            }

            @Override
            public void onFault(int code, String errorMsg) {
                // Failures stay quiet for silent checks and are toasted only when the user asked
                // for the check.
                if(isClick) mView.showToast("检查更新：" + errorMsg);
            }
        });
    }
}
