/*
 * Serializable holder of three public int fields: code, token and long_link.
 */
package com.wellaza.yuesha.view.activity.homeactivity.bean;

import java.io.Serializable;

public class ChangeBean implements Serializable {
    public int code;
    public int token;
    public int long_link;
}
