/*
 * Declares the Retrofit endpoints that HomeApiFactory turns into ready Observables. Each method is
 * a POST to a path relative to the client's base address and returns an RxJava Observable of the
 * parsed response entity. All methods except addReport send their map as URL-encoded form fields.
 * addReport sends a multipart body built from RequestBody parts.
 */
package com.wellaza.yuesha.view.activity.homeactivity.api;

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

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

public interface HomeService {

    /**
     * Each map entry becomes one form field, with its value converted to a string; for example
     * {page=1} is sent as page=1 in the body. Retrofit rejects a null map, key or value with an
     * IllegalArgumentException.
     */
    @FormUrlEncoded
    @POST("Homecontroller/getRecommendList")
    Observable<HomeRecommendListEntity> getRecommendList(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("Homecontroller/getNearbyList")
    Observable<HomeNearByListEntity> getNearbyList(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("Usercontroller/getUserInfoxx")
    Observable<UserDetailsEntity> getUserInfoxx(@FieldMap Map<String, Object> map);

    /**
     * The lower-case usercontroller prefix is also used by addUrbanOpening and addReport. Paths go
     * out exactly as written, so any change must keep the casing the server expects.
     */
    @FormUrlEncoded
    @POST("usercontroller/updLocation")
    Observable<SimpleResponse> updLocation(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("Usercontroller/addFollow")
    Observable<SimpleResponse> addFollow(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("Invisiblecontroller/addInvisibleSet")
    Observable<SimpleResponse> addInvisibleSet(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("Invisiblecontroller/cancelInvisibleSet")
    Observable<SimpleResponse> cancelInvisibleSet(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("usercontroller/addUrbanOpening")
    Observable<SimpleResponse> addUrbanOpening(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("Couponcontroller/isSpringFrame")
    Observable<SpringFrameBean> isSpringFrame(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("Couponcontroller/updCloseCouponTk")
    Observable<SimpleResponse> updCloseCouponTk(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("Couponcontroller/addUserCoupon")
    Observable<SimpleResponse> addUserCoupon(@FieldMap Map<String, Object> map);

    @POST("usercontroller/addReport")
    @Multipart
    Observable<SimpleResponse> addReport(@PartMap Map<String, RequestBody> map);

    @FormUrlEncoded
    @POST("Userordercontroller/getUserOrderList")
    Observable<UserOrderListEntity> getUserOrderList(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("Userordercontroller/getUserAppointmentOrderInfo")
    Observable<UserOrderAppointmentDetailEntity> getUserAppointmentOrderInfo(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("Userordercontroller/delAppointmentOrder")
    Observable<SimpleResponse> delAppointmentOrder(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("Userordercontroller/getVerifyOrderIsSuccessfully")
    Observable<SimpleResponse> getVerifyOrderIsSuccessfully(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("Settledcontroller/getSettledList")
    Observable<SettledListEntity> getSettledList(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("Settledcontroller/settledOrderReceiving")
    Observable<SimpleResponse> settledOrderReceiving(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("Settledcontroller/getSettledDetails")
    Observable<SettledDetailsEntity> getSettledDetails(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("Settledcontroller/updAppointmentStatus")
    Observable<SimpleResponse> updAppointmentStatus(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("Userordercontroller/updUserCancellationOrder")
    Observable<SimpleResponse> updUserCancellationOrder(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("Settledcontroller/delSetterAppointmentList")
    Observable<SimpleResponse> delSetterAppointmentList(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("Settledcontroller/getProgressRecordList")
    Observable<ServiceProgressRecordEntity> getProgressRecordList(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("Settledcontroller/getSetterOrderReceiving")
    Observable<SetterOrderReceiveEntity> getSetterOrderReceiving(@FieldMap Map<String, Object> map);
    /**
     * The path isChange1 belongs to the method isChange, and the path isChange on the next
     * endpoint belongs to isChangeOrder.
     */
    @FormUrlEncoded
    @POST("Homecontroller/isChange1")
    Observable<ChangeBean> isChange(@FieldMap Map<String, Object> map);
    @FormUrlEncoded
    @POST("Homecontroller/isChange")
    Observable<ChangeOrderBean> isChangeOrder(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("Invitationcontroller/ShareBindingInvitation")
    Observable<SimpleResponse> ShareBindingInvitation(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("Membercontroller/addVipUserCopyRecord")
    Observable<SimpleResponse> addVipUserCopyRecord(@FieldMap Map<String, Object> map);
    @FormUrlEncoded
    @POST("Homecontroller/getAndroidArraignment")
    Observable<SimpleResponse> getAndroidArraignment(@FieldMap Map<String, Object> map);

    /**
     * An HTTP status outside 2xx reaches subscribers through onError as an HttpException instead
     * of as a parsed MyInfoBean. The same holds for every method in this interface.
     */
    @FormUrlEncoded
    @POST("Vipcontroller/myInfo")
    Observable<MyInfoBean> myInfo(@FieldMap Map<String, Object> map);
}
