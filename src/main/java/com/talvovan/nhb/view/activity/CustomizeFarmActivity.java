/*
 * Creates a farm from a template passed in the intent, with a name typed by the user and an
 * optional photo. Tapping the photo asks for storage permission, then opens the picture picker.
 * The picked file is uploaded at once through the presenter, and uploadSuccess keeps the returned
 * file id and shows the image. Save sends the name, the template's type and that id, and
 * newFarmComplete announces the new farm on RxBus and closes the screen.
 */
package com.talvovan.nhb.view.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import butterknife.Bind;
import butterknife.OnClick;

import com.talvovan.nhb.R;
import com.talvovan.nhb.bean.FarmBean;
import com.talvovan.nhb.bean.LocalFarm;
import com.talvovan.nhb.bean.event.NewFarmEvent;
import com.talvovan.nhb.constant.Constant;
import com.talvovan.nhb.http.BaseRetrofit;
import com.talvovan.nhb.mvp.base.BaseMvpActivity;
import com.talvovan.nhb.mvp.contract.CustomizeFarmContract;
import com.talvovan.nhb.mvp.presenter.CustomizeFarmPresenter;
import com.talvovan.nhb.util.RxBus;
import com.talvovan.nhb.util.Utils;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.wildma.pictureselector.PictureSelector;

/**
 * Creates a farm of the template chosen in NewFarmActivity: a name and a photo, which is uploaded
 * as soon as it is picked.
 */
public class CustomizeFarmActivity extends BaseMvpActivity<CustomizeFarmContract.View, CustomizeFarmContract.Presenter> implements CustomizeFarmContract.View {

    /**
     * Identifies the picker's answer in onActivityResult.
     */
    private static final int REQUEST_CODE_PICTURE = 21;

    @Bind(R.id.et_name)
    EditText etName;
    @Bind(R.id.iv_photo)
    ImageView ivPhoto;

    /**
     * Only the template's type is used, and only when saving.
     */
    private LocalFarm mLocalFarm;
    /**
     * File id of the uploaded photo, null until an upload succeeds.
     */
    private String mPhoto;

    @Override
    protected CustomizeFarmContract.Presenter createPresenter() {
        return new CustomizeFarmPresenter();
    }

    @Override
    protected int attachLayout() {
        return R.layout.activity_customize_farm;
    }

    @Override
    protected void initData() {
        super.initData();
        mLocalFarm = getIntent().getExtras().getParcelable(Constant.IntentKey.BEAN);
    }

    @Override
    protected void initView() {
        initTitle(R.string.customize_farm);
    }

    @OnClick({R.id.iv_photo, R.id.btn_save})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_photo:
                checkPermission();
                break;
            case R.id.btn_save:
                FarmBean farmBean = new FarmBean();
                farmBean.setName(etName.getText().toString().trim());
                farmBean.setType(mLocalFarm.getType());
                // If no upload has finished yet, mPhoto is still null and the farm is sent without
                // a photo.
                farmBean.setPhoto(mPhoto);
                mPresenter.newFarm(farmBean);
                break;
            default:
                break;
        }
    }

    private void checkPermission() {
        // requestEach emits one result per requested permission, here exactly one. The schedulers
        // transformer delivers it on the main thread, where the picker can be started.
        new RxPermissions(this).requestEach(Manifest.permission.READ_EXTERNAL_STORAGE)
                .compose(Utils.applySchedulers())
                .subscribe(permission -> {
                    if (permission.granted) {
                        PictureSelector.create(this, REQUEST_CODE_PICTURE).selectPicture(true, 400, 300, 4, 3);
                    } else {
                        // When storage permission is refused, the picker is not opened and a toast
                        // tells the user to allow storage access in the settings.
                        showToast("请前往设置允许存储权限，否则无法上传照片");
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, another request code or a missing intent is ignored, so mPhoto keeps
        // any earlier upload.
        if (requestCode == REQUEST_CODE_PICTURE && resultCode == Activity.RESULT_OK && data != null) {
            String path = data.getStringExtra(PictureSelector.PICTURE_PATH);
            // The picked image is not shown yet; it appears only after uploadSuccess.
            mPresenter.uploadFile(path);
        }
    }

    @Override
    public void uploadSuccess(String fileId) {
        mPhoto = fileId;
        ivPhoto.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The image is loaded back from the server by its id, e.g. fileId "a1" gives the base url
        // followed by "file/download/image.do?fileId=a1". The centre-crop scale type is set only
        // once a real photo replaces the placeholder.
        Utils.displayImage(BaseRetrofit.getBaseUrl() + "file/download/image.do?fileId=" + fileId, ivPhoto);
    }

    @Override
    public void newFarmComplete(FarmBean farmBean) {
        // Announces the new farm to every RxBus subscriber before this screen closes.
        RxBus.getDefault().post(new NewFarmEvent());
        finish();
    }
}
