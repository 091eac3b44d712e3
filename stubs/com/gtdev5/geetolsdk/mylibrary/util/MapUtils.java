/*
 * Stand-in for the maker SDK's common request parameters: app, version, device and, once logged
 * in, the account. Each call returns a new map.
 */
package com.gtdev5.geetolsdk.mylibrary.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class MapUtils {

    public static Map<String, String> getCurrencyMap() {
        SpUtils sp = SpUtils.getInstance();
        Context context = sp.getContext();
        Map<String, String> map = new HashMap<>();
        map.put("appid", context.getPackageName());
        map.put("ver", String.valueOf(getVersionCode(context)));
        map.put("device", getDevice(sp));
        map.put("time", String.valueOf(System.currentTimeMillis() / 1000));
        String userId = sp.getString("user_id");
        if (Utils.isNotEmpty(userId)) {
            map.put("user_id", userId);
            map.put("user_key", sp.getString("user_key"));
        }
        return map;
    }

    private static String getDevice(SpUtils sp) {
        String device = sp.getString("device_id");
        if (device.isEmpty()) {
            device = UUID.randomUUID().toString().replace("-", "");
            sp.putString("device_id", device);
        }
        return device;
    }

    private static int getVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
