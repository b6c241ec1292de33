/*
 * Writes debug messages to logcat under the fixed tag mylog.
 */
package com.util;

import android.util.Log;

public class LogUtils {
    public static void mylog(String msg) {
        Log.d("mylog", msg);
    }
}
