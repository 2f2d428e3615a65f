package com.talvovan.nhb.mvp.contract;

import com.talvovan.nhb.bean.AccountBean;
import com.talvovan.nhb.bean.UpgradeBean;
import com.talvovan.nhb.bean.params.AppType;
import com.talvovan.nhb.http.OnLocalSub;
import com.talvovan.nhb.http.OnResultSub;
import com.talvovan.nhb.mvp.base.BaseContract;

/**
 * MVP contract for the personal page: account, app upgrade, avatar and logout.
 */
public interface MineContract {
    interface View extends BaseContract.IView {
        void getAccount(AccountBean.UserBean user);

        void showUpgradeDot(boolean show);

        void showUpgradeDialog(UpgradeBean bean);

        void uploadSuccess(String path, String imageId);

        void toLogin();
    }

    interface Model extends BaseContract.IModel {
        void getAccount(OnLocalSub callback);

        void getNewApp(AppType params, OnResultSub callback);

        /**
         * Sends the file id of an uploaded avatar to the server.
         */
        void alertHeader(String fileId,OnResultSub callback);
    }

    interface Presenter extends BaseContract.IPresenter<View> {
        void getAccount();

        /**
         * isClick chooses between opening the upgrade dialog and just showing the upgrade dot.
         */
        void getNewApp(boolean isClick);

        void alertHeader(String fileId);

        /**
         * uploadFile has no model method; the view gets both the local path and the uploaded
         * image id.
         */
        void uploadFile(String path);

        /**
         * logOut has no model method here; the view reports its end with toLogin.
         */
        void logOut();
    }
}
