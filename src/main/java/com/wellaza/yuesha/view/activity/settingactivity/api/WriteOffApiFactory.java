/*
 * Static entry points for the settings screens' account requests. Each method builds a
 * WriteOffService from ApiClient with the same base URL, calls the endpoint of the same name and
 * passes the parameter map through unchanged. It then applies RxSchedulers' ioMain transformer
 * before handing back the Observable. As with Retrofit's Rx call adapters in general, nothing is
 * sent until a caller subscribes, and each subscription makes its own request.
 */
package com.wellaza.yuesha.view.activity.settingactivity.api;

import com.wellaza.yuesha.net.ApiClient;
import com.wellaza.yuesha.view.activity.homeactivity.bean.SimpleResponse;
import com.wellaza.yuesha.view.activity.settingactivity.bean.BlackListEntity;
import com.wellaza.yuesha.view.activity.settingactivity.bean.UserMessageSetEntity;
import com.wellaza.yuesha.view.activity.settingactivity.bean.WriteOffEntity;
import com.rayhahah.rbase.utils.useful.RxSchedulers;

import io.reactivex.Observable;

import java.util.Map;

/**
 * Holds no state: every call creates a new service proxy, so the methods can be called in any
 * order.
 */
public class WriteOffApiFactory {
    /**
     * Returns the server's SimpleResponse for the wallet check; the caller reads the code to
     * decide what to do.
     */
    public static Observable<SimpleResponse> selUserWallet(Map<String, Object> params) {
        return ApiClient.get("https://api.service.example/app_api/")
                .create(WriteOffService.class)
                .selUserWallet(params)
                .compose(RxSchedulers.<SimpleResponse>ioMain());
    }

    /**
     * Posts the account cancellation request with the caller's map as form fields.
     */
    public static Observable<SimpleResponse> Cancellation(Map<String, Object> params) {
        return ApiClient.get("https://api.service.example/app_api/")
                .create(WriteOffService.class)
                .Cancellation(params)
                .compose(RxSchedulers.<SimpleResponse>ioMain());
    }

    /**
     * Unlike most methods here, the body is parsed into WriteOffEntity rather than SimpleResponse.
     */
    public static Observable<WriteOffEntity> getCancellationStatus(Map<String, Object> params) {
        return ApiClient.get("https://api.service.example/app_api/")
                .create(WriteOffService.class)
                .getCancellationStatus(params)
                .compose(RxSchedulers.<WriteOffEntity>ioMain());
    }

    /**
     * Parses the block list into BlackListEntity, whose DataBean items are what BlackListAdapter
     * binds.
     */
    public static Observable<BlackListEntity> getUserBlockList(Map<String, Object> params) {
        return ApiClient.get("https://api.service.example/app_api/")
                .create(WriteOffService.class)
                .getUserBlockList(params)
                .compose(RxSchedulers.<BlackListEntity>ioMain());
    }

    /**
     * Posts the unblock request; the map must name the user to release, in whatever fields the
     * endpoint expects.
     */
    public static Observable<SimpleResponse> relieveBlock(Map<String, Object> params) {
        return ApiClient.get("https://api.service.example/app_api/")
                .create(WriteOffService.class)
                .relieveBlock(params)
                .compose(RxSchedulers.<SimpleResponse>ioMain());
    }

    /**
     * Parses the reply into UserMessageSetEntity; updUserMessageSet below posts changes to the
     * same settings.
     */
    public static Observable<UserMessageSetEntity> getUserMessageSet(Map<String, Object> params) {
        return ApiClient.get("https://api.service.example/app_api/")
                .create(WriteOffService.class)
                .getUserMessageSet(params)
                .compose(RxSchedulers.<UserMessageSetEntity>ioMain());
    }
    public static Observable<SimpleResponse> updUserMessageSet(Map<String, Object> params) {
        return ApiClient.get("https://api.service.example/app_api/")
                .create(WriteOffService.class)
                .updUserMessageSet(params)
                .compose(RxSchedulers.<SimpleResponse>ioMain());
    }
    /**
     * Posts the request that withdraws a pending cancellation.
     */
    public static Observable<SimpleResponse> revokeCancellation(Map<String, Object> params) {
        return ApiClient.get("https://api.service.example/app_api/")
                .create(WriteOffService.class)
                .revokeCancellation(params)
                .compose(RxSchedulers.<SimpleResponse>ioMain());
    }
    /**
     * Posts the sign-out request and returns a plain SimpleResponse.
     */
    public static Observable<SimpleResponse> SignOut(Map<String, Object> params) {
        return ApiClient.get("https://api.service.example/app_api/")
                .create(WriteOffService.class)
                .SignOut(params)
                .compose(RxSchedulers.<SimpleResponse>ioMain());
    }
    /**
     * Goes through WriteOffService like the rest, but the endpoint path is under Homecontroller
     * rather than Usercontroller.
     */
    public static Observable<SimpleResponse> getEdition(Map<String, Object> params) {
        return ApiClient.get("https://api.service.example/app_api/")
                .create(WriteOffService.class)
                .getEdition(params)
                .compose(RxSchedulers.<SimpleResponse>ioMain());
    }
}
