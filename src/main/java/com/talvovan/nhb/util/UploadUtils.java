package com.talvovan.nhb.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talvovan.nhb.bean.BaseBean;
import com.talvovan.nhb.http.BaseRetrofit;
import com.talvovan.nhb.http.HttpHelper;
import com.talvovan.nhb.http.OnResultSub;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Uploads a file to the server, which answers with the stored file's id.
 */
public class UploadUtils {

    /**
     * Posts the file as the part "file" beside the usual "request" part; sub gets the file id on
     * the main thread.
     */
    public static void uploadFile(String filePath, OnResultSub<String> sub) {
        File file = new File(filePath);
        // The usual "request" part, built from the shared map with nothing added.
        RequestBody request = RequestBody.create(MediaType.parse("text/plain"),
                HttpHelper.convertRequest(HttpHelper.createMap()));
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(),
                RequestBody.create(MediaType.parse("application/octet-stream"), file));
        // HttpApi answers a raw body, so it is parsed here; the anonymous TypeToken keeps
        // BaseBean<String>'s type argument. A parse failure reaches sub as DATA_ERR.
        BaseRetrofit.getInstance().getHttpApi().uploadFile("file/upload.do", request, part)
                .map(body -> new Gson().<BaseBean<String>>fromJson(body.string(),
                        new TypeToken<BaseBean<String>>() {}.getType()))
                .compose(Utils.applySchedulers())
                .subscribe(sub);
    }
}
