package com.wellaza.yuesha.view.activity.orderactivity.bean;

import com.google.gson.annotations.SerializedName;

public class WxPayEntity {
    private int code;
    private String msg;
    private DataBean data;
    public int getCode() { return code; }
    public String getMsg() { return msg; }
    public DataBean getData() { return data; }
    public void setData(DataBean data) { this.data = data; }
    public static class DataBean {
        private String appid;
        private String partnerid;
        private String prepayid;
        @SerializedName("package") private String packageX;
        private String noncestr;
        private String timestamp;
        private String sign;
        private String out_trade_no;
        private String orderString;
        private String ordernum;
        public String getAppid() { return appid; }
        public void setAppid(String appid) { this.appid = appid; }
        public String getPartnerid() { return partnerid; }
        public void setPartnerid(String partnerid) { this.partnerid = partnerid; }
        public String getPrepayid() { return prepayid; }
        public void setPrepayid(String prepayid) { this.prepayid = prepayid; }
        public String getPackageX() { return packageX; }
        public void setPackageX(String packageX) { this.packageX = packageX; }
        public String getNoncestr() { return noncestr; }
        public void setNoncestr(String noncestr) { this.noncestr = noncestr; }
        public String getTimestamp() { return timestamp; }
        public void setTimestamp(String timestamp) { this.timestamp = timestamp; }
        public String getSign() { return sign; }
        public void setSign(String sign) { this.sign = sign; }
        public String getOut_trade_no() { return out_trade_no; }
        public void setOut_trade_no(String out_trade_no) { this.out_trade_no = out_trade_no; }
        public String getOrderString() { return orderString; }
        public void setOrderString(String orderString) { this.orderString = orderString; }
        public String getOrdernum() { return ordernum; }
        public void setOrdernum(String ordernum) { this.ordernum = ordernum; }
    }
}
