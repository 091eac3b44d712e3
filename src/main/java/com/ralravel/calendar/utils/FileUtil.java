/*
 * All values live in one private preferences file, calendar_file, which every method opens through
 * getPreferences. getPhysical reads false until putPhysical writes it. putPhysical uses apply, so
 * the new value can be read at once, while the disk write happens later.
 */
package com.ralravel.calendar.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small SharedPreferences store: the "period set up" flag and plain string values.
 */
public class FileUtil {
    private static final String FILE_NAME = "calendar_file";
    private static final String KEY_PHYSICAL = "physical";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getPhysical(Context context) {
        return getPreferences(context).getBoolean(KEY_PHYSICAL, false);
    }

    public static void putPhysical(Context context, boolean physical) {
        getPreferences(context).edit().putBoolean(KEY_PHYSICAL, physical).apply();
    }

    /**
     * null when the key was never written.
     */
    public static String getString(Context context, String key) {
        return getPreferences(context).getString(key, null);
    }

    /**
     * Returns defValue only when the key is absent; a stored value is returned even if it is
     * empty.
     */
    public static String getString(Context context, String key, String defValue) {
        return getPreferences(context).getString(key, defValue);
    }
}
