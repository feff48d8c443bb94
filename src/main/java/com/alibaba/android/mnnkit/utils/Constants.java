package com.alibaba.android.mnnkit.utils;

public class Constants {

    public static final String TAG = "MNNKit";

    public static final int Error_LoadLibrary = 1;
    public static final int Error_CreateInstance = 2;

}
