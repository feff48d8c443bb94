package com.wellaza.yuesha.view.activity.homeactivity.bean;

import java.util.List;

public class UserDetailsEntity {
    private String msg;
    private int code;
    private DataBean data;
    public String getMsg() { return msg; }
    public int getCode() { return code; }
    public DataBean getData() { return data; }
    public static class DataBean {
        private List<AppointmentTypeBean> appointment_type;
        private int approveornot;
        private String avatar;
        private int avatar_certification;
        private List<AvatarImgBean> avatar_img;
        private String birthday;
        private int calbums_status;
        private String city;
        private String figure;
        private int follower;
        private String full_name;
        private String height;
        private String id_number;
        private String identity_authentication;
        private int is_invisible;
        private String latitude;
        private String longitude;
        private String nickname;
        private String occupation;
        private String phone;
        private int settled_status;
        private String sig;
        private int sigStatus;
        private int uid;
        private String wechat_number;
        private String weight;
        public List<AppointmentTypeBean> getAppointment_type() { return appointment_type; }
        public int getApproveornot() { return approveornot; }
        public String getAvatar() { return avatar; }
        public int getAvatar_certification() { return avatar_certification; }
        public List<AvatarImgBean> getAvatar_img() { return avatar_img; }
        public String getBirthday() { return birthday; }
        public int getCalbums_status() { return calbums_status; }
        public String getCity() { return city; }
        public String getFigure() { return figure; }
        public int getFollower() { return follower; }
        public void setFollower(int follower) { this.follower = follower; }
        public String getFull_name() { return full_name; }
        public String getHeight() { return height; }
        public String getId_number() { return id_number; }
        public String getIdentity_authentication() { return identity_authentication; }
        public int getIs_invisible() { return is_invisible; }
        public void setIs_invisible(int is_invisible) { this.is_invisible = is_invisible; }
        public String getLatitude() { return latitude; }
        public String getLongitude() { return longitude; }
        public String getNickname() { return nickname; }
        public String getOccupation() { return occupation; }
        public String getPhone() { return phone; }
        public int getSettled_status() { return settled_status; }
        public String getSig() { return sig; }
        public int getSigStatus() { return sigStatus; }
        public int getUid() { return uid; }
        public String getWechat_number() { return wechat_number; }
        public String getWeight() { return weight; }
        public static class AppointmentTypeBean {
            private String appointment_fee;
            private String appointment_img;
            private String appointment_type;
            private String company;
            private int order_quantity;
            private int appointment_user_id;
            public String getAppointment_fee() { return appointment_fee; }
            public String getAppointment_img() { return appointment_img; }
            public String getAppointment_type() { return appointment_type; }
            public String getCompany() { return company; }
            public int getOrder_quantity() { return order_quantity; }
            public int getAppointment_user_id() { return appointment_user_id; }
        }
        public static class AvatarImgBean {
            private int albums_id;
            private String avatar_img;
            private int status;
            private int whether_i;
            public AvatarImgBean() {}
            public AvatarImgBean(String avatar_img) { this.avatar_img = avatar_img; }
            public int getAlbums_id() { return albums_id; }
            public String getAvatar_img() { return avatar_img; }
            public int getStatus() { return status; }
            public int getWhether_i() { return whether_i; }
        }
    }
}
