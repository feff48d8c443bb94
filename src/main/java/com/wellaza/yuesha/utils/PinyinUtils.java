package com.wellaza.yuesha.utils;

/** 首字的拼音首字母（小写） */
public class PinyinUtils {

    public static String getSurnameFirstLetter(String chinese) {
        String spell = chinese == null || chinese.isEmpty() ? "" : Pinyin4jUtil.converterToSpell(chinese.substring(0, 1));
        return spell.isEmpty() ? "#" : spell.substring(0, 1);
    }
}
