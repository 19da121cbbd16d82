package com.cyvalio.sdk.core.util;

public final class TextUtil {
    private TextUtil() {
    }

    /**
     * Keeps the first keepStart and the last keepEnd characters and puts a star for each one in
     * between, e.g. mask("abcdef@x.io", 3, 5) gives "abc***@x.io"; text too short for both is
     * returned as it is.
     */
    public static String mask(String text, int keepStart, int keepEnd) {
        if (text.length() <= keepStart + keepEnd) {
            return text;
        }
        StringBuilder sb = new StringBuilder(text.substring(0, keepStart));
        for (int i = keepStart; i < text.length() - keepEnd; i++) {
            sb.append('*');
        }
        return sb.append(text.substring(text.length() - keepEnd)).toString();
    }
}
