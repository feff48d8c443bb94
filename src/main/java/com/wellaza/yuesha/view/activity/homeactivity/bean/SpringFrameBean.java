package com.wellaza.yuesha.view.activity.homeactivity.bean;

import com.google.gson.annotations.SerializedName;

public class SpringFrameBean {
    private int code;
    private String msg;
    @SerializedName("data") private DataBean dataBean;
    public int getCode() { return code; }
    public String getMsg() { return msg; }
    public DataBean getDataBean() { return dataBean; }
    public static class DataBean {
        private int id;
        private String name;
        private int value;
        private String min_amount;
        private int type;
        private int effective_time;
        public int getId() { return id; }
        public String getName() { return name; }
        public int getValue() { return value; }
        public String getMin_amount() { return min_amount; }
        public int getType() { return type; }
        public int getEffective_time() { return effective_time; }
    }
}
