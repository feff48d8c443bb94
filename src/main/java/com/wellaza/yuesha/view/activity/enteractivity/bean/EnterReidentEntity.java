package com.wellaza.yuesha.view.activity.enteractivity.bean;

import java.util.List;

public class EnterReidentEntity {
    private int code;
    private String msg;
    private DataBean data;
    public int getCode() { return code; }
    public String getMsg() { return msg; }
    public DataBean getData() { return data; }
    public static class DataBean {
        private List<String> attach;
        private String avatar;
        private String birthday;
        private String figure;
        private String height;
        private String nickname;
        private String occupation;
        private String sig;
        private String wechat_number;
        private String weight;
        public List<String> getAttach() { return attach; }
        public String getAvatar() { return avatar; }
        public String getBirthday() { return birthday; }
        public String getFigure() { return figure; }
        public String getHeight() { return height; }
        public String getNickname() { return nickname; }
        public String getOccupation() { return occupation; }
        public String getSig() { return sig; }
        public String getWechat_number() { return wechat_number; }
        public String getWeight() { return weight; }
    }
}
