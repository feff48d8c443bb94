package com.wellaza.yuesha.view.activity.startactivity.bean;

import java.io.Serializable;

public class RegisterEntity implements Serializable {
    private int code;
    private String msg;
    private DataBean data;
    public int getCode() { return code; }
    public String getMsg() { return msg; }
    public DataBean getData() { return data; }
    public void setData(DataBean data) { this.data = data; }
    public static class DataBean implements Serializable {
        private int uid;
        private String nickname;
        private String user_token;
        private String avatar;
        private String sex;
        private int settled_status;
        private String phone;
        private String usernumber;
        private int membertime;
        private int is_member;
        private int avatar_certification;
        public int getUid() { return uid; }
        public void setUid(int uid) { this.uid = uid; }
        public String getNickname() { return nickname; }
        public void setNickname(String nickname) { this.nickname = nickname; }
        public String getUser_token() { return user_token; }
        public void setUser_token(String user_token) { this.user_token = user_token; }
        public String getAvatar() { return avatar; }
        public void setAvatar(String avatar) { this.avatar = avatar; }
        public String getSex() { return sex; }
        public void setSex(String sex) { this.sex = sex; }
        public int getSettled_status() { return settled_status; }
        public void setSettled_status(int settled_status) { this.settled_status = settled_status; }
        public String getPhone() { return phone; }
        public void setPhone(String phone) { this.phone = phone; }
        public String getUsernumber() { return usernumber; }
        public void setUsernumber(String usernumber) { this.usernumber = usernumber; }
        public int getMembertime() { return membertime; }
        public void setMembertime(int membertime) { this.membertime = membertime; }
        public int getIs_member() { return is_member; }
        public void setIs_member(int is_member) { this.is_member = is_member; }
        public int getAvatar_certification() { return avatar_certification; }
        public void setAvatar_certification(int avatar_certification) { this.avatar_certification = avatar_certification; }
    }
}
