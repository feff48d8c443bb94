package com.wellaza.yuesha.view.activity.orderactivity.bean;

import java.io.Serializable;
import java.util.List;

public class ServiceAddressEntity {
    private String msg;
    private int code;
    private List<DataBean> data;
    public String getMsg() { return msg; }
    public int getCode() { return code; }
    public List<DataBean> getData() { return data; }
    public static class DataBean implements Serializable {
        private String address_name;
        private String address_type_code;
        private String city;
        private String detailed_address;
        private String full_name;
        private String home_number;
        private String latitude;
        private String longitude;
        private String phone;
        private String province;
        private int sex;
        private int useraddress_id;
        public String getAddress_name() { return address_name; }
        public String getAddress_type_code() { return address_type_code; }
        public String getCity() { return city; }
        public String getDetailed_address() { return detailed_address; }
        public String getFull_name() { return full_name; }
        public String getHome_number() { return home_number; }
        public String getLatitude() { return latitude; }
        public String getLongitude() { return longitude; }
        public String getPhone() { return phone; }
        public String getProvince() { return province; }
        public int getSex() { return sex; }
        public int getUseraddress_id() { return useraddress_id; }
    }
}
