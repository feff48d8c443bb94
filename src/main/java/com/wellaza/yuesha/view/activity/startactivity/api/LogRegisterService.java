package com.wellaza.yuesha.view.activity.startactivity.api;

import com.wellaza.yuesha.view.activity.homeactivity.bean.SimpleResponse;
import com.wellaza.yuesha.view.activity.startactivity.bean.GetCodeEntity;
import com.wellaza.yuesha.view.activity.startactivity.bean.GetUserDataEntity;
import com.wellaza.yuesha.view.activity.startactivity.bean.RegisterEntity;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

public interface LogRegisterService {
    @FormUrlEncoded
    @POST("Usercontroller/tokenLogin")
    Observable<RegisterEntity> tokenLogin(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("Usercontroller/toUpdateUnique")
    Observable<SimpleResponse> toUpdateUnique(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("Usercontroller/setUserSex")
    Observable<SimpleResponse> setUserSex(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("Usercontroller/getUserData")
    Observable<GetUserDataEntity> getUserData(@FieldMap Map<String, Object> map);

    @Multipart
    @POST("Usercontroller/addFeedBack")
    Observable<SimpleResponse> addFeedBack(@PartMap Map<String, RequestBody> map);

    @FormUrlEncoded
    @POST("Usercontroller/setUserPhone")
    Observable<RegisterEntity> setUserPhone(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("Usercontroller/getMobilePhoneCheckCode")
    Observable<GetCodeEntity> getMobilePhoneCheckCode(@FieldMap Map<String, Object> map);
}
