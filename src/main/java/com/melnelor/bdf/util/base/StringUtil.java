/*
 * Reports whether a string is null or empty, via Commons Lang.
 */
package com.melnelor.bdf.util.base;

import org.apache.commons.lang3.StringUtils;

public class StringUtil {

    public static boolean isEmpty(String value) {
        return StringUtils.isEmpty(value);
    }
}
