package com.wellaza.yuesha.view.activity.mineactivity.bean;

import java.util.List;

public class UserInviteListEntity {
    private String msg;
    private int code;
    private String count;
    private List<DataBean> data;
    public String getMsg() { return msg; }
    public int getCode() { return code; }
    public String getCount() { return count; }
    public List<DataBean> getData() { return data; }
    public static class DataBean {
        private String avatar;
        private String nickname;
        private int regdate;
        private String sex;
        public String getAvatar() { return avatar; }
        public String getNickname() { return nickname; }
        public int getRegdate() { return regdate; }
        public String getSex() { return sex; }
    }
}
