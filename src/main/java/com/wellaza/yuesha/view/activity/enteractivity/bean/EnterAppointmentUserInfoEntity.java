/*
 * Holds the decoded result of the appointment user info call: a status code, a message and one
 * DataBean record rather than a list. The record keeps its id as an int and its date, fee, time,
 * place, weekday, location and scope as raw Strings, so parsing and formatting are left to
 * callers. Both classes are Serializable, and accessors store and return values without checks.
 */
package com.wellaza.yuesha.view.activity.enteractivity.bean;

import java.io.Serializable;

public class EnterAppointmentUserInfoEntity implements Serializable {
    private int code;
    /**
     * A single object, unlike the list in AppointmentTypeEntity. It stays null until set, so check
     * it before reading fields from it.
     */
    private DataBean data;
    private String msg;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * The only numeric field; it stays 0 if never set, while the String fields stay null.
         */
        private int appointment_user_id;
        private String appointment_date;
        /**
         * Kept as text, so turning it into a number is up to the caller and fails there on
         * non-numeric content.
         */
        private String appointment_fee;
        private String appointment_time;
        private String dating_place;
        private String appointment_week;
        private String date_location;
        private String appointment_scope;

        public String getAppointment_date() {
            return appointment_date;
        }

        public void setAppointment_date(String appointment_date) {
            this.appointment_date = appointment_date;
        }

        public String getAppointment_week() {
            return appointment_week;
        }

        public void setAppointment_week(String appointment_week) {
            this.appointment_week = appointment_week;
        }

        public int getAppointment_user_id() {
            return appointment_user_id;
        }

        public void setAppointment_user_id(int appointment_user_id) {
            this.appointment_user_id = appointment_user_id;
        }

        public String getAppointment_fee() {
            return appointment_fee;
        }

        public void setAppointment_fee(String appointment_fee) {
            this.appointment_fee = appointment_fee;
        }

        public String getAppointment_time() {
            return appointment_time;
        }

        public void setAppointment_time(String appointment_time) {
            this.appointment_time = appointment_time;
        }

        public String getDating_place() {
            return dating_place;
        }

        public void setDating_place(String dating_place) {
            this.dating_place = dating_place;
        }

        public String getDate_location() {
            return date_location;
        }

        public void setDate_location(String date_location) {
            this.date_location = date_location;
        }

        public String getAppointment_scope() {
            return appointment_scope;
        }

        public void setAppointment_scope(String appointment_scope) {
            this.appointment_scope = appointment_scope;
        }
    }
}
