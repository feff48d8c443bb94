package com.wellaza.yuesha.view.activity.mineactivity.bean;

import java.util.List;

public class UserAttentionFansListEntity {
    private String msg;
    private int code;
    private List<DataBean> data;
    public String getMsg() { return msg; }
    public int getCode() { return code; }
    public List<DataBean> getData() { return data; }
    public static class DataBean {
        private String avatar;
        private int is_follower;
        private String latitude;
        private String longitude;
        private String nickname;
        private int uid;
        public String getAvatar() { return avatar; }
        public int getIs_follower() { return is_follower; }
        public void setIs_follower(int is_follower) { this.is_follower = is_follower; }
        public String getLatitude() { return latitude; }
        public String getLongitude() { return longitude; }
        public String getNickname() { return nickname; }
        public int getUid() { return uid; }
    }
}
