package com.cyvalio.sdk.basecommon.common.utils;

public class StringUtils {

    /**
     * True for null and for a text of length 0; blanks count as text.
     */
    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }
}
