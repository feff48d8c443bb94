/** Stand-in for rbase's StringUtils (author's base library, not served): mainland mobile number check. */
package com.rayhahah.rbase.utils.base;

public class StringUtils {

    public static boolean isLegalPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }
}
