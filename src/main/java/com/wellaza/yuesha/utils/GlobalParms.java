package com.wellaza.yuesha.utils;

/** 旧首页注册的标签切换回调 */
public class GlobalParms {
    public static ChangeFragment sChangeFragment;

    public static void setFragmentSelected(ChangeFragment changeFragment) {
        sChangeFragment = changeFragment;
    }
}
