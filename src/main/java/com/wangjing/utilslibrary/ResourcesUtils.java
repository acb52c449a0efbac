/*
 * Looks strings up through ContextHolder's context, so ContextHolder.init must have run first, or
 * getContext returns null.
 */
package com.wangjing.utilslibrary;

public class ResourcesUtils {

    public static String getString(int resId) {
        return ContextHolder.getContext().getString(resId);
    }
}
