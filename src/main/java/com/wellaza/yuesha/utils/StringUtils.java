package com.wellaza.yuesha.utils;

/** 字符串判断、校验与脱敏 */
public class StringUtils {

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence s) {
        return !isEmpty(s);
    }

    public static boolean isLegalPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /** 18 位身份证号（含校验位） */
    public static boolean isIDCard(String id) {
        if (id == null || !id.matches("\\d{17}[\\dXx]")) return false;
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (id.charAt(i) - '0') * w[i];
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
    }

    /** 账号脱敏：保留首尾各 2 位 */
    public static String formatWeiXin(String s) {
        if (s == null || s.length() <= 4) return s;
        return s.substring(0, 2) + "****" + s.substring(s.length() - 2);
    }

    public static String hideMobilePhone4(String phone) {
        if (phone == null || phone.length() < 11) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }
}
