/*
 * Declares Retrofit endpoints that each take the relative URL as an encoded path, so slashes pass
 * through unescaped, and return the raw response body as an RxJava Observable for the caller to
 * parse.
 */
package com.talvovan.nhb.http;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface HttpApi
{
    /**
     * The whole payload travels as one query parameter named request, so it must already be a
     * single string.
     */
    @GET("{path}")
    Observable<ResponseBody> getForParams(@Path(value="path", encoded = true) String path, @Query("request") String params);

    @FormUrlEncoded
    @POST("{path}")
    Observable<ResponseBody> postForMap(@Path(value = "path", encoded = true) String path, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("{path}")
    Observable<ResponseBody> postForParams(@Path(value = "path", encoded = true) String path, @Field("request") String params);

    /**
     * The file part is built by the caller, so its form name, file name and content type all come
     * from there.
     */
    @Multipart
    @POST("{path}")
    Observable<ResponseBody> uploadFile(@Path(value = "path", encoded = true) String path, @Part("request") RequestBody params, @Part MultipartBody.Part file);
}
