/** Stand-in for Umeng analytics' MobclickAgent (no analytics server): settings do nothing. */
package com.umeng.analytics;

public class MobclickAgent {
    public enum PageMode { AUTO }

    public static void setCatchUncaughtExceptions(boolean enabled) {
    }

    public static void setPageCollectionMode(PageMode mode) {
    }
}
