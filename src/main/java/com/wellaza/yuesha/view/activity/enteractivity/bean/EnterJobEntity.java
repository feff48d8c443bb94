package com.wellaza.yuesha.view.activity.enteractivity.bean;

import java.util.List;

public class EnterJobEntity {
    private int code;
    private String msg;
    private List<DataBean> data;
    public int getCode() { return code; }
    public String getMsg() { return msg; }
    public List<DataBean> getData() { return data; }
    public static class DataBean {
        private String Industry_name;
        private List<OccupationBean> occupation;
        public String toString() { return Industry_name; }
        public List<OccupationBean> getOccupation() { return occupation; }
        public static class OccupationBean {
            private String occupation_name;
            public String toString() { return occupation_name; }
            public String getOccupation_name() { return occupation_name; }
        }
    }
}
