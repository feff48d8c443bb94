/*
 * Serializable response holder with an int code and an int data value.
 */
package com.wellaza.yuesha.view.activity.homeactivity.bean;

import java.io.Serializable;

/**
 * 类说明: 是否显示填写邀请码返回
 */

public class InviteCodeShowEntity implements Serializable {
    public int code;
    public int data;
}
