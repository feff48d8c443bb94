package com.wellaza.yuesha.view.activity.orderactivity.bean;

import java.io.Serializable;
import java.util.List;

public class UserOrderInfoEntity {
    private String msg;
    private int code;
    private DataBean data;
    public String getMsg() { return msg; }
    public int getCode() { return code; }
    public DataBean getData() { return data; }
    public static class DataBean implements Serializable {
        private String appointment_date;
        private String appointment_fee;
        private String appointment_img;
        private String appointment_scope;
        private String appointment_type;
        private String appointment_week;
        private String avatar;
        private String company;
        private String date_location;
        private int is_address;
        private String latitude;
        private String longitude;
        private String nickname;
        private String place;
        private List<XzTimeBean> xz_time;
        public String getAppointment_date() { return appointment_date; }
        public String getAppointment_fee() { return appointment_fee; }
        public String getAppointment_img() { return appointment_img; }
        public String getAppointment_scope() { return appointment_scope; }
        public String getAppointment_type() { return appointment_type; }
        public String getAppointment_week() { return appointment_week; }
        public String getAvatar() { return avatar; }
        public String getCompany() { return company; }
        public String getDate_location() { return date_location; }
        public int getIs_address() { return is_address; }
        public String getLatitude() { return latitude; }
        public String getLongitude() { return longitude; }
        public String getNickname() { return nickname; }
        public String getPlace() { return place; }
        public List<XzTimeBean> getXz_time() { return xz_time; }
        public static class XzTimeBean implements Serializable {
            private int appointment_end_time;
            private int appointment_start_time;
            public int getAppointment_end_time() { return appointment_end_time; }
            public int getAppointment_start_time() { return appointment_start_time; }
        }
    }
}
