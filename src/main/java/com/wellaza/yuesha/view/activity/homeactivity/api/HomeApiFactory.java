/*
 * Wraps each HomeService Retrofit endpoint in a static method that callers use directly. Each
 * method takes the request parameters, gets a client from ApiClient for the shared base address,
 * creates a HomeService proxy and calls the matching endpoint. The result is composed with
 * RxSchedulers.ioMain() before it is returned. No state is kept here, and the HTTP request starts
 * only when the returned Observable is subscribed.
 */
package com.wellaza.yuesha.view.activity.homeactivity.api;

import com.wellaza.yuesha.net.ApiClient;
import com.wellaza.yuesha.view.activity.homeactivity.SetterOrderReceiveEntity;
import com.wellaza.yuesha.view.activity.homeactivity.bean.ChangeBean;
import com.wellaza.yuesha.view.activity.homeactivity.bean.ChangeOrderBean;
import com.wellaza.yuesha.view.activity.homeactivity.bean.HomeNearByListEntity;
import com.wellaza.yuesha.view.activity.homeactivity.bean.HomeRecommendListEntity;
import com.wellaza.yuesha.view.activity.homeactivity.bean.MyInfoBean;
import com.wellaza.yuesha.view.activity.homeactivity.bean.ServiceProgressRecordEntity;
import com.wellaza.yuesha.view.activity.homeactivity.bean.SettledDetailsEntity;
import com.wellaza.yuesha.view.activity.homeactivity.bean.SettledListEntity;
import com.wellaza.yuesha.view.activity.homeactivity.bean.SimpleResponse;
import com.wellaza.yuesha.view.activity.homeactivity.bean.SpringFrameBean;
import com.wellaza.yuesha.view.activity.homeactivity.bean.UserDetailsEntity;
import com.wellaza.yuesha.view.activity.homeactivity.bean.UserOrderAppointmentDetailEntity;
import com.wellaza.yuesha.view.activity.homeactivity.bean.UserOrderListEntity;
import com.rayhahah.rbase.utils.useful.RxSchedulers;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * Holds only static methods. The base address string is repeated in each one, so moving to another
 * server means editing every method.
 */
public class HomeApiFactory {
    /**
     * The base address ends in a slash, which Retrofit requires for relative paths; HomeService's
     * path Homecontroller/getRecommendList is appended after it. Each map entry becomes a form
     * field of the POST body.
     */
    public static Observable<HomeRecommendListEntity> getRecommendList(Map<String, Object> map) {
        return ApiClient.get("https://api.service.example/app_api/")
                .create(HomeService.class)
                .getRecommendList(map)
                .compose(RxSchedulers.<HomeRecommendListEntity>ioMain());
    }
    /**
     * Same flow as getRecommendList, but against Homecontroller/getNearbyList and parsed into
     * HomeNearByListEntity.
     */
    public static Observable<HomeNearByListEntity> getNearbyList(Map<String, Object> map) {
        return ApiClient.get("https://api.service.example/app_api/")
                .create(HomeService.class)
                .getNearbyList(map)
                .compose(RxSchedulers.<HomeNearByListEntity>ioMain());
    }
    /**
     * Posts to Usercontroller/getUserInfoxx and yields UserDetailsEntity. Its nested AvatarImgBean
     * and AppointmentTypeBean types are what the photo and service adapters display.
     */
    public static Observable<UserDetailsEntity> getUserInfoxx(Map<String, Object> map) {
        return ApiClient.get("https://api.service.example/app_api/")
                .create(HomeService.class)
                .getUserInfoxx(map)
                .compose(RxSchedulers.<UserDetailsEntity>ioMain());
    }

    /**
     * Goes to usercontroller/updLocation, whose path starts in lower case; Retrofit sends the path
     * exactly as written.
     */
    public static Observable<SimpleResponse> updLocation(Map<String, Object> map) {
        return ApiClient.get("https://api.service.example/app_api/")
                .create(HomeService.class)
                .updLocation(map)
                .compose(RxSchedulers.<SimpleResponse>ioMain());
    }

    public static Observable<SimpleResponse> addFollow(Map<String, Object> map) {
        return ApiClient.get("https://api.service.example/app_api/")
                .create(HomeService.class)
                .addFollow(map)
                .compose(RxSchedulers.<SimpleResponse>ioMain());
    }

    /**
     * addInvisibleSet and cancelInvisibleSet hit the two Invisiblecontroller endpoints. Both take
     * the same kind of form map and return SimpleResponse.
     */
    public static Observable<SimpleResponse> addInvisibleSet(Map<String, Object> map) {
        return ApiClient.get("https://api.service.example/app_api/")
                .create(HomeService.class)
                .addInvisibleSet(map)
                .compose(RxSchedulers.<SimpleResponse>ioMain());
    }

    public static Observable<SimpleResponse> cancelInvisibleSet(Map<String, Object> map) {
        return ApiClient.get("https://api.service.example/app_api/")
                .create(HomeService.class)
                .cancelInvisibleSet(map)
                .compose(RxSchedulers.<SimpleResponse>ioMain());
    }

    public static Observable<SimpleResponse> addUrbanOpening(Map<String, Object> map) {
        return ApiClient.get("https://api.service.example/app_api/")
                .create(HomeService.class)
                .addUrbanOpening(map)
                .compose(RxSchedulers.<SimpleResponse>ioMain());
    }
    /**
     * Unlike the coupon calls beside it, isSpringFrame returns a SpringFrameBean rather than a
     * SimpleResponse.
     */
    public static Observable<SpringFrameBean> isSpringFrame(Map<String, Object> map) {
        return ApiClient.get("https://api.service.example/app_api/")
                .create(HomeService.class)
                .isSpringFrame(map)
                .compose(RxSchedulers.<SpringFrameBean>ioMain());
    }

    public static Observable<SimpleResponse> updCloseCouponTk(Map<String, Object> map) {
        return ApiClient.get("https://api.service.example/app_api/")
                .create(HomeService.class)
                .updCloseCouponTk(map)
                .compose(RxSchedulers.<SimpleResponse>ioMain());
    }

    public static Observable<SimpleResponse> addUserCoupon(Map<String, Object> map) {
        return ApiClient.get("https://api.service.example/app_api/")
                .create(HomeService.class)
                .addUserCoupon(map)
                .compose(RxSchedulers.<SimpleResponse>ioMain());
    }

    /**
     * The only method that takes a HashMap of RequestBody values. HomeService sends it as a
     * multipart body with one part per entry instead of form fields, so each value must already be
     * wrapped in a RequestBody with its media type.
     */
    public static Observable<SimpleResponse> addReport(HashMap<String, RequestBody> map) {
        return ApiClient.get("https://api.service.example/app_api/")
                .create(HomeService.class)
                .addReport(map)
                .compose(RxSchedulers.<SimpleResponse>ioMain());
    }

    /**
     * The order list and the single order detail come back as UserOrderListEntity and
     * UserOrderAppointmentDetailEntity. The other Userordercontroller calls, including
     * updUserCancellationOrder further down, return SimpleResponse.
     */
    public static Observable<UserOrderListEntity> getUserOrderList(Map<String, Object> map) {
        return ApiClient.get("https://api.service.example/app_api/")
                .create(HomeService.class)
                .getUserOrderList(map)
                .compose(RxSchedulers.<UserOrderListEntity>ioMain());
    }

    public static Observable<UserOrderAppointmentDetailEntity> getUserAppointmentOrderInfo(Map<String, Object> map) {
        return ApiClient.get("https://api.service.example/app_api/")
                .create(HomeService.class)
                .getUserAppointmentOrderInfo(map)
                .compose(RxSchedulers.<UserOrderAppointmentDetailEntity>ioMain());
    }
    public static Observable<SimpleResponse> delAppointmentOrder(Map<String, Object> map) {
        return ApiClient.get("https://api.service.example/app_api/")
                .create(HomeService.class)
                .delAppointmentOrder(map)
                .compose(RxSchedulers.<SimpleResponse>ioMain());
    }

    /**
     * Despite the get prefix, this is a POST like every other call here, and it returns only a
     * SimpleResponse.
     */
    public static Observable<SimpleResponse> getVerifyOrderIsSuccessfully(Map<String, Object> map) {
        return ApiClient.get("https://api.service.example/app_api/")
                .create(HomeService.class)
                .getVerifyOrderIsSuccessfully(map)
                .compose(RxSchedulers.<SimpleResponse>ioMain());
    }

    /**
     * The Settledcontroller calls start here. The list and detail queries have their own entity
     * types, while settledOrderReceiving, updAppointmentStatus and delSetterAppointmentList return
     * SimpleResponse.
     */
    public static Observable<SettledListEntity> getSettledList(Map<String, Object> map) {
        return ApiClient.get("https://api.service.example/app_api/")
                .create(HomeService.class)
                .getSettledList(map)
                .compose(RxSchedulers.<SettledListEntity>ioMain());
    }

    public static Observable<SimpleResponse> settledOrderReceiving(Map<String, Object> map) {
        return ApiClient.get("https://api.service.example/app_api/")
                .create(HomeService.class)
                .settledOrderReceiving(map)
                .compose(RxSchedulers.<SimpleResponse>ioMain());
    }

    public static Observable<SettledDetailsEntity> getSettledDetails(Map<String, Object> map) {
        return ApiClient.get("https://api.service.example/app_api/")
                .create(HomeService.class)
                .getSettledDetails(map)
                .compose(RxSchedulers.<SettledDetailsEntity>ioMain());
    }

    public static Observable<SimpleResponse> updAppointmentStatus(Map<String, Object> map) {
        return ApiClient.get("https://api.service.example/app_api/")
                .create(HomeService.class)
                .updAppointmentStatus(map)
                .compose(RxSchedulers.<SimpleResponse>ioMain());
    }

    public static Observable<SimpleResponse> updUserCancellationOrder(Map<String, Object> map) {
        return ApiClient.get("https://api.service.example/app_api/")
                .create(HomeService.class)
                .updUserCancellationOrder(map)
                .compose(RxSchedulers.<SimpleResponse>ioMain());
    }

    public static Observable<SimpleResponse> delSetterAppointmentList(Map<String, Object> map) {
        return ApiClient.get("https://api.service.example/app_api/")
                .create(HomeService.class)
                .delSetterAppointmentList(map)
                .compose(RxSchedulers.<SimpleResponse>ioMain());
    }

    /**
     * Returns ServiceProgressRecordEntity, whose DataBean items are the type ServiceStateAdapter
     * renders as progress rows.
     */
    public static Observable<ServiceProgressRecordEntity> getProgressRecordList(Map<String, Object> map) {
        return ApiClient.get("https://api.service.example/app_api/")
                .create(HomeService.class)
                .getProgressRecordList(map)
                .compose(RxSchedulers.<ServiceProgressRecordEntity>ioMain());
    }

    /**
     * SetterOrderReceiveEntity is imported from the homeactivity package itself, not from its bean
     * package.
     */
    public static Observable<SetterOrderReceiveEntity> getSetterOrderReceiving(Map<String, Object> map) {
        return ApiClient.get("https://api.service.example/app_api/")
                .create(HomeService.class)
                .getSetterOrderReceiving(map)
                .compose(RxSchedulers.<SetterOrderReceiveEntity>ioMain());
    }

    /**
     * isChange posts to Homecontroller/isChange1, while isChangeOrder posts to
     * Homecontroller/isChange. Method names and paths do not match one to one, so check
     * HomeService before changing either.
     */
    public static Observable<ChangeBean> isChange(Map<String, Object> map) {
        return ApiClient.get("https://api.service.example/app_api/")
                .create(HomeService.class)
                .isChange(map)
                .compose(RxSchedulers.<ChangeBean>ioMain());
    }

    public static Observable<ChangeOrderBean> isChangeOrder(Map<String, Object> map) {
        return ApiClient.get("https://api.service.example/app_api/")
                .create(HomeService.class)
                .isChangeOrder(map)
                .compose(RxSchedulers.<ChangeOrderBean>ioMain());
    }

    /**
     * The capitalised name is kept as in HomeService, where it matches the last path segment.
     */
    public static Observable<SimpleResponse> ShareBindingInvitation(Map<String, Object> map) {
        return ApiClient.get("https://api.service.example/app_api/")
                .create(HomeService.class)
                .ShareBindingInvitation(map)
                .compose(RxSchedulers.<SimpleResponse>ioMain());
    }

    /**
     * Posts to Membercontroller/addVipUserCopyRecord and, like most write calls here, reads back
     * only a SimpleResponse.
     */
    public static Observable<SimpleResponse> addVipUserCopyRecord(Map<String, Object> map) {
        return ApiClient.get("https://api.service.example/app_api/")
                .create(HomeService.class)
                .addVipUserCopyRecord(map)
                .compose(RxSchedulers.<SimpleResponse>ioMain());
    }

    /**
     * Posts to Homecontroller/getAndroidArraignment and yields a SimpleResponse.
     */
    public static Observable<SimpleResponse> getAndroidArraignment(Map<String, Object> map) {
        return ApiClient.get("https://api.service.example/app_api/")
                .create(HomeService.class)
                .getAndroidArraignment(map)
                .compose(RxSchedulers.<SimpleResponse>ioMain());
    }
    /**
     * Goes to Vipcontroller/myInfo, the only Vipcontroller endpoint in this factory, and parses
     * the reply into MyInfoBean.
     */
    public static Observable<MyInfoBean> myInfo(Map<String, Object> map) {
        return ApiClient.get("https://api.service.example/app_api/")
                .create(HomeService.class)
                .myInfo(map)
                .compose(RxSchedulers.<MyInfoBean>ioMain());
    }
}
