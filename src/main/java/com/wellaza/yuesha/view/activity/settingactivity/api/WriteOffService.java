/*
 * Retrofit declaration of the account endpoints used by WriteOffApiFactory. Each method is a
 * form-encoded POST whose relative path is resolved against the base URL the factory passes to
 * ApiClient. Every entry of the @FieldMap map is sent as one form field, and the reply body is
 * converted into the Observable's type parameter.
 */
package com.wellaza.yuesha.view.activity.settingactivity.api;

import com.wellaza.yuesha.view.activity.homeactivity.bean.SimpleResponse;
import com.wellaza.yuesha.view.activity.settingactivity.bean.BlackListEntity;
import com.wellaza.yuesha.view.activity.settingactivity.bean.UserMessageSetEntity;
import com.wellaza.yuesha.view.activity.settingactivity.bean.WriteOffEntity;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface WriteOffService {

   /**
    * 检测钱包风险接口
    /Usercontroller/selUserWallet
    */
   @FormUrlEncoded
   @POST("Usercontroller/selUserWallet")
   Observable<SimpleResponse> selUserWallet(@FieldMap Map<String, Object> params);
   /**
    * 注销用户
    /Usercontroller/Cancellation
    */
   @FormUrlEncoded
   @POST("Usercontroller/Cancellation")
   Observable<SimpleResponse> Cancellation(@FieldMap Map<String, Object> params);


   /**
    * 用户注销状态
    * /Usercontroller/getCancellationStatus
    */
   @FormUrlEncoded
   @POST("Usercontroller/getCancellationStatus")
   Observable<WriteOffEntity> getCancellationStatus(@FieldMap Map<String, Object> params);
   /**
    * 获取用户黑名单
    /Usercontroller/getUserBlockList
    */
   @FormUrlEncoded
   @POST("Usercontroller/getUserBlockList")
   Observable<BlackListEntity> getUserBlockList(@FieldMap Map<String, Object> params);

   /**
    * 解除拉黑
    * /Usercontroller/relieveBlock
    */
   @FormUrlEncoded
   @POST("Usercontroller/relieveBlock")
   Observable<SimpleResponse> relieveBlock(@FieldMap Map<String, Object> params);

   /**
    * 获取消息设置 1 用户 2 模特
    * /Usercontroller/getUserMessageSet
    */
   @FormUrlEncoded
   @POST("Usercontroller/getUserMessageSet")
   Observable<UserMessageSetEntity> getUserMessageSet(@FieldMap Map<String, Object> params);
   /**
    * 消息设置
    * /Usercontroller/updUserMessageSet
    */
   @FormUrlEncoded
   @POST("Usercontroller/updUserMessageSet")
   Observable<SimpleResponse> updUserMessageSet(@FieldMap Map<String, Object> params);
   /**
    * 撤销注销用户
    * /Usercontroller/revokeCancellation
    */
   @FormUrlEncoded
   @POST("Usercontroller/revokeCancellation")
   Observable<SimpleResponse> revokeCancellation(@FieldMap Map<String, Object> params);
   /**
    *  用户注销退出
    * /Usercontroller/SignOut
    */
   @FormUrlEncoded
   @POST("Usercontroller/SignOut")
   Observable<SimpleResponse> SignOut(@FieldMap Map<String, Object> params);


   /**
    *  判断版本
    * /Homecontroller/getEdition
    */
   @FormUrlEncoded
   @POST("Homecontroller/getEdition")
   Observable<SimpleResponse> getEdition(@FieldMap Map<String, Object> params);
}
