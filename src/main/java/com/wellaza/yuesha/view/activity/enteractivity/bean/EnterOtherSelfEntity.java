package com.wellaza.yuesha.view.activity.enteractivity.bean;

public class EnterOtherSelfEntity {
    private String msg;
    private int code;
    private DataBean data;
    public String getMsg() { return msg; }
    public int getCode() { return code; }
    public DataBean getData() { return data; }
    public static class DataBean {
        private String avatar;
        private String nickname;
        private String sig;
        private int uid;
        public String getAvatar() { return avatar; }
        public String getNickname() { return nickname; }
        public String getSig() { return sig; }
        public int getUid() { return uid; }
    }
}
