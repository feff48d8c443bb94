package com.wellaza.yuesha.view.activity.datemanageactivity.bean;

public class UserNamePhone {
    private int code;
    private DataBean data;
    private String msg;
    public int getCode() { return code; }
    public DataBean getData() { return data; }
    public String getMsg() { return msg; }
    public static class DataBean {
        private String full_name;
        private String phone;
        public String getFull_name() { return full_name; }
        public String getPhone() { return phone; }
    }
}
