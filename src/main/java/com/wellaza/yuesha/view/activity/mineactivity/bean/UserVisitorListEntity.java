package com.wellaza.yuesha.view.activity.mineactivity.bean;

import java.util.List;

public class UserVisitorListEntity {
    private String msg;
    private int code;
    private List<DataBean> data;
    public String getMsg() { return msg; }
    public int getCode() { return code; }
    public List<DataBean> getData() { return data; }
    public static class DataBean {
        private String avatar;
        private int create_time;
        private int is_invisible;
        private String nickname;
        private int oid;
        public String getAvatar() { return avatar; }
        public int getCreate_time() { return create_time; }
        public int getIs_invisible() { return is_invisible; }
        public void setIs_invisible(int is_invisible) { this.is_invisible = is_invisible; }
        public String getNickname() { return nickname; }
        public int getOid() { return oid; }
    }
}
