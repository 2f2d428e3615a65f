/*
 * Starts camera, gallery and crop activities from a Fragment and hands each resulting Uri to an
 * OnAddPhotoListener. openCamera and startPhotoZoom store their output Uri in fields, which
 * onActivityResult later reports. So the same instance must receive the forwarded result. Once
 * onDestroy has run, results are ignored and the Fragment and listener references are dropped.
 */
package com.talvovan.nhb.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import java.io.File;

public class PhotoPicker {
  private static final String TAG = "PhotoPicker";
  public static final int PHOTO_REQUEST_TAKEPHOTO = 10003;// 拍照
  public static final int PHOTO_REQUEST_GALLERY = 10004;// 从相册中选择
  public static final int PHOTO_REQUEST_CROP = 10005;// 截图

  private Fragment mFragment;
  /**
   * Set by onDestroy. It makes onActivityResult ignore late results.
   */
  private boolean mIsDestroy;
  private OnAddPhotoListener mListener;
  private Uri cameraUri;//相机输出路径
  private Uri cropUri;//截图输出路径

  /**
   * 可用于接收拍照、从相册获取或截图得到的照片的Uri;拍照、相册、截图均回调
   */
  public interface OnAddPhotoListener {
    void onResult(int requestCode, Uri uri);
  }

  public PhotoPicker(Fragment fragment, OnAddPhotoListener listener) {
    mFragment = fragment;
    mListener = listener;
    mIsDestroy = false;
  }

  public void openGallery() {
    try {
      Intent getAlbum = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
      mFragment.startActivityForResult(getAlbum, PHOTO_REQUEST_GALLERY);
    } catch (ActivityNotFoundException anfe) {
      Intent intent = new Intent();
      intent.setType("image/*");
      intent.setAction(Intent.ACTION_GET_CONTENT);
      mFragment.startActivityForResult(Intent.createChooser(intent, "选择图片"),
          PHOTO_REQUEST_GALLERY);
    }
  }

  public void openCamera() {
    cameraUri = getCameraUri();
    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    // Lets the camera app access the output Uri, which is a content Uri on Android N and later.
    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
    mFragment.startActivityForResult(intent, PHOTO_REQUEST_TAKEPHOTO);
  }

  //拍照输出uri
  private Uri getCameraUri() {
    // Uses a fixed file name, so every capture overwrites the previous camera.png in the app's
    // external Pictures directory.
    File file = new File(mFragment.getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES), "camera.png");
    Uri uri;
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
      uri = Uri.fromFile(file);
    } else {
      uri = FileProvider.getUriForFile(mFragment.getActivity(), mFragment.getActivity().getPackageName() + ".provider", file);
    }
    return uri;
  }

  //截图输出uri
  private Uri getCropUri() {
    File file = new File(mFragment.getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES), "crop.png");
    return Uri.fromFile(file);
  }

  /**
   * Returns true when the result was one of this class's requests and was delivered to the
   * listener.
   */
  public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
    // Returns false when cancelled, after onDestroy, or with no listener, so the caller can handle
    // the result itself.
    if (resultCode == Activity.RESULT_CANCELED || mIsDestroy || mListener == null) {
      return false;
    }

    switch (requestCode) {
      case PHOTO_REQUEST_TAKEPHOTO:
        try {
          // The camera writes to EXTRA_OUTPUT, so the stored cameraUri is reported and the Intent
          // data is ignored. Only in this case are listener exceptions caught and logged.
          mListener.onResult(requestCode, cameraUri);
        } catch (Exception e) {
          LogUtils.e(TAG, " process result error :" + e.toString());
        }

        return true;

      case PHOTO_REQUEST_GALLERY:
        if (data != null) {
          mListener.onResult(requestCode, data.getData());
        } else {
          mListener.onResult(requestCode, null);
          LogUtils.e(TAG, " data is null, request = " + requestCode);
        }

        return true;
      case PHOTO_REQUEST_CROP:
        if (data != null) {
          // The cropped image was written to the stored cropUri, so that Uri is reported rather
          // than anything inside data.
          mListener.onResult(requestCode, cropUri);
        } else {
          mListener.onResult(requestCode, null);
          LogUtils.e(TAG, "data is null, request = " + requestCode);
        }

        return true;
      default:
        // An unknown request code still calls the listener with null, but false is returned.
        mListener.onResult(requestCode, null);
        return false;
    }
  }

  public void onDestroy() {
    mIsDestroy = true;
    mFragment = null;
    mListener = null;
  }

  /**
   * Launches from the given Activity, not the Fragment, so the crop result arrives in that
   * Activity's onActivityResult. width and height serve as both aspect ratio and output size; 300
   * and 300 give a square 300x300 PNG. Any exception is printed and the crop is not started.
   */
  public void startPhotoZoom(Activity activity, Uri uri, int width, int height) {
    try {
      cropUri = getCropUri();
      Intent intent = new Intent("com.android.camera.action.CROP");
      intent.setDataAndType(uri, "image/*");
      intent.putExtra("crop", "true");
      intent.putExtra("aspectX", width);
      intent.putExtra("aspectY", height);
      intent.putExtra("outputX", width);
      intent.putExtra("outputY", height);
      intent.putExtra("output", cropUri);
      intent.putExtra("return-data", false);
      intent.putExtra("outputFormat", "PNG");
      intent.putExtra("noFaceDetection", true);
      intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
      intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
      activity.startActivityForResult(intent, PHOTO_REQUEST_CROP);
    } catch (Exception e) {
      e.printStackTrace();
    }

  }

}
