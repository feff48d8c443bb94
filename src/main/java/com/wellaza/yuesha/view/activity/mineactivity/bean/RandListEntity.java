package com.wellaza.yuesha.view.activity.mineactivity.bean;

public class RandListEntity {
    private String msg;
    private int code;
    private DataBean data;
    public String getMsg() { return msg; }
    public int getCode() { return code; }
    public DataBean getData() { return data; }
    public static class DataBean {
        private String avatar;
        private String nickname;
        private String type;
        public String getAvatar() { return avatar; }
        public String getNickname() { return nickname; }
        public String getType() { return type; }
    }
}
