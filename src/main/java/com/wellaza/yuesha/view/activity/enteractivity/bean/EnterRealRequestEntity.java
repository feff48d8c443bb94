package com.wellaza.yuesha.view.activity.enteractivity.bean;

public class EnterRealRequestEntity {
    private String msg;
    private int code;
    private DataBean data;
    public String getMsg() { return msg; }
    public int getCode() { return code; }
    public DataBean getData() { return data; }
    public static class DataBean {
        private String idcardnumber;
        private String name;
        public String getIdcardnumber() { return idcardnumber; }
        public String getName() { return name; }
    }
}
