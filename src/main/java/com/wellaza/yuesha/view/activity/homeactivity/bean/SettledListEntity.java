package com.wellaza.yuesha.view.activity.homeactivity.bean;

import java.io.Serializable;
import java.util.List;

public class SettledListEntity {
    private int code;
    private String msg;
    private List<DataBean> data;
    public int getCode() { return code; }
    public String getMsg() { return msg; }
    public List<DataBean> getData() { return data; }
    public static class DataBean implements Serializable {
        private String address_name;
        private String appointment_duration;
        private String appointment_img;
        private int appointment_start_time;
        private String appointment_type;
        private String avatar;
        private String detailed_address;
        private String distance_price;
        private String home_number;
        private String latitude;
        private String longitude;
        private String nickname;
        private String order_number;
        private String phone;
        private String price;
        private String profit;
        private int status;
        private int user_appointment_id;
        private int user_id;
        public String getAddress_name() { return address_name; }
        public void setAddress_name(String address_name) { this.address_name = address_name; }
        public String getAppointment_duration() { return appointment_duration; }
        public void setAppointment_duration(String appointment_duration) { this.appointment_duration = appointment_duration; }
        public String getAppointment_img() { return appointment_img; }
        public void setAppointment_img(String appointment_img) { this.appointment_img = appointment_img; }
        public int getAppointment_start_time() { return appointment_start_time; }
        public void setAppointment_start_time(int appointment_start_time) { this.appointment_start_time = appointment_start_time; }
        public String getAppointment_type() { return appointment_type; }
        public void setAppointment_type(String appointment_type) { this.appointment_type = appointment_type; }
        public String getAvatar() { return avatar; }
        public void setAvatar(String avatar) { this.avatar = avatar; }
        public String getDetailed_address() { return detailed_address; }
        public void setDetailed_address(String detailed_address) { this.detailed_address = detailed_address; }
        public String getDistance_price() { return distance_price; }
        public void setDistance_price(String distance_price) { this.distance_price = distance_price; }
        public String getHome_number() { return home_number; }
        public void setHome_number(String home_number) { this.home_number = home_number; }
        public String getLatitude() { return latitude; }
        public void setLatitude(String latitude) { this.latitude = latitude; }
        public String getLongitude() { return longitude; }
        public void setLongitude(String longitude) { this.longitude = longitude; }
        public String getNickname() { return nickname; }
        public void setNickname(String nickname) { this.nickname = nickname; }
        public String getOrder_number() { return order_number; }
        public void setOrder_number(String order_number) { this.order_number = order_number; }
        public String getPhone() { return phone; }
        public void setPhone(String phone) { this.phone = phone; }
        public String getPrice() { return price; }
        public void setPrice(String price) { this.price = price; }
        public String getProfit() { return profit; }
        public void setProfit(String profit) { this.profit = profit; }
        public int getStatus() { return status; }
        public void setStatus(int status) { this.status = status; }
        public int getUser_appointment_id() { return user_appointment_id; }
        public void setUser_appointment_id(int user_appointment_id) { this.user_appointment_id = user_appointment_id; }
        public int getUser_id() { return user_id; }
        public void setUser_id(int user_id) { this.user_id = user_id; }
    }
}
