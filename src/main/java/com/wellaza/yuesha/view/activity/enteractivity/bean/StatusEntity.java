package com.wellaza.yuesha.view.activity.enteractivity.bean;

public class StatusEntity {
    private int code;
    private DataBean data;
    private String msg;
    public int getCode() { return code; }
    public DataBean getData() { return data; }
    public String getMsg() { return msg; }
    public static class DataBean {
        private int avatar_certification;
        private int status;
        public int getAvatar_certification() { return avatar_certification; }
        public int getStatus() { return status; }
    }
}
