// Stand-in for com.github.wildma:PictureSelector (no registry serves it): starts the picture picker.
package com.wildma.pictureselector;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

/**
 * Opens PictureSelectActivity for a request code; the picked (and, if asked, cropped) file's path
 * comes back to onActivityResult as the extra PICTURE_PATH.
 */
public class PictureSelector {
    public static final String PICTURE_PATH = "image_Path";
    private final Activity mActivity;
    private final Fragment mFragment;
    private final int mRequestCode;

    private PictureSelector(Activity activity, Fragment fragment, int requestCode) {
        mActivity = activity;
        mFragment = fragment;
        mRequestCode = requestCode;
    }

    public static PictureSelector create(Activity activity, int requestCode) {
        return new PictureSelector(activity, null, requestCode);
    }

    public static PictureSelector create(Fragment fragment, int requestCode) {
        return new PictureSelector(null, fragment, requestCode);
    }

    /**
     * With cropEnabled the picture is cut to the ratioWidth:ratioHeight centre and scaled to
     * cropWidth x cropHeight pixels.
     */
    public void selectPicture(boolean cropEnabled, int cropWidth, int cropHeight, int ratioWidth, int ratioHeight) {
        Intent intent = new Intent(mFragment != null ? mFragment.requireContext() : mActivity, PictureSelectActivity.class)
                .putExtra(PictureSelectActivity.CROP, cropEnabled)
                .putExtra(PictureSelectActivity.CROP_SIZE, new int[]{cropWidth, cropHeight, ratioWidth, ratioHeight});
        if (mFragment != null) {
            mFragment.startActivityForResult(intent, mRequestCode);
        } else {
            mActivity.startActivityForResult(intent, mRequestCode);
        }
    }
}
