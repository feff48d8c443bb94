package com.wellaza.yuesha.view.activity.homeactivity.bean;

public class ReportBean {
    private String reason;
    private boolean check;
    public String getReason() { return reason; }
    public void setReason(String reason) { this.reason = reason; }
    public boolean isCheck() { return check; }
    public void setCheck(boolean check) { this.check = check; }
}
