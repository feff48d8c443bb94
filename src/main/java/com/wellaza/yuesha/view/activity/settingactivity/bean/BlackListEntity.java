package com.wellaza.yuesha.view.activity.settingactivity.bean;

import java.util.List;

public class BlackListEntity {
    private int code;
    private String msg;
    private List<DataBean> data;
    public int getCode() { return code; }
    public String getMsg() { return msg; }
    public List<DataBean> getData() { return data; }
    public static class DataBean {
        private String avatar;
        private String nickname;
        private int create_time;
        public String getAvatar() { return avatar; }
        public String getNickname() { return nickname; }
        public int getCreate_time() { return create_time; }
    }
}
