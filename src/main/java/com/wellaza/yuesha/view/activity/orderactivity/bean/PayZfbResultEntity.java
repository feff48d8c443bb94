/*
 * Pairs a PayResult with the id of the order it paid.
 */
package com.wellaza.yuesha.view.activity.orderactivity.bean;

public class PayZfbResultEntity {

    public PayResult payResult;
    public String orderid;

}
