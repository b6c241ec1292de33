/*
 * Wraps Gson so every conversion uses a fresh Gson built with setVersion, which drops fields whose
 * @Since value is above the given version or whose @Until value is at or below it. One toJson
 * overload also skips fields by name and properties by exact type.
 */
package com.util;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;

import java.util.List;

public class GsonUtil {
    private static GsonUtil instance;

    /**
     * @param version 需要导出的属性的version值
     */
    public static String toJson(double version, Object src) {
        Gson gson = new GsonBuilder().setVersion(version).create();
        return gson.toJson(src);
    }

    public static String toJson(double version, JsonElement src){
        Gson gson = new GsonBuilder().setVersion(version).create();
        return gson.toJson(src);
    }

    /**
     * Fields are matched by name only, so a listed name is skipped in every class of the object
     * graph; a null list skips nothing.
     */
    public static String toJson(double version, Object src, final List<String> fields, final List<Class> classes) {
        Gson gson = new GsonBuilder().setVersion(version).addSerializationExclusionStrategy(new ExclusionStrategy() {
            @Override
            public boolean shouldSkipField(FieldAttributes f) {
                boolean ret = false;
                if (null != fields) {
                    for (String field : fields) {
                        //重点部分，不序列化指定的字段
                        if (field.equals(f.getName())) {
                            ret = true;
                            break;
                        }
                    }
                }
                return ret;
            }

            @Override
            public boolean shouldSkipClass(Class<?> clazz) {
                //过滤掉实体类中为指定类型的属性
                boolean ret = false;
                if (null != classes) {
                    for (Class mClazz : classes) {
                        // Comparison is by identity, so a subclass or the boxed or primitive
                        // counterpart of a listed class is not skipped.
                        if (clazz == mClazz) {
                            ret = true;
                            break;
                        }
                    }
                }
                return ret;
            }
        }).create();
        return gson.toJson(src);
    }

    /**
     * 通过字符串和类型的字节码获得实体
     */
    public static <T> T fromJson(double version, String json, Class<T> cls) {
        // Fields outside the version range are not filled from the JSON.
        Gson gson = new GsonBuilder().setVersion(version).create();
        return gson.fromJson(json, cls);
    }

}
