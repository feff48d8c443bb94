package com.wellaza.yuesha.utils;

/** 切换首页底部标签 */
public interface ChangeFragment {
    void changge(int s);
}
