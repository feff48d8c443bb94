/** Stand-in for old utilcode's ConstUtils (not served): time units in milliseconds. */
package com.blankj.utilcode.utils;

public class ConstUtils {

    public enum TimeUnit {
        DAY(86400000L);

        final long millis;

        TimeUnit(long millis) {
            this.millis = millis;
        }
    }
}
