/*
 * Wraps each EnterService endpoint in a static method that callers subscribe to. Every method asks
 * ApiClient for a client built on the same base URL, creates an EnterService proxy from it, calls
 * the matching endpoint with the caller's map, and composes RxSchedulers.ioMain() onto the
 * resulting Observable. Nothing is kept between calls: arguments are forwarded as given and the
 * Observable is returned. With Retrofit's RxJava adapter, the request goes out when that
 * Observable is subscribed, not when the method returns.
 */
package com.wellaza.yuesha.view.activity.enteractivity.api;

import com.wellaza.yuesha.net.ApiClient;
import com.wellaza.yuesha.view.activity.enteractivity.bean.AppointmentTypeEntity;
import com.wellaza.yuesha.view.activity.enteractivity.bean.EnterAppointmentUserInfoEntity;
import com.wellaza.yuesha.view.activity.enteractivity.bean.EnterJobEntity;
import com.wellaza.yuesha.view.activity.enteractivity.bean.EnterOtherSelfEntity;
import com.wellaza.yuesha.view.activity.enteractivity.bean.EnterRealRequestEntity;
import com.wellaza.yuesha.view.activity.enteractivity.bean.EnterReidentEntity;
import com.wellaza.yuesha.view.activity.enteractivity.bean.StatureEntity;
import com.wellaza.yuesha.view.activity.enteractivity.bean.StatusEntity;
import com.wellaza.yuesha.view.activity.homeactivity.bean.SimpleResponse;
import com.rayhahah.rbase.utils.useful.RxSchedulers;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * Holds only static methods, so callers use it without creating an instance.
 */
public class EnterApiFactory {
    public EnterApiFactory() {
    }

    /**
     * The base URL ends with a slash and the service paths have no leading one, so Retrofit
     * resolves each path beneath the base path. For example, this method posts to the base path
     * followed by Settledcontroller/getAppFigureList.
     */
    public static Observable<StatureEntity> getAppFigureList(Map<String, Object> map) {
        // Nothing is sent here. The returned Observable issues the POST on each subscription, so
        // subscribing twice sends the request twice.
        Observable<StatureEntity> bundleObservable = ApiClient.get("https://api.datingapp.example/app_api/").create(EnterService.class).getAppFigureList(map).compose(RxSchedulers.ioMain());
        return bundleObservable;
    }

    /**
     * Map values are sent as form fields after Retrofit turns them into strings. Retrofit rejects
     * a null key or value, and the subscriber receives that as an error.
     */
    public static Observable<EnterJobEntity> getAppIndustryList(Map<String, Object> map) {
        Observable<EnterJobEntity> bundleObservable = ApiClient.get("https://api.datingapp.example/app_api/").create(EnterService.class).getAppIndustryList(map).compose(RxSchedulers.ioMain());
        return bundleObservable;
    }

    /**
     * HTTP and network failures are not handled here; they reach the subscriber's onError.
     */
    public static Observable<EnterOtherSelfEntity> getOtherUserSig(Map<String, Object> map) {
        Observable<EnterOtherSelfEntity> bundleObservable = ApiClient.get("https://api.datingapp.example/app_api/").create(EnterService.class).getOtherUserSig(map).compose(RxSchedulers.ioMain());
        return bundleObservable;
    }

    /**
     * Takes RequestBody values because the endpoint is multipart: each key becomes a part name and
     * each body becomes that part's content. Callers must wrap text and files as RequestBody
     * before calling.
     */
    public static Observable<SimpleResponse> addResidentAudit(HashMap<String, RequestBody> params) {
        Observable<SimpleResponse> bundleObservable = ApiClient.get("https://api.datingapp.example/app_api/").create(EnterService.class).addResidentAudit(params).compose(RxSchedulers.ioMain());
        return bundleObservable;
    }

    public static Observable<AppointmentTypeEntity> getAppointmentPriceList(Map<String, Object> map) {
        Observable<AppointmentTypeEntity> bundleObservable = ApiClient.get("https://api.datingapp.example/app_api/").create(EnterService.class).getAppointmentPriceList(map).compose(RxSchedulers.ioMain());
        return bundleObservable;
    }

    /**
     * The caller's map is passed through with no defaults added, so every field the endpoint needs
     * must already be in it.
     */
    public static Observable<SimpleResponse> addAppointmentUser(Map<String, Object> map) {
        Observable<SimpleResponse> bundleObservable = ApiClient.get("https://api.datingapp.example/app_api/").create(EnterService.class).addAppointmentUser(map).compose(RxSchedulers.ioMain());
        return bundleObservable;
    }

    /**
     * Subscribers get one EnterAppointmentUserInfoEntity whose data is a single record, not a
     * list.
     */
    public static Observable<EnterAppointmentUserInfoEntity> getAppointmentUserInfo(Map<String, Object> map) {
        Observable<EnterAppointmentUserInfoEntity> bundleObservable = ApiClient.get("https://api.datingapp.example/app_api/").create(EnterService.class).getAppointmentUserInfo(map).compose(RxSchedulers.ioMain());
        return bundleObservable;
    }

    public static Observable<SimpleResponse> updUncheck(Map<String, Object> map) {
        Observable<SimpleResponse> bundleObservable = ApiClient.get("https://api.datingapp.example/app_api/").create(EnterService.class).updUncheck(map).compose(RxSchedulers.ioMain());
        return bundleObservable;
    }

    /**
     * Multipart like addResidentAudit, since its values are RequestBody parts rather than form
     * fields.
     */
    public static Observable<SimpleResponse> updUserAvatar(HashMap<String, RequestBody> map) {
        Observable<SimpleResponse> bundleObservable = ApiClient.get("https://api.datingapp.example/app_api/").create(EnterService.class).updUserAvatar(map).compose(RxSchedulers.ioMain());
        return bundleObservable;
    }

    /**
     * Posts to the same path as getTokenValidations below. This one sends url-encoded fields and
     * the plural one sends multipart parts, so choose by the body format the caller has built.
     */
    public static Observable<SimpleResponse> getTokenValidation(Map<String, Object> map) {
        Observable<SimpleResponse> bundleObservable = ApiClient.get("https://api.datingapp.example/app_api/").create(EnterService.class).getTokenValidation(map).compose(RxSchedulers.ioMain());
        return bundleObservable;
    }

    public static Observable<SimpleResponse> getTokenValidations(Map<String, RequestBody> map) {
        Observable<SimpleResponse> bundleObservable = ApiClient.get("https://api.datingapp.example/app_api/").create(EnterService.class).getTokenValidations(map).compose(RxSchedulers.ioMain());
        return bundleObservable;
    }

    public static Observable<SimpleResponse> getDescribeVerifyResult(Map<String, Object> map) {
        Observable<SimpleResponse> bundleObservable = ApiClient.get("https://api.datingapp.example/app_api/").create(EnterService.class).getDescribeVerifyResult(map).compose(RxSchedulers.ioMain());
        return bundleObservable;
    }

    /**
     * Unlike most methods here, the result is a dedicated entity type instead of SimpleResponse.
     */
    public static Observable<EnterRealRequestEntity> getCertificationPassed(Map<String, Object> map) {
        Observable<EnterRealRequestEntity> bundleObservable = ApiClient.get("https://api.datingapp.example/app_api/").create(EnterService.class).getCertificationPassed(map).compose(RxSchedulers.ioMain());
        return bundleObservable;
    }

    public static Observable<StatusEntity> getStatus(Map<String, Object> map) {
        Observable<StatusEntity> bundleObservable = ApiClient.get("https://api.datingapp.example/app_api/").create(EnterService.class).getStatus(map).compose(RxSchedulers.ioMain());
        return bundleObservable;
    }

    /**
     * 获取校验接口剩余调用次数
     */
    public static Observable<SimpleResponse> getAuthenticationTimes(Map<String, Object> map) {
        Observable<SimpleResponse> bundleObservable = ApiClient.get("https://api.datingapp.example/app_api/").create(EnterService.class).getAuthenticationTimes(map).compose(RxSchedulers.ioMain());
        return bundleObservable;
    }

    /**
     * 获取人工校验结果(入驻)
     */
    public static Observable<SimpleResponse> getResidentAudit(Map<String, Object> map) {
        Observable<SimpleResponse> bundleObservable = ApiClient.get("https://api.datingapp.example/app_api/").create(EnterService.class).getResidentAudit(map).compose(RxSchedulers.ioMain());
        return bundleObservable;
    }

    /**
     * 完善信息(人工校验)
     */
    public static Observable<SimpleResponse> perfectResidentAudit(Map<String, Object> map) {
        Observable<SimpleResponse> bundleObservable = ApiClient.get("https://api.datingapp.example/app_api/").create(EnterService.class).perfectResidentAudit(map).compose(RxSchedulers.ioMain());
        return bundleObservable;
    }

    /**
     * 获取人工头像审核结果
     */
    public static Observable<SimpleResponse> getUserAvatarDescribeVerifyResult(Map<String, Object> map) {
        // Posts under Usercontroller rather than Settledcontroller, but still through the same
        // base URL and ApiClient call.
        Observable<SimpleResponse> bundleObservable = ApiClient.get("https://api.datingapp.example/app_api/").create(EnterService.class).getUserAvatarDescribeVerifyResult(map).compose(RxSchedulers.ioMain());
        return bundleObservable;
    }

    /**
     * 重新进入获取实名请求数据
     */
    public static Observable<EnterReidentEntity> getReidentAuditData(Map<String, Object> map) {
        // Of the methods that carry a doc comment, this is the only one emitting a typed entity;
        // the others emit SimpleResponse.
        Observable<EnterReidentEntity> bundleObservable = ApiClient.get("https://api.datingapp.example/app_api/").create(EnterService.class).getReidentAuditData(map).compose(RxSchedulers.ioMain());
        return bundleObservable;
    }

}
