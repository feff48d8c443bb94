package com.wellaza.yuesha.view.activity.homeactivity.bean;

public class MyInfoBean {
    private int code;
    private String msg;
    private DataBean data;
    public int getCode() { return code; }
    public String getMsg() { return msg; }
    public DataBean getData() { return data; }
    public static class DataBean {
        private String vip_level;
        public String getVip_level() { return vip_level; }
    }
}
