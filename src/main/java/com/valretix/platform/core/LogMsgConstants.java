/*
 * Builds log text, e.g. "appKey" gives "The parameter appKey is empty".
 */
package com.valretix.platform.core;

public class LogMsgConstants {

    public static String getParameterEmptyLogger(String name) {
        return "The parameter " + name + " is empty";
    }
}
