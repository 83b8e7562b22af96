/*
 * A null check as a method: true for any non-null object.
 */
package com.elvatix.library.util;

public class ObjectUtils {

    public static boolean checkObjectNotNull(Object object) {
        return object != null;
    }
}
