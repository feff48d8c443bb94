/*
 * Carries a list position, a status code, a confirm value and a string type for one order row, all
 * mutable through getters and setters.
 */
package com.wellaza.yuesha.view.activity.homeactivity.bean;

/**
 * 类说明：入驻订单bean
 */
public class SettledOrderBean {

    private int position;
    private int status;
    private int confirm;
    private String onlyType;

    public SettledOrderBean(int position, int status, int confirm, String onlyType) {
        this.position = position;
        this.status = status;
        this.confirm = confirm;
        this.onlyType = onlyType;
    }

    /**
     * Leaves confirm at the int default 0, so getConfirm returns 0 until setConfirm is called; the
     * four-argument constructor sets it explicitly.
     */
    public SettledOrderBean(int position, int status, String onlyType) {
        this.position = position;
        this.status = status;
        this.onlyType = onlyType;
    }

    public String getOnlyType() {
        return onlyType;
    }

    public void setOnlyType(String onlyType) {
        this.onlyType = onlyType;
    }

    public void setConfirm(int confirm) {
        this.confirm = confirm;
    }

    public int getConfirm() {
        return confirm;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
