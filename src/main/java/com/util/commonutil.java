/*
 * Static helpers with no state of their own: string settings kept in one private preferences file,
 * extraction of the return element from an axis2 response, a decimal-number check, and a lookup of
 * running services by class name.
 */
package com.util;

import android.app.ActivityManager;
import android.content.Context;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 公共方法：设置的读写（保存在应用的SharedPreferences中）、webservice返回值的解析等
 */
public class commonutil {
    private static final String PREFS = "properties";
    /**
     * Group 1 is the text between the first pair of return tags, with or without a namespace
     * prefix or attributes; DOTALL lets it span lines, and the lazy match stops at the first
     * closing tag.
     */
    private static final Pattern RETURN = Pattern.compile("<(?:\\w+:)?return(?:\\s[^>]*)?>(.*?)</(?:\\w+:)?return>", Pattern.DOTALL);

    public static String getPropertiesValue(Context context, String key, String def) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, def);
    }

    // commit而不是apply：同一进程中的服务随后读取时能读到界面刚写入的值
    public static void setPropertiesValue(Context context, String key, String value) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    /**
     * 取axis2返回值中return（或ns:return）元素的文本，没有时返回""
     */
    public static String getaxis2Return(String body) {
        if (body == null) return "";
        Matcher m = RETURN.matcher(body);
        if (!m.find()) return "";
        // &amp; is replaced last so that &amp;lt; becomes &lt; instead of being decoded twice into
        // <.
        return m.group(1).replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
                .replace("&apos;", "'").replace("&amp;", "&");
    }

    // 非空的数字，可带小数（输入中的"2."也算）
    public static boolean isNumeric(String str) {
        return str != null && str.matches("[0-9]+(\\.[0-9]*)?");
    }

    public static boolean isServiceExisted(Context context, String className) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo info : am.getRunningServices(Integer.MAX_VALUE)) {
            if (info.service.getClassName().equals(className)) return true;
        }
        return false;
    }
}
