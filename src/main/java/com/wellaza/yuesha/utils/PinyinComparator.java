/*
 * Sorts city entries by the upper-cased first letter of their key, putting blank keys ahead of all
 * others and treating two blank keys as equal.
 */
package com.wellaza.yuesha.utils;

import com.wellaza.yuesha.view.activity.homeactivity.bean.CityEntity;

import java.util.Comparator;

public class PinyinComparator implements Comparator<CityEntity> {

    @Override
    public int compare(CityEntity o1, CityEntity o2) {
        String str1 = "";
        String str2 = "";
        String str11 = o1.getKey();
        String str22 = o2.getKey();
        //按照A-Z来排列
        if (isEmpty(str11) && isEmpty(str22)) {
            return 0;
        }
        if (isEmpty(str11)) {
            return -1;
        }
        if (isEmpty(str22)) {
            return +1;
        }

        try {
            // Only the first character is compared, so "beijing" and "Baoding" both reduce to "B"
            // and tie, leaving their relative order to the sorting algorithm.
            str1 = o1.getKey().toUpperCase().substring(0, 1);
            str2 = o2.getKey().toUpperCase().substring(0, 1);
        } catch (Exception e) {
            System.out.println("某个str为\" \" 空");
        }
        return str1.compareTo(str2);
    }

    private boolean isEmpty(String str) {
        return "".equals(str.trim());
    }
}
