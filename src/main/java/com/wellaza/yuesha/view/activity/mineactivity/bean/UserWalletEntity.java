package com.wellaza.yuesha.view.activity.mineactivity.bean;

public class UserWalletEntity {
    private int code;
    private DataBean data;
    private String msg;
    public int getCode() { return code; }
    public DataBean getData() { return data; }
    public String getMsg() { return msg; }
    public static class DataBean {
        private String accumulated_balance;
        private String available_balance;
        private String frozen_amount;
        private String profit;
        private String withdrawal_amount;
        public String getAccumulated_balance() { return accumulated_balance; }
        public String getAvailable_balance() { return available_balance; }
        public String getFrozen_amount() { return frozen_amount; }
        public String getProfit() { return profit; }
        public String getWithdrawal_amount() { return withdrawal_amount; }
    }
}
