package com.wellaza.yuesha.view.activity.mineactivity.bean;

public class UserAuthenticationEntity {
    private String msg;
    private int code;
    private DataBean data;
    public String getMsg() { return msg; }
    public int getCode() { return code; }
    public DataBean getData() { return data; }
    public static class DataBean {
        private String avatar_certification;
        private String identity_authentication;
        private int phone_authentication;
        private int wx_authentication;
        public String getAvatar_certification() { return avatar_certification; }
        public String getIdentity_authentication() { return identity_authentication; }
        public int getPhone_authentication() { return phone_authentication; }
        public int getWx_authentication() { return wx_authentication; }
    }
}
