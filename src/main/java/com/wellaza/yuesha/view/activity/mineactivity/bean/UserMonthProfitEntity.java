package com.wellaza.yuesha.view.activity.mineactivity.bean;

public class UserMonthProfitEntity {
    private int code;
    private DataBean data;
    private String msg;
    public int getCode() { return code; }
    public DataBean getData() { return data; }
    public String getMsg() { return msg; }
    public static class DataBean {
        private String income;
        private String withdrawal;
        private String wx;
        private String zfb;
        public String getIncome() { return income; }
        public String getWithdrawal() { return withdrawal; }
        public String getWx() { return wx; }
        public String getZfb() { return zfb; }
    }
}
