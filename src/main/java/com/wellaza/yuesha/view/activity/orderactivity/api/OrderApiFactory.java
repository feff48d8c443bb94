/*
 * Wraps the order, address, payment, push-token and user-info endpoints of OrderService in static
 * methods that callers subscribe to. Every method follows the same path. It asks ApiClient for a
 * client on one shared base address, creates an OrderService from it, and forwards the caller's
 * parameter map untouched. It then applies RxSchedulers.ioMain() to the resulting Observable
 * before handing it back. No state is kept between calls, so the methods can be called in any
 * order, and any sequencing between steps such as booking and paying is left to the callers and
 * the server.
 */
package com.wellaza.yuesha.view.activity.orderactivity.api;

import com.wellaza.yuesha.net.ApiClient;
import com.wellaza.yuesha.view.activity.homeactivity.bean.SimpleResponse;
import com.wellaza.yuesha.view.activity.homeactivity.bean.UserInfoBean;
import com.wellaza.yuesha.view.activity.orderactivity.bean.ServiceAddressEntity;
import com.wellaza.yuesha.view.activity.orderactivity.bean.UserOrderInfoEntity;
import com.wellaza.yuesha.view.activity.orderactivity.bean.UserPayMoneyEntity;
import com.wellaza.yuesha.view.activity.orderactivity.bean.WxPayEntity;
import com.rayhahah.rbase.utils.useful.RxSchedulers;

import io.reactivex.Observable;

import java.util.Map;

/**
 * Holds only static methods, each independent of the others. The parameter map passes through as
 * it is, so the caller must supply whatever form fields the matching endpoint expects.
 */
public class OrderApiFactory {
    public static Observable<UserOrderInfoEntity> getUserOrderInfo(Map<String, Object> map){
        // The client and service are obtained afresh on every call rather than kept in a field, so
        // changing the base address means changing it in each method here.
        return ApiClient.get("https://api.backend.example/app_api/").create(OrderService.class).getUserOrderInfo(map)
                .compose(RxSchedulers.<UserOrderInfoEntity>ioMain());
    }
    public static Observable<SimpleResponse> addUserAddress(Map<String, Object> map){
        return ApiClient.get("https://api.backend.example/app_api/").create(OrderService.class).addUserAddress(map)
                .compose(RxSchedulers.<SimpleResponse>ioMain());
    }
    public static Observable<ServiceAddressEntity> getUserAddress(Map<String, Object> map){
        return ApiClient.get("https://api.backend.example/app_api/").create(OrderService.class).getUserAddress(map)
                .compose(RxSchedulers.<ServiceAddressEntity>ioMain());
    }
    public static Observable<SimpleResponse> updUserAddress(Map<String, Object> map){
        return ApiClient.get("https://api.backend.example/app_api/").create(OrderService.class).updUserAddress(map)
                .compose(RxSchedulers.<SimpleResponse>ioMain());
    }
    public static Observable<SimpleResponse> getVerificationTime(Map<String, Object> map){
        return ApiClient.get("https://api.backend.example/app_api/").create(OrderService.class).getVerificationTime(map)
                .compose(RxSchedulers.<SimpleResponse>ioMain());
    }
    public static Observable<UserPayMoneyEntity> getUserPayMoney(Map<String, Object> map){
        return ApiClient.get("https://api.backend.example/app_api/").create(OrderService.class).getUserPayMoney(map)
                .compose(RxSchedulers.<UserPayMoneyEntity>ioMain());
    }
    /**
     * Booking replies with the same UserPayMoneyEntity type as getUserPayMoney and waitingPayment,
     * so callers handle all three replies with one response type.
     */
    public static Observable<UserPayMoneyEntity> addUserOrderInfo(Map<String, Object> map){
        return ApiClient.get("https://api.backend.example/app_api/").create(OrderService.class).addUserOrderInfo(map)
                .compose(RxSchedulers.<UserPayMoneyEntity>ioMain());
    }

    public static Observable<UserPayMoneyEntity> waitingPayment(Map<String, Object> map){
        return ApiClient.get("https://api.backend.example/app_api/").create(OrderService.class).waitingPayment(map)
                .compose(RxSchedulers.<UserPayMoneyEntity>ioMain());
    }
    /**
     * Unlike the amount queries above, this call yields a WxPayEntity, so its reply is parsed into
     * a different type.
     */
    public static Observable<WxPayEntity> appointmentPayment(Map<String, Object> map){
        return ApiClient.get("https://api.backend.example/app_api/").create(OrderService.class).appointmentPayment(map)
                .compose(RxSchedulers.<WxPayEntity>ioMain());
    }
    public static Observable<SimpleResponse> setUserPushToken(Map<String, Object> map){
        return ApiClient.get("https://api.backend.example/app_api/").create(OrderService.class).setUserPushToken(map)
                .compose(RxSchedulers.<SimpleResponse>ioMain());
    }

    public static Observable<SimpleResponse> updUserAppointmentAddress(Map<String, Object> map){
        return ApiClient.get("https://api.backend.example/app_api/").create(OrderService.class).updUserAppointmentAddress(map)
                .compose(RxSchedulers.<SimpleResponse>ioMain());
    }
    public static Observable<SimpleResponse> updUserAppointmentTime(Map<String, Object> map){
        return ApiClient.get("https://api.backend.example/app_api/").create(OrderService.class).updUserAppointmentTime(map)
                .compose(RxSchedulers.<SimpleResponse>ioMain());
    }
    /**
     * Although it sits in the order factory, this reaches OrderService.getUserInfo, which posts to
     * the user-data endpoint and parses the reply as UserInfoBean.
     */
    public static Observable<UserInfoBean> getUserInfo(Map<String, Object> map){
        return ApiClient.get("https://api.backend.example/app_api/").create(OrderService.class).getUserInfo(map)
                .compose(RxSchedulers.<UserInfoBean>ioMain());
    }
    /**
     * This one posts to the message controller path rather than a user one, and only a
     * SimpleResponse comes back.
     */
    public static Observable<SimpleResponse> getRefreshUserInfo(Map<String, Object> map){
        return ApiClient.get("https://api.backend.example/app_api/").create(OrderService.class).getRefreshUserInfo(map)
                .compose(RxSchedulers.<SimpleResponse>ioMain());
    }
}
