/*
 * Holds no fields or methods; an empty type that other code can reference.
 */
package com.wellaza.yuesha.view.activity.homeactivity.bean;

public class CommentsBean {
}
