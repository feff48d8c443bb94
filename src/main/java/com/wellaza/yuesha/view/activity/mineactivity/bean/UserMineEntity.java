package com.wellaza.yuesha.view.activity.mineactivity.bean;

public class UserMineEntity {
    private int code;
    private String msg;
    private DataBean data;
    public int getCode() { return code; }
    public String getMsg() { return msg; }
    public DataBean getData() { return data; }
    public static class DataBean {
        private String avatar;
        private String nickname;
        private int fans;
        private int follower;
        private int footprint;
        private int visitor;
        private int settled_status;
        public String getAvatar() { return avatar; }
        public String getNickname() { return nickname; }
        public int getFans() { return fans; }
        public int getFollower() { return follower; }
        public int getFootprint() { return footprint; }
        public int getVisitor() { return visitor; }
        public int getSettled_status() { return settled_status; }
    }
}
