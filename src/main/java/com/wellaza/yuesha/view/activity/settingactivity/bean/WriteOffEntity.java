package com.wellaza.yuesha.view.activity.settingactivity.bean;

import java.io.Serializable;

public class WriteOffEntity {
    private String msg;
    private int code;
    private DataBean data;
    public String getMsg() { return msg; }
    public int getCode() { return code; }
    public DataBean getData() { return data; }
    public static class DataBean implements Serializable {
        private String log_off;
        private String log_off_remark;
        public String getLog_off() { return log_off; }
        public String getLog_off_remark() { return log_off_remark; }
    }
}
