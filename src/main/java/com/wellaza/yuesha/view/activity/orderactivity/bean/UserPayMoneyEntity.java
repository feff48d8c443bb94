package com.wellaza.yuesha.view.activity.orderactivity.bean;

public class UserPayMoneyEntity {
    private int code;
    private DataBean data;
    private String msg;
    public int getCode() { return code; }
    public DataBean getData() { return data; }
    public String getMsg() { return msg; }
    public static class DataBean {
        private String appointment_type;
        private String distance;
        private int end_time;
        private String order_number;
        private String price;
        private int round_trip_fare;
        public String getAppointment_type() { return appointment_type; }
        public String getDistance() { return distance; }
        public int getEnd_time() { return end_time; }
        public String getOrder_number() { return order_number; }
        public String getPrice() { return price; }
        public int getRound_trip_fare() { return round_trip_fare; }
    }
}
