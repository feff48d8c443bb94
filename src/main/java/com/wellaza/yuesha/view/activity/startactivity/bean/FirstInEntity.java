package com.wellaza.yuesha.view.activity.startactivity.bean;

public class FirstInEntity {
    private String id;
    private boolean firstIn;
    private boolean enterFirstIn;
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public boolean isFirstIn() { return firstIn; }
    public void setFirstIn(boolean firstIn) { this.firstIn = firstIn; }
    public boolean isEnterFirstIn() { return enterFirstIn; }
    public void setEnterFirstIn(boolean enterFirstIn) { this.enterFirstIn = enterFirstIn; }
}
