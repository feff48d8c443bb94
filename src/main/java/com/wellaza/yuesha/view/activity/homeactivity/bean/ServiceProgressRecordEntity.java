package com.wellaza.yuesha.view.activity.homeactivity.bean;

import java.util.List;

public class ServiceProgressRecordEntity {
    private int code;
    private String msg;
    private List<DataBean> data;
    public int getCode() { return code; }
    public String getMsg() { return msg; }
    public List<DataBean> getData() { return data; }
    public static class DataBean {
        private int create_time;
        private String title_name;
        public int getCreate_time() { return create_time; }
        public String getTitle_name() { return title_name; }
    }
}
