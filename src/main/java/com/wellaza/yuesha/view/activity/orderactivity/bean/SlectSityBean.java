/*
 * Holds one city or area entry with a checked flag used for selection. It implements Serializable,
 * so every field type it holds must stay serialisable too.
 */
package com.wellaza.yuesha.view.activity.orderactivity.bean;

import java.io.Serializable;

public class SlectSityBean implements Serializable {
    public String name;
    public int u_id;
    public String back_img;
    public String english;
    public String area_code;
    /**
     * Starts false in every constructor; only setCheck changes it.
     */
    public boolean isCheck = false;

    public SlectSityBean(String name) {
        this.name = name;
    }
    public SlectSityBean(String name, String area_code) {
        this.name = name;
        this.area_code = area_code;
    }
    /**
     * This constructor and the next take the same two values in opposite order, so the argument
     * order alone picks the overload.
     */
    public SlectSityBean(int u_id, String name) {
        this.u_id = u_id;
        this.name = name;
    }
    public SlectSityBean(String name, int u_id) {
        this.name = name;
        this.u_id = u_id;
    }

    /**
     * Returns just the name, so anything that renders the bean through toString shows the city
     * name alone.
     */
    @Override
    public String toString() {
        return this.name;

    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getU_id() {
        return u_id;
    }

    public void setU_id(int u_id) {
        this.u_id = u_id;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public String getBack_img() {
        return back_img;
    }

    public void setBack_img(String back_img) {
        this.back_img = back_img;
    }

    public String getEnglish() {
        return english;
    }

    public void setEnglish(String english) {
        this.english = english;
    }

    public String getArea_code() {
        return area_code;
    }

    public void setArea_code(String area_code) {
        this.area_code = area_code;
    }
}
