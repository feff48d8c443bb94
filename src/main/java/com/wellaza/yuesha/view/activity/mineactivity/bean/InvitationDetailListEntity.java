package com.wellaza.yuesha.view.activity.mineactivity.bean;

import java.util.List;

public class InvitationDetailListEntity {
    private String msg;
    private int code;
    private List<CountBean> count;
    private List<DataBean> data;
    private String sumprice;
    public String getMsg() { return msg; }
    public int getCode() { return code; }
    public List<CountBean> getCount() { return count; }
    public List<DataBean> getData() { return data; }
    public String getSumprice() { return sumprice; }
    public static class CountBean {
        private String countid;
        private String dayprice;
        public String getCountid() { return countid; }
        public String getDayprice() { return dayprice; }
    }
    public static class DataBean {
        private String amount_type;
        private String avatar;
        private String nickname;
        private String price;
        private int status;
        private String title;
        private int type;
        private int update_time;
        public String getAmount_type() { return amount_type; }
        public String getAvatar() { return avatar; }
        public String getNickname() { return nickname; }
        public String getPrice() { return price; }
        public int getStatus() { return status; }
        public String getTitle() { return title; }
        public int getType() { return type; }
        public int getUpdate_time() { return update_time; }
    }
}
