/*
 * Pairs a time-range label with a selection value for a list of service times.
 */
package com.wellaza.yuesha.view.activity.enteractivity.bean;

public class EnterSelectServiceTimeEntity {
    private String timeQuantum;//时间段
    private int selectId;//是否选中

    public EnterSelectServiceTimeEntity(String timeQuantum, int selectId) {
        this.timeQuantum = timeQuantum;
        this.selectId = selectId;
    }

    public String getTimeQuantum() {
        return timeQuantum;
    }

    public void setTimeQuantum(String timeQuantum) {
        this.timeQuantum = timeQuantum;
    }

    public int getSelectId() {
        return selectId;
    }

    public void setSelectId(int selectId) {
        this.selectId = selectId;
    }

    /**
     * Returns only the label, so anything that renders this object through toString shows just the
     * time range; a null label prints as null.
     */
    @Override
    public String toString() {
        return timeQuantum;
    }
}
