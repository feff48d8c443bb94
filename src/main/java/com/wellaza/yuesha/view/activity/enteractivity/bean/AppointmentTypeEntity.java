/*
 * Holds the decoded result of the appointment price list call: a status code, a message and a list
 * of DataBean items. Each item carries ids, image paths, a profile text, prices and a selection
 * flag. Accessors read and write fields directly, with no checks or copies.
 */
package com.wellaza.yuesha.view.activity.enteractivity.bean;

import java.io.Serializable;
import java.util.List;

public class AppointmentTypeEntity implements Serializable {
    /**
     * Unset fields keep Java defaults: 0 for code and null for msg and data, so check data before
     * iterating it.
     */
    private int code;
    private String msg;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller that edits it changes this bean's
     * contents.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Also Serializable. Serializing the outer object writes every element of data, which throws
     * NotSerializableException unless the elements can be serialized too.
     */
    public static class DataBean implements Serializable {
        private int appointment_id;
        private String appointment_type;
        private String appointment_img;
        private String appointmentf_img;
        private String dating_profile;
        private int type;
        /**
         * suggested_price is kept as a String while limit_price below is an int, so comparing the
         * two requires a parse, which can fail on non-numeric text.
         */
        private String suggested_price;
        private String company;
        private int is_check;//是否选中 1是
        private int limit_price;

        public int getLimit_price() {
            return limit_price;
        }

        public void setLimit_price(int limit_price) {
            this.limit_price = limit_price;
        }

        public int getAppointment_id() {
            return appointment_id;
        }

        public void setAppointment_id(int appointment_id) {
            this.appointment_id = appointment_id;
        }

        public String getAppointment_type() {
            return appointment_type;
        }

        public void setAppointment_type(String appointment_type) {
            this.appointment_type = appointment_type;
        }

        public String getAppointment_img() {
            return appointment_img;
        }

        public void setAppointment_img(String appointment_img) {
            this.appointment_img = appointment_img;
        }

        public String getAppointmentf_img() {
            return appointmentf_img;
        }

        public void setAppointmentf_img(String appointmentf_img) {
            this.appointmentf_img = appointmentf_img;
        }

        public String getDating_profile() {
            return dating_profile;
        }

        public void setDating_profile(String dating_profile) {
            this.dating_profile = dating_profile;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getSuggested_price() {
            return suggested_price;
        }

        public void setSuggested_price(String suggested_price) {
            this.suggested_price = suggested_price;
        }

        public String getCompany() {
            return company;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public int getIs_check() {
            return is_check;
        }

        /**
         * Accepts any int; nothing here limits it to the values the field note describes.
         */
        public void setIs_check(int is_check) {
            this.is_check = is_check;
        }

        @Override
        public String toString() {
            // Builds a one-line text for logging with string fields quoted, e.g.
            // DataBean{appointment_id=3, appointment_type='x', ...}. A null string shows as
            // 'null'.
            return "DataBean{" +
                    "appointment_id=" + appointment_id +
                    ", appointment_type='" + appointment_type + '\'' +
                    ", appointment_img='" + appointment_img + '\'' +
                    ", appointmentf_img='" + appointmentf_img + '\'' +
                    ", dating_profile='" + dating_profile + '\'' +
                    ", type=" + type +
                    ", suggested_price='" + suggested_price + '\'' +
                    ", company='" + company + '\'' +
                    ", is_check=" + is_check +
                    '}';
        }
    }

}
