package com.wellaza.yuesha.view.activity.mineactivity.bean;

public class UserWalletPriceDetailsEntity {
    private int code;
    private DataBean data;
    private String msg;
    public int getCode() { return code; }
    public DataBean getData() { return data; }
    public String getMsg() { return msg; }
    public static class DataBean {
        private String appointment_duration;
        private String appointment_type;
        private int create_time;
        private String order_number;
        private String platform_service_fee;
        private String price;
        private int status;
        private int transfer_type;
        private int update_time;
        private String withdrawal_number;
        private String wx;
        public String getAppointment_duration() { return appointment_duration; }
        public String getAppointment_type() { return appointment_type; }
        public int getCreate_time() { return create_time; }
        public String getOrder_number() { return order_number; }
        public String getPlatform_service_fee() { return platform_service_fee; }
        public String getPrice() { return price; }
        public int getStatus() { return status; }
        public int getTransfer_type() { return transfer_type; }
        public int getUpdate_time() { return update_time; }
        public String getWithdrawal_number() { return withdrawal_number; }
        public String getWx() { return wx; }
    }
}
