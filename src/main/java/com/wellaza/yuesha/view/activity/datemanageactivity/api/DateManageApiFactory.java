package com.wellaza.yuesha.view.activity.datemanageactivity.api;

import com.wellaza.yuesha.net.ApiClient;
import com.wellaza.yuesha.view.activity.datemanageactivity.bean.DateManageDetailsEntity;
import com.wellaza.yuesha.view.activity.datemanageactivity.bean.DateManagementEntity;
import com.wellaza.yuesha.view.activity.datemanageactivity.bean.UserNamePhone;
import com.wellaza.yuesha.view.activity.homeactivity.bean.SimpleResponse;
import com.rayhahah.rbase.utils.useful.RxSchedulers;

import io.reactivex.Observable;

import java.util.Map;

public class DateManageApiFactory {
    private static DateManageService api() {
        return ApiClient.get("https://api.datingapp.example/app_api/").create(DateManageService.class);
    }

    public static Observable<DateManagementEntity> getUserAppointmentList(Map<String, Object> params) {
        return api().getUserAppointmentList(params).compose(RxSchedulers.<DateManagementEntity>ioMain());
    }

    public static Observable<UserNamePhone> getUserNamePhone(Map<String, Object> params) {
        return api().getUserNamePhone(params).compose(RxSchedulers.<UserNamePhone>ioMain());
    }

    public static Observable<UserNamePhone> delUserAppointmentSendMessage(Map<String, Object> params) {
        return api().delUserAppointmentSendMessage(params).compose(RxSchedulers.<UserNamePhone>ioMain());
    }

    public static Observable<SimpleResponse> delUserAppointment(Map<String, Object> params) {
        return api().delUserAppointment(params).compose(RxSchedulers.<SimpleResponse>ioMain());
    }

    public static Observable<DateManageDetailsEntity> getUserAppointmentDetail(Map<String, Object> params) {
        return api().getUserAppointmentDetail(params).compose(RxSchedulers.<DateManageDetailsEntity>ioMain());
    }

    public static Observable<SimpleResponse> updUserAppointment(Map<String, Object> params) {
        return api().updUserAppointment(params).compose(RxSchedulers.<SimpleResponse>ioMain());
    }
}
