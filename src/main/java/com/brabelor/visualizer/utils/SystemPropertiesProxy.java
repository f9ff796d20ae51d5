package com.brabelor.visualizer.utils;

import android.content.Context;

import java.lang.reflect.Method;

/**
 * Reads system properties through the hidden android.os.SystemProperties class by reflection.
 */
public class SystemPropertiesProxy {

    private SystemPropertiesProxy() {
    }

    /**
     * The boolean property key, or def when it is unset or the class cannot be reached.
     */
    public static boolean getBoolean(Context context, String key, boolean def) {
        try {
            // The class is hidden from the SDK, so it is reached by name through the context's
            // class loader.
            Class<?> systemProperties = context.getClassLoader().loadClass("android.os.SystemProperties");
            Method getBoolean = systemProperties.getMethod("getBoolean", String.class, boolean.class);
            return (Boolean) getBoolean.invoke(null, key, def);
        } catch (Exception e) {
            // Any reflective failure lands here, so callers always get a value and never an
            // exception.
            return def;
        }
    }
}
