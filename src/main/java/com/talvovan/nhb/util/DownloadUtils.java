/*
 * Downloads a URL into a local file with OkHttp, blocking the calling thread, and reports back
 * through DownloadCallBack. downFile first reports progress 0, rejects an empty URL, deletes any
 * existing target file and runs the request. It then checks the HTTP status and copies the body in
 * 4096-byte chunks. Percentage progress is reported only when the body length is known. Every
 * outcome ends in exactly one downloadSuccess or downloadFailed call.
 */
package com.talvovan.nhb.util;

import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 功能：文件下载工具类，支持下载进度监听。下载在调用线程中同步执行
 */
public class DownloadUtils {
  private static OkHttpClient mOkHttpClient = new OkHttpClient.Builder()
      .connectTimeout(30, TimeUnit.SECONDS) //设置连接超时时间
      .readTimeout(30,TimeUnit.SECONDS) //设置读取超时时间
      .writeTimeout(30, TimeUnit.SECONDS)
      .build();

  private static OkHttpClient getOkHttpClient() {
    // Builds a client from the shared one, so each call keeps the 30-second timeouts and OkHttp's
    // shared connection pool.
    return mOkHttpClient.newBuilder().build();
  }

  public interface DownloadCallBack {
    void downloadSuccess();
    void downloadFailed(String failedMessage);
    void downloadProgress(int progress);
  }

  /**
   * Must not run on the Android main thread, because execute() blocks until the server answers.
   * All callbacks fire on the caller's thread.
   */
  public static void downFile(String url, File destFile, DownloadCallBack callBack) {
    if (callBack != null) {
      callBack.downloadProgress(0);
    }
    if (TextUtils.isEmpty(url)) {
      if (callBack != null) callBack.downloadFailed("文件下载地址为空");
      return;
    }
    //删除掉本地文件
    if (destFile.exists()) destFile.delete();

    Request request = new Request.Builder()
        .url(url)
        .addHeader("Accept-Encoding", "identity")
        .build();
    Response response  ;
    try {
      response = getOkHttpClient().newCall(request).execute();
    } catch (IOException e) {
      if (callBack != null) callBack.downloadFailed("文件下载失败，请重试！");
      return;
    }

    // A non-2xx status counts as failure; the response is closed without its body being read.
    if (!response.isSuccessful()) {
      response.close();
      if (callBack != null) callBack.downloadFailed("文件下载失败，请重试！");
      return;
    }

    byte[] buf = new byte[4096];
    int len=0;
    InputStream is=null;
    FileOutputStream fos=null;
    try {
      // A contentLength() of -1 means the length is unknown, and progress updates are then
      // skipped.
      long total = response.body().contentLength();
      long current = 0;
      is=response.body().byteStream();
      fos = new FileOutputStream(destFile);
      while ((len=is.read(buf))!=-1){
        current += len;
        fos.write(buf,0,len);
        // Skipping 0 and -1 avoids division by zero and meaningless values. With total 10000, the
        // first 4096-byte read gives 4096*100/10000 = 40; the multiply is done in long, so large
        // files do not overflow.
        if (callBack != null && total != 0 && total != -1) {
          int progress = (int) (current * 100 / total);
          callBack.downloadProgress(progress);
        }
      }
      fos.flush();

      if (callBack != null) callBack.downloadSuccess();
    } catch (IOException e) {
      // A read or write error after the output stream opened leaves the bytes already written in
      // destFile.
      if (callBack != null) callBack.downloadFailed("文件下载失败");
    }finally {
      if (is != null) {
        try {
          is.close();
        } catch (IOException e) {
          LogUtils.e(destFile.getName() + "is.close()异常：" + e.getMessage());
        }
      }
      if (fos != null) {
        try {
          fos.close();
        } catch (IOException e) {
          LogUtils.e(destFile.getName() + "fos.close()异常：" + e.getMessage());
        }
      }
    }
  }

}
