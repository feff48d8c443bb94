package com.wellaza.yuesha.view.activity.mineactivity.bean;

public class BindYaInvitaEntity {
    private int code;
    private DataBean data;
    private String msg;
    public int getCode() { return code; }
    public DataBean getData() { return data; }
    public String getMsg() { return msg; }
    public static class DataBean {
        private String avatar;
        private String nickname;
        private int user_id;
        public String getAvatar() { return avatar; }
        public String getNickname() { return nickname; }
        public int getUser_id() { return user_id; }
    }
}
