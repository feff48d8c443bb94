package com.wellaza.yuesha.view.activity.homeactivity.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.util.List;

public class HomeNearByListEntity {
    private String msg;
    private int code;
    private List<DataBean> data;
    public String getMsg() { return msg; }
    public int getCode() { return code; }
    public List<DataBean> getData() { return data; }
    public static class DataBean implements MultiItemEntity {
        private String avatar;
        private String avatar_certification;
        private String birthday;
        private String city;
        private String identity_authentication;
        private int is_member;
        private String latitude;
        private String longitude;
        private String nickname;
        private int uid;
        public int getItemType() { return is_member == 1 ? 1 : 0; }
        public String getAvatar() { return avatar; }
        public String getAvatar_certification() { return avatar_certification; }
        public String getBirthday() { return birthday; }
        public String getCity() { return city; }
        public String getIdentity_authentication() { return identity_authentication; }
        public int getIs_member() { return is_member; }
        public String getLatitude() { return latitude; }
        public String getLongitude() { return longitude; }
        public String getNickname() { return nickname; }
        public int getUid() { return uid; }
    }
}
