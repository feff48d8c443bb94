package com.wellaza.yuesha.view.activity.homeactivity.bean;

import java.io.Serializable;

public class SettledDetailsEntity {
    private String msg;
    private int code;
    private DataBean data;
    public String getMsg() { return msg; }
    public int getCode() { return code; }
    public DataBean getData() { return data; }
    public static class DataBean implements Serializable {
        private String address_name;
        private String appointment_duration;
        private String appointment_fee;
        private String appointment_img;
        private int appointment_start_time;
        private String appointment_type;
        private String avatar;
        private String city;
        private int create_time;
        private String detailed_address;
        private String discount;
        private String distance_price;
        private String home_number;
        private int id;
        private String latitude;
        private String longitude;
        private String nickname;
        private String order_number;
        private int pay_type;
        private String phone;
        private String price;
        private String profit;
        private String province;
        private String remarks;
        private String service_price;
        private int status;
        private int update_time;
        public String getAddress_name() { return address_name; }
        public String getAppointment_duration() { return appointment_duration; }
        public String getAppointment_fee() { return appointment_fee; }
        public String getAppointment_img() { return appointment_img; }
        public int getAppointment_start_time() { return appointment_start_time; }
        public String getAppointment_type() { return appointment_type; }
        public String getAvatar() { return avatar; }
        public String getCity() { return city; }
        public int getCreate_time() { return create_time; }
        public String getDetailed_address() { return detailed_address; }
        public String getDiscount() { return discount; }
        public String getDistance_price() { return distance_price; }
        public String getHome_number() { return home_number; }
        public int getId() { return id; }
        public String getLatitude() { return latitude; }
        public String getLongitude() { return longitude; }
        public String getNickname() { return nickname; }
        public String getOrder_number() { return order_number; }
        public int getPay_type() { return pay_type; }
        public String getPhone() { return phone; }
        public String getPrice() { return price; }
        public String getProfit() { return profit; }
        public String getProvince() { return province; }
        public String getRemarks() { return remarks; }
        public String getService_price() { return service_price; }
        public int getStatus() { return status; }
        public int getUpdate_time() { return update_time; }
    }
}
