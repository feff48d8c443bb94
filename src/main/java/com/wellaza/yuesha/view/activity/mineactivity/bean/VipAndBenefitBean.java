package com.wellaza.yuesha.view.activity.mineactivity.bean;

import java.util.List;

public class VipAndBenefitBean {
    private int code;
    private String msg;
    private List<Data> data;
    public int getCode() { return code; }
    public String getMsg() { return msg; }
    public List<Data> getData() { return data; }
    public static class Data {
        private int id;
        private String vip_name;
        private int vip_price;
        private int vip_price_month;
        private String name_month;
        private String discount;
        private int is_hot;
        private String logo;
        private List<Benefits> benefits;
        private boolean check;
        public int getId() { return id; }
        public String getVip_name() { return vip_name; }
        public int getVip_price() { return vip_price; }
        public int getVip_price_month() { return vip_price_month; }
        public String getName_month() { return name_month; }
        public String getDiscount() { return discount; }
        public int getIs_hot() { return is_hot; }
        public String getLogo() { return logo; }
        public List<Benefits> getBenefits() { return benefits; }
        public boolean isCheck() { return check; }
        public void setCheck(boolean check) { this.check = check; }
    }
    public static class Benefits {
        private String content;
        private String logo;
        private String name;
        public String getContent() { return content; }
        public String getLogo() { return logo; }
        public String getName() { return name; }
    }
}
