/*
 * Declares the order, address, payment, push-token and user-data endpoints as Retrofit form posts.
 * Each method takes a map whose entries are sent as URL-encoded form fields in the POST body. Its
 * relative path is resolved against the base address of the Retrofit instance that created the
 * service, which OrderApiFactory supplies. Each reply body is converted to the declared return
 * type, so a change in a response's shape on the server requires the matching bean to change as
 * well.
 */
package com.wellaza.yuesha.view.activity.orderactivity.api;

import com.wellaza.yuesha.view.activity.homeactivity.bean.SimpleResponse;
import com.wellaza.yuesha.view.activity.homeactivity.bean.UserInfoBean;
import com.wellaza.yuesha.view.activity.orderactivity.bean.ServiceAddressEntity;
import com.wellaza.yuesha.view.activity.orderactivity.bean.UserOrderInfoEntity;
import com.wellaza.yuesha.view.activity.orderactivity.bean.UserPayMoneyEntity;
import com.wellaza.yuesha.view.activity.orderactivity.bean.WxPayEntity;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface OrderService {
   /*
   * 获取用户订单详情
   * */
   @FormUrlEncoded
   @POST("Userordercontroller/getUserOrderInfo")
   Observable<UserOrderInfoEntity> getUserOrderInfo(@FieldMap Map<String, Object> map);

   /*
   * 添加服务地址
   * */
   @FormUrlEncoded
   @POST("usercontroller/addUserAddress")
   Observable<SimpleResponse> addUserAddress(@FieldMap Map<String, Object> map);
   /*
   * 获取服务地址列表
   * */
   @FormUrlEncoded
   @POST("usercontroller/getUserAddress")
   Observable<ServiceAddressEntity> getUserAddress(@FieldMap Map<String, Object> map);

   /*
   * 编辑服务地址
   * */
   @FormUrlEncoded
   @POST("usercontroller/updUserAddress")
   Observable<SimpleResponse> updUserAddress(@FieldMap Map<String, Object> map);
   /*
   * 获取用户核销时间
   * */
   @FormUrlEncoded
   @POST("Userordercontroller/getVerificationTime")
   Observable<SimpleResponse> getVerificationTime(@FieldMap Map<String, Object> map);
   /*
   * 获取支付金额
   * */
   @FormUrlEncoded
   @POST("Userordercontroller/getUserPayMoney")
   Observable<UserPayMoneyEntity> getUserPayMoney(@FieldMap Map<String, Object> map);
   /*
   * 立即预约
   * */
   @FormUrlEncoded
   @POST("Userordercontroller/addUserOrderInfo")
   Observable<UserPayMoneyEntity> addUserOrderInfo(@FieldMap Map<String, Object> map);

    /*
   * 获取预约金
   * */
    @FormUrlEncoded
    @POST("Userordercontroller/waitingPayment")
    Observable<UserPayMoneyEntity> waitingPayment(@FieldMap Map<String, Object> map);
    /*
   * 预约付款
   * */
    @FormUrlEncoded
    @POST("Userordercontroller/appointmentPayment")
    Observable<WxPayEntity> appointmentPayment(@FieldMap Map<String, Object> map);

   /*
   * 设置推送
   * */
   @FormUrlEncoded
   @POST("Usercontroller/setUserPushToken")
   Observable<SimpleResponse> setUserPushToken(@FieldMap Map<String, Object> map);

    /*
    * 修改约定地址
    * */
    @FormUrlEncoded
    @POST("Userordercontroller/updUserAppointmentAddress")
    Observable<SimpleResponse> updUserAppointmentAddress(@FieldMap Map<String, Object> map);
    /*
    * 修改约定时间
    * */
    @FormUrlEncoded
    @POST("Userordercontroller/updUserAppointmentTime")
    Observable<SimpleResponse> updUserAppointmentTime(@FieldMap Map<String, Object> map);

    /*
   * 获取用户详情
   * */
    @FormUrlEncoded
    @POST("Usercontroller/getUserData")
    Observable<UserInfoBean> getUserInfo(@FieldMap Map<String, Object> map);
    /*
    * 下单刷新最近消息
    * */
    @FormUrlEncoded
    @POST("Messagecontroller/RefreshUserInfo")
    Observable<SimpleResponse> getRefreshUserInfo(@FieldMap Map<String, Object> map);
}
