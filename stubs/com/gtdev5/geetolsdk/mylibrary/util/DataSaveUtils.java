/*
 * Stand-in for the maker SDK's store of the last update answer, kept as JSON in SpUtils (read from
 * there on every call, so it always follows the preferences).
 */
package com.gtdev5.geetolsdk.mylibrary.util;

import com.google.gson.Gson;
import com.gtdev5.geetolsdk.mylibrary.beans.UpdateBean;

public class DataSaveUtils {
    private static final String KEY_UPDATE = "update_data";
    private static DataSaveUtils instance;

    private final Gson gson = new Gson();

    public static synchronized DataSaveUtils getInstance() {
        if (instance == null) {
            instance = new DataSaveUtils();
        }
        return instance;
    }

    public synchronized void saveUpdate(UpdateBean bean) {
        SpUtils.getInstance().putString(KEY_UPDATE, gson.toJson(bean));
    }

    public synchronized UpdateBean getUpdate() {
        String json = SpUtils.getInstance().getString(KEY_UPDATE);
        return json.isEmpty() ? null : gson.fromJson(json, UpdateBean.class);
    }
}
