/*
 * Creates a farm through the model and uploads a farm photo through UploadUtils, each reporting to
 * the view. newFarm refuses a farm of type CUSTOMIZE that has no photo value, so for that type the
 * photo must already be set on the bean before newFarm is called. Upload results are passed to the
 * view as the returned string.
 */
package com.talvovan.nhb.mvp.presenter;

import android.text.TextUtils;

import com.talvovan.nhb.bean.FarmBean;
import com.talvovan.nhb.constant.Type;
import com.talvovan.nhb.http.OnResultSub;
import com.talvovan.nhb.mvp.base.BasePresenter;
import com.talvovan.nhb.mvp.contract.CustomizeFarmContract;
import com.talvovan.nhb.mvp.model.CustomizeFarmModel;
import com.talvovan.nhb.util.UploadUtils;

public class CustomizeFarmPresenter extends BasePresenter<CustomizeFarmContract.Model, CustomizeFarmContract.View> implements CustomizeFarmContract.Presenter {

    @Override
    protected CustomizeFarmContract.Model createModel() {
        return new CustomizeFarmModel();
    }

    @Override
    public void newFarm(final FarmBean farmBean) {
        if (!isInputLegal(farmBean)) return;

        mModel.newFarm(farmBean, new OnResultSub<Object>(mView.getCurActivity()) {
            @Override
            public void onSuccess(Object result) {
                // The view receives the same bean that was sent, not data from the server reply.
                mView.newFarmComplete(farmBean);
            }

            @Override
            public void onFault(int code, String errorMsg) {
                mView.showToast("农场：" + errorMsg);
            }
        });
    }

    @Override
    public void uploadFile(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            mView.showToast("请选择农场照片");
            return;
        }

        UploadUtils.uploadFile(filePath, new OnResultSub<String>(mView.getCurActivity()) {
            @Override
            public void onSuccess(String result) {
                // The string returned by the upload goes to the view first, then the toast
                // confirms success.
                mView.uploadSuccess(result);
                mView.showToast("图片上传成功");
            }

            @Override
            public void onFault(int code, String errorMsg) {
                mView.showToast("上传：" + errorMsg);
            }
        });
    }

    private boolean isInputLegal(FarmBean farmBean) {
        if (TextUtils.isEmpty(farmBean.getName())) {
            mView.showToast("请输入农场名称");
            return false;
        }

        // The photo is only required for CUSTOMIZE farms; other types pass with an empty photo.
        if (farmBean.getType() == Type.Farm.CUSTOMIZE && TextUtils.isEmpty(farmBean.getPhoto())) {
            mView.showToast("请上传农场照片");
            return false;
        }

        return true;
    }
}
