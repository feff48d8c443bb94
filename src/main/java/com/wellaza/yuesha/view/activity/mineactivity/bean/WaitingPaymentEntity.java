package com.wellaza.yuesha.view.activity.mineactivity.bean;

public class WaitingPaymentEntity {
    private String msg;
    private int code;
    private DataBean data;
    public String getMsg() { return msg; }
    public int getCode() { return code; }
    public DataBean getData() { return data; }
    public static class DataBean {
        private int end_time;
        private String order_number;
        private String payment_amount;
        public int getEnd_time() { return end_time; }
        public String getOrder_number() { return order_number; }
        public String getPayment_amount() { return payment_amount; }
    }
}
