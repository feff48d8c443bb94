package com.wellaza.yuesha.view.activity.datemanageactivity.bean;

public class DateManageDetailsEntity {
    private int code;
    private String msg;
    private DataBean data;
    public int getCode() { return code; }
    public String getMsg() { return msg; }
    public DataBean getData() { return data; }
    public static class DataBean {
        private String appointment_fee;
        private String appointment_scope;
        private String appointment_time;
        private String appointment_type;
        private String company;
        private String date_location;
        private String dating_place;
        private int limit_price;
        private String money;
        private String order_quantity;
        private String suggested_price;
        public String getAppointment_fee() { return appointment_fee; }
        public String getAppointment_scope() { return appointment_scope; }
        public String getAppointment_time() { return appointment_time; }
        public String getAppointment_type() { return appointment_type; }
        public String getCompany() { return company; }
        public String getDate_location() { return date_location; }
        public String getDating_place() { return dating_place; }
        public int getLimit_price() { return limit_price; }
        public String getMoney() { return money; }
        public String getOrder_quantity() { return order_quantity; }
        public String getSuggested_price() { return suggested_price; }
    }
}
