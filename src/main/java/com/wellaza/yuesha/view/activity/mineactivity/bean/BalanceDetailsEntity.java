package com.wellaza.yuesha.view.activity.mineactivity.bean;

import java.util.List;

public class BalanceDetailsEntity {
    private String msg;
    private int code;
    private List<DataBean> data;
    public String getMsg() { return msg; }
    public int getCode() { return code; }
    public List<DataBean> getData() { return data; }
    public static class DataBean {
        private String amount_type;
        private String appointmenty_img;
        private String avatar;
        private String nickname;
        private String price;
        private int status;
        private String title;
        private int type;
        private int update_time;
        private int user_wallet_detail_id;
        public String getAmount_type() { return amount_type; }
        public String getAppointmenty_img() { return appointmenty_img; }
        public String getAvatar() { return avatar; }
        public String getNickname() { return nickname; }
        public String getPrice() { return price; }
        public int getStatus() { return status; }
        public String getTitle() { return title; }
        public int getType() { return type; }
        public int getUpdate_time() { return update_time; }
        public int getUser_wallet_detail_id() { return user_wallet_detail_id; }
    }
}
