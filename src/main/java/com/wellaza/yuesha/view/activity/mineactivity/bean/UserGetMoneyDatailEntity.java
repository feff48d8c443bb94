package com.wellaza.yuesha.view.activity.mineactivity.bean;

public class UserGetMoneyDatailEntity {
    private String msg;
    private int code;
    private DataBean data;
    public String getMsg() { return msg; }
    public int getCode() { return code; }
    public DataBean getData() { return data; }
    public static class DataBean {
        private String minimum;
        private String rate;
        private String service_charge;
        private String withdrawal_amount;
        public String getMinimum() { return minimum; }
        public String getRate() { return rate; }
        public String getService_charge() { return service_charge; }
        public String getWithdrawal_amount() { return withdrawal_amount; }
    }
}
