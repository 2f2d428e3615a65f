/*
 * Shows the signed-in user's name and round header image, and leads to screens for phone change,
 * user details, messages and the privacy policy, plus log out. A new header passes through the
 * storage permission check, the picture selector and onActivityResult to the presenter's upload.
 * uploadSuccess then stores the image id, passes it to alertHeader and redraws the header. Update
 * checks run on each resume and when the version row is tapped, and showUpgradeDot and
 * showUpgradeDialog present the result. Accepting the dialog leads, once permission is granted, to
 * showDownloadDialog, which downloads the package, checks its signature and opens the installer.
 */
package com.talvovan.nhb.view.fragment;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.talvovan.nhb.R;
import com.talvovan.nhb.bean.AccountBean;
import com.talvovan.nhb.bean.UpgradeBean;
import com.talvovan.nhb.bean.event.UpgradeEvent;
import com.talvovan.nhb.constant.Account;
import com.talvovan.nhb.constant.Type;
import com.talvovan.nhb.http.BaseRetrofit;
import com.talvovan.nhb.mvp.base.BaseMvpFragment;
import com.talvovan.nhb.mvp.contract.MineContract;
import com.talvovan.nhb.mvp.presenter.MinePresenter;
import com.talvovan.nhb.util.DownloadUtils;
import com.talvovan.nhb.util.RxBus;
import com.talvovan.nhb.util.Utils;
import com.talvovan.nhb.view.activity.AlertPhoneActivity;
import com.talvovan.nhb.view.activity.CompleteInformationActivity;
import com.talvovan.nhb.view.activity.LoginActivity;
import com.talvovan.nhb.view.activity.MessageActivity;
import com.talvovan.nhb.view.activity.PrivacyPolicyActivity;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.wildma.pictureselector.PictureSelector;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

public class MineFragment extends BaseMvpFragment<MineContract.View, MineContract.Presenter> implements MineContract.View {

    @Bind(R.id.tv_user_name)
    TextView tvUserName;

    @Bind(R.id.iv_header)
    ImageView ivHeader;

    @Bind(R.id.tv_alert_phone)
    TextView tvAlertPhone;

    @Bind(R.id.tv_version)
    TextView tvVersion;

    @Bind(R.id.tv_upgrade_dot)
    TextView tvUpgradeDot;

    /**
     * Created in initData for this fragment and used for both the picture permission request and
     * the download permission request.
     */
    private RxPermissions rxPermissions;

    /**
     * Ticker for the download dialog's progress animation; it is set in onSubscribe and cleared by
     * dispose.
     */
    private Disposable mDownloadDisposable;
    /**
     * RxBus subscription for upgrade events, created in initView and disposed in onDestroyView, so
     * each newly created view subscribes again.
     */
    private Disposable mUpgradeDisposable;

    @Override
    protected MineContract.Presenter createPresenter() {
        return new MinePresenter();
    }

    @Override
    protected int attachLayout() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initData() {
        super.initData();

        rxPermissions = new RxPermissions(this);
    }

    @Override
    protected void initView() {
        // The change-phone row appears only when Account reports a phone login.
        tvAlertPhone.setVisibility(Account.isLoginPhone() ? View.VISIBLE : View.GONE);
        tvVersion.setText(getString(R.string.version_s, "1.0.1D"));
        mPresenter.getAccount();
        initEvent();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checking on every resume keeps the dot current after the user returns from other
        // screens. The flag is false here and true when the version row is tapped, which lets the
        // presenter tell the two apart.
        mPresenter.getNewApp(false);
    }

    private void initEvent() {

        mUpgradeDisposable = RxBus.getDefault().observable(UpgradeEvent.class)
                .compose(Utils.applySchedulers())
                .subscribe(upgradeEvent -> {
                    // The upgrade bean is carried in the version view's tag, and enabling the view
                    // lets taps on it reach onClick again.
                    tvVersion.setTag(upgradeEvent.getUpgradeBean());
                    tvVersion.setEnabled(true);
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Ends the RxBus subscription, whose callback touches tvVersion, so it cannot run against
        // a destroyed view.
        mUpgradeDisposable.dispose();
    }

    @OnClick({R.id.iv_header, R.id.tv_alert_phone, R.id.tv_version, R.id.tv_user_info, R.id.tv_station_letter, R.id.btn_exit, R.id.tv_privacy_policy})
    public void onClick(View view) {
        // Every id in the annotation has a case here; any other id does nothing.
        switch (view.getId()) {

            case R.id.iv_header:
                checkPermission();
                break;

            case R.id.tv_alert_phone:
                startActivity(new Intent(mContext, AlertPhoneActivity.class));
                break;

            case R.id.tv_version:
                mPresenter.getNewApp(true);
                break;

            case R.id.tv_user_info:
                startActivity(new Intent(mContext, CompleteInformationActivity.class));
                break;

            case R.id.tv_station_letter:
                startActivity(new Intent(mContext, MessageActivity.class));
                break;

            case R.id.btn_exit:
                mPresenter.logOut();
                break;

            case R.id.tv_privacy_policy:
                startActivity(new Intent(mContext, PrivacyPolicyActivity.class));
                break;
        }
    }

    @Override
    public void toLogin() {
        startActivity(new Intent(mContext, LoginActivity.class));
        // Finishing the host activity leaves only the login screen, so pressing back does not
        // return to the signed-in screens.
        getActivity().finish();
    }

    @Override
    public void getAccount(AccountBean.UserBean user) {

        // Any other type shows the company name.
        if (user.getType() == Type.Farmers.INDIVIDUAL) {
            tvUserName.setText(user.getRealName());
        } else {
            tvUserName.setText(user.getCompanyName());
        }

        String headerPath = BaseRetrofit.getBaseUrl() + "file/download/image.do?fileId=" + user.getHeader();
        loadHeader(headerPath);
    }

    private void loadHeader(String headerPath) {
        // With the disk cache skipped, every load is fetched again. The default header shows while
        // the image loads and when the request fails.
        Glide.with(mContext).load(headerPath)
                .transform(new CircleCrop())
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .placeholder(R.drawable.img_default_header)
                .error(R.drawable.img_default_header)
                .into(ivHeader);
    }

    @Override
    public void uploadSuccess(String path, String imageId) {

        // The stored user is updated with the new image id, so later reads of Account.getUser
        // return it.
        AccountBean.UserBean userBean = Account.getUser();
        userBean.setHeader(imageId);
        Account.updateUser(userBean);

        mPresenter.alertHeader(imageId);

        // Glide's into must run on the main thread, so the reload is posted there from whichever
        // thread reported the upload.
        AndroidSchedulers.mainThread().scheduleDirect(() -> loadHeader(path));
    }

    @Override
    public void showUpgradeDot(boolean isShow) {
        // INVISIBLE keeps the dot's space in the layout. The version row is clickable only while
        // an update is flagged.
        tvUpgradeDot.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
        tvVersion.setEnabled(isShow);
    }

    @Override
    public void showUpgradeDialog(UpgradeBean upgradeBean) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(upgradeBean.getTitle());
        builder.setMessage(upgradeBean.getVersionDesc());
        // Accepting leads to the download only after storage permission is granted; cancelling
        // just closes the dialog.
        builder.setPositiveButton("确定", (dialog, which) -> checkSavePermission(upgradeBean));
        builder.setNegativeButton("取消", (dialog, which) -> {
        });
        builder.show();
    }

    private void dispose() {
        // Guards against a second call, from onError and then from the dismiss listener. The field
        // is nulled so a finished ticker is not kept.
        if (mDownloadDisposable != null && !mDownloadDisposable.isDisposed()) {
            mDownloadDisposable.dispose();
            mDownloadDisposable = null;
        }
    }

    public void showDownloadDialog(UpgradeBean upgradeBean) {

        // Packages go into an nhb folder at the root of external storage, which is why both
        // storage permissions are requested first.
        File downloadDir = new File(Environment.getExternalStorageDirectory().getAbsoluteFile() + "/nhb/");
        // getName drops any directory part of the version string, so a version of "x/2.0" still
        // ends up as "2.0.apk" directly in downloadDir.
        File apkFile = new File(downloadDir, new File(upgradeBean.getVersionStr() + ".apk").getName());

        if (!apkFile.exists()) {
            downloadDir.mkdirs();
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);

        View contentView = LayoutInflater.from(getContext())
                .inflate(R.layout.dialog_download_layout, null);

        final ProgressBar progressBar = contentView.findViewById(R.id.upgrade_pb);
        TextView tipsTextView = contentView.findViewById(R.id.upgrade_tips_tv);
        TextView progressTextView = contentView.findViewById(R.id.upgrade_progress_tv);

        builder.setTitle(upgradeBean.getVersionStr());

        builder.setView(contentView);

        // Because the dialog cannot be cancelled, it closes only through the dismiss calls in the
        // download callbacks, and its dismiss listener also stops the animation.
        AlertDialog dialog = builder.setCancelable(false).show();

        // A one-element array lets the anonymous observer update the count, since captured locals
        // must be effectively final.
        final int[] progress = {0};

        // Indeterminate-style animation: cycles the bar while the download runs
        Observable.interval(100, TimeUnit.MILLISECONDS)
                .compose(Utils.applySchedulers())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDownloadDisposable = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        // The count rises by 10 every 100 ms, so the shown values are 10, 20, up
                        // to 100. Then 110 exceeds 100 and resets to 0, so one sweep takes 11
                        // ticks, or 1.1 seconds.
                        progress[0] = progress[0] + 10;

                        if (progress[0] > 100) {
                            progress[0] = 0;
                        }

                        progressBar.setProgress(progress[0]);
                    }

                    @Override
                    public void onError(Throwable e) {
                        dispose();
                    }

                    @Override
                    public void onComplete() {

                    }
                });

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                dispose();
            }
        });

        // The download is started off the main thread, and each callback posts its UI work back to
        // the main thread, where toasts, dialogs and the installer are handled.
        Schedulers.newThread().scheduleDirect(new Runnable() {
            @Override
            public void run() {
                DownloadUtils.downFile(BaseRetrofit.getBaseUrl() + "file/download.do?fileId=" + upgradeBean.getUrl(), apkFile, new DownloadUtils.DownloadCallBack() {
                    @Override
                    public void downloadSuccess() {

                        AndroidSchedulers.mainThread().scheduleDirect(() -> {
                            // The package is installed only if its signature matches this app's.
                            // Otherwise the file is deleted and a toast reports the failed check.
                            if (isSignedLikeThisApp(mContext, apkFile)) {
                                installApk(mContext, apkFile);
                            } else {
                                apkFile.delete();
                                showToast("安装包校验失败");
                            }
                            // Dismissing also fires the dismiss listener, which disposes the
                            // progress animation.
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        });
                    }

                    @Override
                    public void downloadFailed(String errorStr) {
                        AndroidSchedulers.mainThread().scheduleDirect(() -> {
                            showToast(errorStr);
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        });
                    }

                    @Override
                    public void downloadProgress(int progress) {
                        AndroidSchedulers.mainThread().scheduleDirect(() -> {
                        });
                    }
                });
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 21 is the request code that checkPermission gives PictureSelector. When no Intent comes
        // back, nothing is uploaded.
        if (requestCode == 21) {
            if (data != null) {
                // The chosen picture's path arrives in the image_Path extra and is handed to the
                // presenter for upload.
                String picturePath = data.getStringExtra("image_Path");
                mPresenter.uploadFile(picturePath);
            }
        }
    }

    private void checkPermission() {

        // With a single permission, requestEach emits once. The picker opens only when that
        // permission is granted; otherwise a toast points the user to settings.
        rxPermissions.requestEach(Manifest.permission.READ_EXTERNAL_STORAGE)
                .compose(Utils.applySchedulers())
                .subscribe(permission -> {
                    if (permission.granted) {
                        PictureSelector.create(this, 21).selectPicture(true, 200, 200, 1, 1);
                    } else {
                        showToast("请前往设置允许存储权限，否则无法上传照片");
                    }
                });
    }

    private void checkSavePermission(UpgradeBean upgradeBean) {
        // requestEachCombined emits once for both permissions, granted only when both are, so
        // showDownloadDialog runs at most once.
        rxPermissions.requestEachCombined(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .compose(Utils.applySchedulers())
                .subscribe(permission -> {
                    if (permission.granted) {
                        showDownloadDialog(upgradeBean);
                    } else {
                        showToast("请前往设置允许存储权限，否则无法下载文件");
                    }
                });
    }

    /**
     * Returns true only when the archive parses, carries at least one signature, declares this
     * app's package name, and has the same signatures in the same order as the installed app. If
     * the installed package cannot be found, the result is false.
     */
    private boolean isSignedLikeThisApp(Context context, File file) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            return archive != null && archive.signatures != null && archive.signatures.length > 0
                    && context.getPackageName().equals(archive.packageName)
                    && Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Hands the package to the system installer. From Android N, a file Uri in an intent is
     * refused, so the file is shared through the FileProvider authority with a read grant.
     * getUriForFile throws if that authority is not configured or the file lies outside its paths.
     */
    private void installApk(Context context, File file) {
        //创建Intent意图
        Intent intent = new Intent();
        //设置Action
        intent.setAction(Intent.ACTION_VIEW);
        //设置Data和Type（MIME type）
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri contentUri = FileProvider.getUriForFile(context, "com.talvovan.nhb.fileProvider", file);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        //启动Activity
        context.startActivity(intent);
    }
}
