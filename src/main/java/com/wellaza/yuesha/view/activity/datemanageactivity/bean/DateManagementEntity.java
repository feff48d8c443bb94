package com.wellaza.yuesha.view.activity.datemanageactivity.bean;

import java.io.Serializable;
import java.util.List;

public class DateManagementEntity {
    private int code;
    private String msg;
    private List<DataBean> data;
    public int getCode() { return code; }
    public String getMsg() { return msg; }
    public List<DataBean> getData() { return data; }
    public static class DataBean implements Serializable {
        private int appointment_id;
        private String appointment_type;
        private int appointment_user_id;
        private int type;
        public int getAppointment_id() { return appointment_id; }
        public String getAppointment_type() { return appointment_type; }
        public int getAppointment_user_id() { return appointment_user_id; }
        public int getType() { return type; }
    }
}
