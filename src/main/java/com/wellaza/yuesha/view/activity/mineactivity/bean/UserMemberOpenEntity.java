package com.wellaza.yuesha.view.activity.mineactivity.bean;

import java.util.List;

public class UserMemberOpenEntity {
    private String msg;
    private int code;
    private DataBean data;
    public String getMsg() { return msg; }
    public int getCode() { return code; }
    public DataBean getData() { return data; }
    public static class DataBean {
        private List<MembershipPackageBean> membership_package;
        private List<MembershipPrivilegesBean> membership_privileges;
        private UserinfoBean userinfo;
        public List<MembershipPackageBean> getMembership_package() { return membership_package; }
        public List<MembershipPrivilegesBean> getMembership_privileges() { return membership_privileges; }
        public UserinfoBean getUserinfo() { return userinfo; }
        public static class MembershipPackageBean {
            private Boolean check;
            private String discount;
            private int is_hot;
            private String logo;
            private String name_month;
            private String vip_name;
            private String vip_price;
            private String vip_price_month;
            public Boolean getCheck() { return check; }
            public String getDiscount() { return discount; }
            public int getIs_hot() { return is_hot; }
            public String getLogo() { return logo; }
            public String getName_month() { return name_month; }
            public String getVip_name() { return vip_name; }
            public String getVip_price() { return vip_price; }
            public String getVip_price_month() { return vip_price_month; }
        }
        public static class MembershipPrivilegesBean {
            private String banner;
            private String vip_bership_privileges_introduction;
            private String vip_bership_privileges_name;
            public String getBanner() { return banner; }
            public String getVip_bership_privileges_introduction() { return vip_bership_privileges_introduction; }
            public String getVip_bership_privileges_name() { return vip_bership_privileges_name; }
        }
        public static class UserinfoBean {
            private String avatar;
            private int is_member;
            private long membertime;
            private String nickname;
            public String getAvatar() { return avatar; }
            public int getIs_member() { return is_member; }
            public long getMembertime() { return membertime; }
            public String getNickname() { return nickname; }
        }
    }
}
