package com.wellaza.yuesha.view.activity.enteractivity.bean;

import java.util.List;

public class StatureEntity {
    private String msg;
    private int code;
    private List<DataBean> data;
    public String getMsg() { return msg; }
    public int getCode() { return code; }
    public List<DataBean> getData() { return data; }
    public static class DataBean {
        private String figure_name;
        public String getFigure_name() { return figure_name; }
    }
}
