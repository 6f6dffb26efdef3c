/*
 * Holds app-wide switches; DEBUG, mutable at runtime, gates every LogUtils log call.
 */
package com.talderen.salesdocket.utils;

public class GlobalConst {

    public static boolean DEBUG;

    public static class Config {
        public static final boolean DEVELOPER_MODE = false;
        public static final String OTP_DELIMITER = ":";
    }
}
