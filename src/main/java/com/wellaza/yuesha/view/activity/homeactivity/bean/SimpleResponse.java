/*
 * Serializable response holder with an int code and string integral, msg and data fields.
 */
package com.wellaza.yuesha.view.activity.homeactivity.bean;

import java.io.Serializable;

public class SimpleResponse implements Serializable {

    public int code;
    public String integral;
    public String msg;
    public String data;

}
