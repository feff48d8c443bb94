package com.wellaza.yuesha.view.activity.mineactivity.bean;

import java.util.List;

public class UserAddInviteEntity {
    private String msg;
    private int code;
    private DataBean data;
    private List<ListBean> list;
    public String getMsg() { return msg; }
    public int getCode() { return code; }
    public DataBean getData() { return data; }
    public List<ListBean> getList() { return list; }
    public static class DataBean {
        private String invitation_amount;
        private String invitation_code;
        private String invitees_number;
        public String getInvitation_amount() { return invitation_amount; }
        public String getInvitation_code() { return invitation_code; }
        public String getInvitees_number() { return invitees_number; }
    }
    public static class ListBean {
        private String avatar;
        private String invitation_amount;
        private String phone;
        public String getAvatar() { return avatar; }
        public String getInvitation_amount() { return invitation_amount; }
        public String getPhone() { return phone; }
    }
}
