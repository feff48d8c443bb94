package com.wellaza.yuesha.view.activity.startactivity.api;

import com.wellaza.yuesha.net.ApiClient;
import com.wellaza.yuesha.view.activity.homeactivity.bean.SimpleResponse;
import com.wellaza.yuesha.view.activity.startactivity.bean.GetCodeEntity;
import com.wellaza.yuesha.view.activity.startactivity.bean.GetUserDataEntity;
import com.wellaza.yuesha.view.activity.startactivity.bean.RegisterEntity;
import com.rayhahah.rbase.utils.useful.RxSchedulers;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

public class LogRegisterApiFactory {
    private static LogRegisterService api() {
        return ApiClient.get("https://api.datingapp.example/app_api/").create(LogRegisterService.class);
    }

    public static Observable<RegisterEntity> tokenLogin(Map<String, Object> params) {
        return api().tokenLogin(params).compose(RxSchedulers.<RegisterEntity>ioMain());
    }

    public static Observable<SimpleResponse> toUpdateUnique(Map<String, Object> params) {
        return api().toUpdateUnique(params).compose(RxSchedulers.<SimpleResponse>ioMain());
    }

    public static Observable<SimpleResponse> setUserSex(Map<String, Object> params) {
        return api().setUserSex(params).compose(RxSchedulers.<SimpleResponse>ioMain());
    }

    public static Observable<GetUserDataEntity> getUserData(Map<String, Object> params) {
        return api().getUserData(params).compose(RxSchedulers.<GetUserDataEntity>ioMain());
    }

    public static Observable<SimpleResponse> addFeedBack(Map<String, RequestBody> params) {
        return api().addFeedBack(params).compose(RxSchedulers.<SimpleResponse>ioMain());
    }

    public static Observable<RegisterEntity> setUserPhone(Map<String, Object> params) {
        return api().setUserPhone(params).compose(RxSchedulers.<RegisterEntity>ioMain());
    }

    public static Observable<GetCodeEntity> getMobilePhoneCheckCode(Map<String, Object> params) {
        return api().getMobilePhoneCheckCode(params).compose(RxSchedulers.<GetCodeEntity>ioMain());
    }
}
