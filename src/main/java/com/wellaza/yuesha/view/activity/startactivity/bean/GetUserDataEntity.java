package com.wellaza.yuesha.view.activity.startactivity.bean;

import java.util.List;

public class GetUserDataEntity {
    private int code;
    private String msg;
    private Data data;
    public int getCode() { return code; }
    public String getMsg() { return msg; }
    public Data getData() { return data; }
    public void setData(Data data) { this.data = data; }
    public static class Data {
        private String avatar;
        private String nickname;
        private String birthday;
        private String sig;
        private String wechat_number;
        private String occupation;
        private String weight;
        private String height;
        private String figure;
        private List<Avatar_img> avatar_img;
        public String getAvatar() { return avatar; }
        public String getNickname() { return nickname; }
        public String getBirthday() { return birthday; }
        public String getSig() { return sig; }
        public void setSig(String sig) { this.sig = sig; }
        public String getWechat_number() { return wechat_number; }
        public void setWechat_number(String wechat_number) { this.wechat_number = wechat_number; }
        public String getOccupation() { return occupation; }
        public void setOccupation(String occupation) { this.occupation = occupation; }
        public String getWeight() { return weight; }
        public void setWeight(String weight) { this.weight = weight; }
        public String getHeight() { return height; }
        public void setHeight(String height) { this.height = height; }
        public String getFigure() { return figure; }
        public void setFigure(String figure) { this.figure = figure; }
        public List<Avatar_img> getAvatar_img() { return avatar_img; }
        public void setAvatar_img(List<Avatar_img> avatar_img) { this.avatar_img = avatar_img; }
    }
    public static class Avatar_img {
        private String avatar_img;
        public String getAvatar_img() { return avatar_img; }
        public void setAvatar_img(String avatar_img) { this.avatar_img = avatar_img; }
    }
}
