/*
 * Declares the Retrofit POST endpoints that EnterApiFactory calls and schedules. Most endpoints
 * are form-encoded and take a Map<String, Object> whose entries become fields. The multipart ones
 * take a Map<String, RequestBody> whose entries become named parts. Paths are relative and resolve
 * against the base URL of the Retrofit instance that creates the proxy.
 */
package com.wellaza.yuesha.view.activity.enteractivity.api;

import com.wellaza.yuesha.view.activity.enteractivity.bean.AppointmentTypeEntity;
import com.wellaza.yuesha.view.activity.enteractivity.bean.EnterAppointmentUserInfoEntity;
import com.wellaza.yuesha.view.activity.enteractivity.bean.EnterJobEntity;
import com.wellaza.yuesha.view.activity.enteractivity.bean.EnterOtherSelfEntity;
import com.wellaza.yuesha.view.activity.enteractivity.bean.EnterRealRequestEntity;
import com.wellaza.yuesha.view.activity.enteractivity.bean.EnterReidentEntity;
import com.wellaza.yuesha.view.activity.enteractivity.bean.StatureEntity;
import com.wellaza.yuesha.view.activity.enteractivity.bean.StatusEntity;
import com.wellaza.yuesha.view.activity.homeactivity.bean.SimpleResponse;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

public interface EnterService {

    /**
     * Each map entry becomes one url-encoded field holding the value's string form; for example,
     * an entry page→2 is sent as page=2. Fields follow the map's iteration order.
     */
    @FormUrlEncoded
    @POST("Settledcontroller/getAppFigureList")
    Observable<StatureEntity> getAppFigureList(@FieldMap Map<String, Object> map);//身材列表

    @FormUrlEncoded
    @POST("Settledcontroller/getAppIndustryList")
    Observable<EnterJobEntity> getAppIndustryList(@FieldMap Map<String, Object> map);//职业列表

    @FormUrlEncoded
    @POST("Settledcontroller/getOtherUserSig")
    Observable<EnterOtherSelfEntity> getOtherUserSig(@FieldMap Map<String, Object> map);//登录第三方cf接口

    /**
     * Each key becomes a form-data part name, and the RequestBody supplies that part's content and
     * content type.
     */
    @Multipart
    @POST("Settledcontroller/addResidentAudit")
    Observable<SimpleResponse> addResidentAudit(@PartMap Map<String, RequestBody> map);//提交入驻数据（人工校验）

    @FormUrlEncoded
    @POST("Settledcontroller/getAppointmentPriceList")
    Observable<AppointmentTypeEntity> getAppointmentPriceList(@FieldMap Map<String, Object> map);//获取预约类型

    @FormUrlEncoded
    @POST("Settledcontroller/addAppointmentUser")
    Observable<SimpleResponse> addAppointmentUser(@FieldMap Map<String, Object> map);//添加约会信息

    @FormUrlEncoded
    @POST("Settledcontroller/getAppointmentUserInfo")
    Observable<EnterAppointmentUserInfoEntity> getAppointmentUserInfo(@FieldMap Map<String, Object> map);//获取约会数据

    @FormUrlEncoded
    @POST("Settledcontroller/updUncheck")
    Observable<SimpleResponse> updUncheck(@FieldMap Map<String, Object> map);//取消入驻校验

    @Multipart
    @POST("Settledcontroller/updUserAvatar")
    Observable<SimpleResponse> updUserAvatar(@PartMap Map<String, RequestBody> map);//修改头像（人工校验）

    @FormUrlEncoded
    @POST("Settledcontroller/getTokenValidation")
    Observable<SimpleResponse> getTokenValidation(@FieldMap Map<String, Object> map);//验证token有效性

    /**
     * Shares its path with getTokenValidation above. Only the encoding differs, so the server
     * receives multipart parts instead of url-encoded fields.
     */
    @Multipart
    @POST("Settledcontroller/getTokenValidation")
    Observable<SimpleResponse> getTokenValidations(@PartMap Map<String, RequestBody> map);

    @FormUrlEncoded
    @POST("Settledcontroller/getDescribeVerifyResult")
    Observable<SimpleResponse> getDescribeVerifyResult(@FieldMap Map<String, Object> map);

    /**
     * Like getStatus below, this endpoint declares its own result type instead of SimpleResponse.
     */
    @FormUrlEncoded
    @POST("Settledcontroller/getCertificationPassed")
    Observable<EnterRealRequestEntity> getCertificationPassed(@FieldMap Map<String, Object> map);


    @FormUrlEncoded
    @POST("Settledcontroller/getStatus")
    Observable<StatusEntity> getStatus(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("Settledcontroller/getAuthenticationTimes")
    Observable<SimpleResponse> getAuthenticationTimes(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("Settledcontroller/getResidentAudit")
    Observable<SimpleResponse> getResidentAudit(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("Settledcontroller/perfectResidentAudit")
    Observable<SimpleResponse> perfectResidentAudit(@FieldMap Map<String, Object> map);

    /**
     * The only path under Usercontroller; every other endpoint here sits under Settledcontroller.
     */
    @FormUrlEncoded
    @POST("Usercontroller/getUserAvatarDescribeVerifyResult")
    Observable<SimpleResponse> getUserAvatarDescribeVerifyResult(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("Settledcontroller/getReidentAuditData")
    Observable<EnterReidentEntity> getReidentAuditData(@FieldMap Map<String, Object> map);
}
