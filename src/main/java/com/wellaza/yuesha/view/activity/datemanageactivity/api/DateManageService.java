package com.wellaza.yuesha.view.activity.datemanageactivity.api;

import com.wellaza.yuesha.view.activity.datemanageactivity.bean.DateManageDetailsEntity;
import com.wellaza.yuesha.view.activity.datemanageactivity.bean.DateManagementEntity;
import com.wellaza.yuesha.view.activity.datemanageactivity.bean.UserNamePhone;
import com.wellaza.yuesha.view.activity.homeactivity.bean.SimpleResponse;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface DateManageService {
    @FormUrlEncoded
    @POST("Settledcontroller/getUserAppointmentList")
    Observable<DateManagementEntity> getUserAppointmentList(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("Settledcontroller/getUserNamePhone")
    Observable<UserNamePhone> getUserNamePhone(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("Settledcontroller/delUserAppointmentSendMessage")
    Observable<UserNamePhone> delUserAppointmentSendMessage(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("Settledcontroller/delUserAppointment")
    Observable<SimpleResponse> delUserAppointment(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("Settledcontroller/getUserAppointmentDetail")
    Observable<DateManageDetailsEntity> getUserAppointmentDetail(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("Settledcontroller/updUserAppointment")
    Observable<SimpleResponse> updUserAppointment(@FieldMap Map<String, Object> map);
}
