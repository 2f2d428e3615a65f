/*
 * Retrofit interface that BaseRetrofit turns into live calls: each path is resolved against its
 * base URL, and each call sends a POST whose JSON body Gson writes from the params object. A
 * returned Observable sends nothing until it is subscribed. BaseModel.subscribe runs it on the io
 * thread and hands the answer to an observer on the main thread, and OnResultSub passes data on
 * only when code is 0. The type inside BaseBean tells Gson what to build from data, so a bean
 * change must match the server's JSON.
 */
package com.talvovan.nhb.http;

import com.talvovan.nhb.bean.AccountBean;
import com.talvovan.nhb.bean.AlarmTipsBean;
import com.talvovan.nhb.bean.BaseBean;
import com.talvovan.nhb.bean.DeviceBean;
import com.talvovan.nhb.bean.DeviceDetailBean;
import com.talvovan.nhb.bean.FactoryBean;
import com.talvovan.nhb.bean.FarmBean;
import com.talvovan.nhb.bean.LocalFarm;
import com.talvovan.nhb.bean.MessageBean;
import com.talvovan.nhb.bean.NewsBean;
import com.talvovan.nhb.bean.OrgStructureBean;
import com.talvovan.nhb.bean.PackageBean;
import com.talvovan.nhb.bean.PageBean;
import com.talvovan.nhb.bean.ProductBean;
import com.talvovan.nhb.bean.UpgradeBean;
import com.talvovan.nhb.bean.params.AlarmCountParams;
import com.talvovan.nhb.bean.params.AlarmSetParams;
import com.talvovan.nhb.bean.params.AlertHeaderParams;
import com.talvovan.nhb.bean.params.AppType;
import com.talvovan.nhb.bean.params.DeviceListParams;
import com.talvovan.nhb.bean.params.IdParams;
import com.talvovan.nhb.bean.params.ListParams;
import com.talvovan.nhb.bean.params.LoginWeChatParams;
import com.talvovan.nhb.bean.params.NewDeviceParams;
import com.talvovan.nhb.bean.params.NewsListParams;
import com.talvovan.nhb.bean.params.OrgParams;
import com.talvovan.nhb.bean.params.PhoneParams;
import com.talvovan.nhb.bean.params.ProductListParams;
import com.talvovan.nhb.bean.params.UserParams;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The farm platform's endpoints; each takes its params as a JSON body and answers a BaseBean.
 */
public interface ApiService {

    /**
     * With BaseBean<Object>, Gson builds data into plain maps, lists, strings or numbers, because
     * no bean type is given.
     */
    @POST("user/sendSmsCode.do")
    Observable<BaseBean<Object>> sendSmsCode(@Body PhoneParams params);

    @POST("user/checkSmsCode.do")
    Observable<BaseBean<Object>> checkSmsCode(@Body PhoneParams params);

    /**
     * Both logins answer an AccountBean. The BaseRetrofit interceptor adds the token header only
     * when Account already holds one, so these calls may go out without it.
     */
    @POST("user/login.do")
    Observable<BaseBean<AccountBean>> login(@Body PhoneParams params);

    @POST("user/loginWeChat.do")
    Observable<BaseBean<AccountBean>> loginWeChat(@Body LoginWeChatParams params);

    @POST("user/register.do")
    Observable<BaseBean<AccountBean>> register(@Body UserParams params);

    @POST("user/wechatRegister.do")
    Observable<BaseBean<AccountBean>> wechatRegister(@Body UserParams params);

    @POST("user/updateUser.do")
    Observable<BaseBean<Object>> updateUser(@Body UserParams params);

    @POST("user/alertPhone.do")
    Observable<BaseBean<Object>> alertPhone(@Body PhoneParams params);

    @POST("user/alertHeader.do")
    Observable<BaseBean<Object>> alertHeader(@Body AlertHeaderParams params);

    /**
     * Paged, unlike getDefaultFarmList, which takes the same ListParams but answers a plain list
     * of LocalFarm.
     */
    @POST("farm/getFarmList.do")
    Observable<BaseBean<PageBean<FarmBean>>> getFarmList(@Body ListParams params);

    /**
     * The FarmBean itself is the body, so Gson writes each of its non-null fields.
     */
    @POST("farm/newFarm.do")
    Observable<BaseBean<Object>> newFarm(@Body FarmBean params);

    @POST("farm/getDefaultFarmList.do")
    Observable<BaseBean<List<LocalFarm>>> getDefaultFarmList(@Body ListParams params);

    /**
     * The device list and the alarm list take the same DeviceListParams, but neither is paged:
     * each answers a whole List.
     */
    @POST("device/getDeviceList.do")
    Observable<BaseBean<List<DeviceBean>>> getDeviceList(@Body DeviceListParams params);

    @POST("device/newDevice.do")
    Observable<BaseBean<Object>> newDevice(@Body NewDeviceParams params);

    @POST("device/getDeviceDetail.do")
    Observable<BaseBean<DeviceDetailBean>> getDeviceDetail(@Body IdParams params);

    @POST("device/updateDevice.do")
    Observable<BaseBean<Object>> updateDevice(@Body IdParams params);

    @POST("device/countJumpApp.do")
    Observable<BaseBean<Object>> countJumpApp(@Body IdParams params);

    @POST("device/alarmSet.do")
    Observable<BaseBean<Object>> alarmSet(@Body AlarmSetParams params);

    @POST("alarm/getAlarmList.do")
    Observable<BaseBean<List<AlarmTipsBean>>> getAlarmList(@Body DeviceListParams params);

    /**
     * data is a boxed Integer, so an answer without data reaches onSuccess as null.
     */
    @POST("alarm/getAlarmCount.do")
    Observable<BaseBean<Integer>> getAlarmCount(@Body AlarmCountParams params);

    @POST("product/getFactoryList.do")
    Observable<BaseBean<List<FactoryBean>>> getFactoryList(@Body ProductListParams params);

    @POST("product/getProductList.do")
    Observable<BaseBean<PageBean<ProductBean>>> getProductList(@Body ProductListParams params);

    @POST("product/getPackageList.do")
    Observable<BaseBean<PageBean<PackageBean>>> getPackageList(@Body ListParams params);

    @POST("org/getOrgStructure.do")
    Observable<BaseBean<List<OrgStructureBean>>> getOrgStructure(@Body OrgParams params);

    /**
     * Takes no params, so Retrofit sends the POST with an empty body; the answer's element type is
     * nested in AccountBean.
     */
    @POST("news/getNewsClassList.do")
    Observable<BaseBean<List<AccountBean.NewsClassBean>>> getNewsClassList();

    @POST("news/getNewsList.do")
    Observable<BaseBean<PageBean<NewsBean>>> getNewsList(@Body NewsListParams params);

    @POST("message/getMessageList.do")
    Observable<BaseBean<PageBean<MessageBean>>> getMessageList(@Body ListParams params);

    @POST("app/getNewApp.do")
    Observable<BaseBean<UpgradeBean>> getNewApp(@Body AppType params);
}
