/*
 * Serializable item with an id, a display name, a check flag and optional image, area code and
 * English fields, built by four constructors that each set only some of them.
 */
package com.wellaza.yuesha.view.activity.homeactivity.bean;

import java.io.Serializable;

/**
 * 类说明：弹窗带数据的bean
 */
public class WheelBean implements Serializable {
    public int u_id;
    public String name;
    public boolean isCheck = false;

    public String back_img;
    public String area_code; //区号
    public String english;

    public WheelBean(int u_id, String name) {
        this.u_id = u_id;
        this.name = name;
    }

    public WheelBean(String name) {
        this.name = name;
    }

    public WheelBean(String name, int u_id) {
        this.name = name;
        this.u_id = u_id;
    }

    public WheelBean(String name, String area_code) {
        this.name = name;
        this.area_code = area_code;
    }

    @Override
    public String toString() {
        return name;
    }
}
