/*
 * Stand-in for the maker SDK's shared-preferences helper. init(Context) must run first (the
 * application does it); the context it keeps also serves the SDK's other utilities.
 */
package com.gtdev5.geetolsdk.mylibrary.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SpUtils {
    private static final String FILE_NAME = "gt_sdk_data";
    private static SpUtils instance;

    private Context context;
    private SharedPreferences sp;

    public static synchronized SpUtils getInstance() {
        if (instance == null) {
            instance = new SpUtils();
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
        this.sp = this.context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public Context getContext() {
        return context;
    }

    public String getString(String key) {
        return sp.getString(key, "");
    }

    public String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public void putString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return sp.getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public void remove(String key) {
        sp.edit().remove(key).apply();
    }
}
