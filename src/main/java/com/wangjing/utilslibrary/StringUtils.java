package com.wangjing.utilslibrary;

public class StringUtils {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /**
     * Masks the middle four digits of an eleven-digit phone number: 13812345678 gives 138****5678.
     * Anything shorter than that is returned as it is.
     */
    public static String hidePhone(String phone) {
        if (phone == null || phone.length() < 11) {
            return phone;
        }
        // Keeps the first three characters and everything from the eighth on, so a string longer
        // than eleven keeps its whole tail.
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }
}
