package com.wellaza.yuesha.view.activity.orderactivity.bean;

public class OrderHourBean {
    private String orderYear;
    private String orderHour;
    public OrderHourBean(String orderYear, String orderHour) { this.orderYear = orderYear; this.orderHour = orderHour; }
    public String getOrderYear() { return orderYear; }
    public String getOrderHour() { return orderHour; }

    /** 时间滚轮上显示的小时（如“10点”） */
    @Override
    public String toString() { return orderHour; }
}
