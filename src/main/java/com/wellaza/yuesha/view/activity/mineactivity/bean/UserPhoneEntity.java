package com.wellaza.yuesha.view.activity.mineactivity.bean;

public class UserPhoneEntity {
    private int code;
    private DataBean data;
    private String msg;
    public int getCode() { return code; }
    public DataBean getData() { return data; }
    public String getMsg() { return msg; }
    public static class DataBean {
        private String phone;
        private String phone1;
        private int wechat_id;
        public String getPhone() { return phone; }
        public String getPhone1() { return phone1; }
        public int getWechat_id() { return wechat_id; }
    }
}
