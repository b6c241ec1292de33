/* Stand-in for the XUtil library's ToastUtils, not the library: it only logs the text, as there
   is no initialised context to show a toast with. */
package com.xuexiang.xutil.tip;

import android.util.Log;

public final class ToastUtils {
    public static void toast(String text) {
        Log.i("ToastUtils", text);
    }
}
