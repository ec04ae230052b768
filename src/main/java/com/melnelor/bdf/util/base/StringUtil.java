package com.melnelor.bdf.util.base;

public class StringUtil {

    public static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }
}
