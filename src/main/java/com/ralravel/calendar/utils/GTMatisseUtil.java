package com.ralravel.calendar.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;

import com.gtdev5.geetolsdk.mylibrary.util.PermissionUtils;

/**
 * Opens the system picture picker once the picture permission is granted. The caller reads the
 * picked pictures in onActivityResult with Matisse.obtainResult, and handles the permission
 * answer under permissionCode with PICTURE_PERMISSION.
 */
public class GTMatisseUtil {

    /**
     * Reading pictures: the media-images permission from Android 13, external storage before.
     */
    public static final String[] PICTURE_PERMISSION = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
            ? new String[]{Manifest.permission.READ_MEDIA_IMAGES}
            : new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * maxCount above 1 lets the picker return several pictures; the system picker cannot cap
     * their number, so the caller keeps at most what it needs.
     */
    public static void getPhoto(Activity activity, int maxCount, int permissionCode, int requestCode) {
        PermissionUtils.checkAndRequestMorePermissions(activity, PICTURE_PERMISSION, permissionCode, () -> {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxCount > 1);
            activity.startActivityForResult(intent, requestCode);
        });
    }
}
