package com.ralravel.calendar.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Toasts without a Context at the call site. MyApplication sets the application context at start.
 */
public class ToastUtils {

    private static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static void showShortToast(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showLongToast(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }
}
