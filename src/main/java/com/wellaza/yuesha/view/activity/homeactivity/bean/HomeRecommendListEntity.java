package com.wellaza.yuesha.view.activity.homeactivity.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.util.List;

public class HomeRecommendListEntity {
    private String msg;
    private int code;
    private List<DataBean> data;
    public String getMsg() { return msg; }
    public int getCode() { return code; }
    public List<DataBean> getData() { return data; }
    public static class DataBean implements MultiItemEntity {
        private String avatar;
        private String avatar_certification;
        private int avatar_count;
        private List<AvatarImgBean> avatar_img;
        private String birthday;
        private String city;
        private String identity_authentication;
        private int is_member;
        private String nickname;
        private int uid;
        public int getItemType() { return is_member == 1 ? 1 : 0; }
        public String getAvatar() { return avatar; }
        public String getAvatar_certification() { return avatar_certification; }
        public int getAvatar_count() { return avatar_count; }
        public List<AvatarImgBean> getAvatar_img() { return avatar_img; }
        public String getBirthday() { return birthday; }
        public String getCity() { return city; }
        public String getIdentity_authentication() { return identity_authentication; }
        public int getIs_member() { return is_member; }
        public String getNickname() { return nickname; }
        public int getUid() { return uid; }
        public static class AvatarImgBean {
            private String avatar_img;
            private int whether_i;
            public String getAvatar_img() { return avatar_img; }
            public int getWhether_i() { return whether_i; }
        }
    }
}
