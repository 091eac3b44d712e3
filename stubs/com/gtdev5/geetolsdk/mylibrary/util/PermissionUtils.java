/*
 * Stand-in for the maker SDK's runtime permission helper over ActivityCompat/ContextCompat.
 */
package com.gtdev5.geetolsdk.mylibrary.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtils {

    public interface PermissionCheckCallBack {
        void onHasPermission();

        void onUserHasAlreadyTurnedDown(String... permission);

        void onUserHasAlreadyTurnedDownAndDontAsk(String... permission);
    }

    public interface PermissionRequestSuccessCallBack {
        void onHasPermission();
    }

    /** Asks for those of the permissions that are not granted yet. */
    public static void requestMorePermissions(Context context, String[] permissions, int requestCode) {
        List<String> missing = deniedPermissions(context, permissions);
        if (!missing.isEmpty()) {
            ActivityCompat.requestPermissions((Activity) context, missing.toArray(new String[0]), requestCode);
        }
    }

    /** Runs the callback when all are granted, otherwise asks for the missing ones. */
    public static void checkAndRequestMorePermissions(Context context, String[] permissions, int requestCode,
                                                      PermissionRequestSuccessCallBack callBack) {
        if (deniedPermissions(context, permissions).isEmpty()) {
            callBack.onHasPermission();
        } else {
            requestMorePermissions(context, permissions, requestCode);
        }
    }

    /** Reads the state after a request: granted, turned down, or turned down for good. */
    public static void onRequestMorePermissionsResult(Context context, String[] permissions, PermissionCheckCallBack callBack) {
        List<String> denied = deniedPermissions(context, permissions);
        if (denied.isEmpty()) {
            callBack.onHasPermission();
            return;
        }
        List<String> dontAsk = new ArrayList<>();
        for (String permission : denied) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, permission)) {
                dontAsk.add(permission);
            }
        }
        if (dontAsk.isEmpty()) {
            callBack.onUserHasAlreadyTurnedDown(denied.toArray(new String[0]));
        } else {
            callBack.onUserHasAlreadyTurnedDownAndDontAsk(dontAsk.toArray(new String[0]));
        }
    }

    /** Opens the app's page in the system settings. */
    public static void toAppSetting(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private static List<String> deniedPermissions(Context context, String[] permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }
}
