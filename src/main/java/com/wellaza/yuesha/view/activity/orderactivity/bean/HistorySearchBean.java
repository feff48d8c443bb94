package com.wellaza.yuesha.view.activity.orderactivity.bean;

import java.io.Serializable;

public class HistorySearchBean implements Serializable {
    private String searchName;
    public HistorySearchBean(String searchName) { this.searchName = searchName; }
    public String getSearchName() { return searchName; }
}
