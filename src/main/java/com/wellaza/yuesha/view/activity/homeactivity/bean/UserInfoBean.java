package com.wellaza.yuesha.view.activity.homeactivity.bean;

public class UserInfoBean {
    private String msg;
    private int code;
    private DataBean data;
    public String getMsg() { return msg; }
    public int getCode() { return code; }
    public DataBean getData() { return data; }
    public static class DataBean {
        private String avatar;
        public String getAvatar() { return avatar; }
    }
}
