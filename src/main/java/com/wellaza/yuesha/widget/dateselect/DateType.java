package com.wellaza.yuesha.widget.dateselect;

/** 日期选择器显示哪些滚轮 */
public enum DateType {
    TYPE_ALL, TYPE_YMDHM, TYPE_YMDH, TYPE_YMD, TYPE_HM
}
