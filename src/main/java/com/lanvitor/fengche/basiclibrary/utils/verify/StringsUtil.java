package com.lanvitor.fengche.basiclibrary.utils.verify;

public class StringsUtil {

    /** The value as text; "" for null. */
    public static String objectToString(Object value) {
        return value == null ? "" : String.valueOf(value);
    }
}
