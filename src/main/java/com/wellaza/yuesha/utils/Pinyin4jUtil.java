package com.wellaza.yuesha.utils;

import android.icu.text.Transliterator;

/** 汉字转小写全拼（无空格） */
public class Pinyin4jUtil {
    private static Transliterator latin;

    public static String converterToSpell(String chinese) {
        if (latin == null) latin = Transliterator.getInstance("Han-Latin; Latin-ASCII; Lower");
        return latin.transliterate(chinese).replaceAll("[^a-z]", "");
    }
}
