/*
 * Stand-in for the maker SDK's general helpers: empty checks, the stored login and the picture
 * upload settings handed out by the server's update answer.
 */
package com.gtdev5.geetolsdk.mylibrary.util;

import com.gtdev5.geetolsdk.mylibrary.beans.AliOssBean;
import com.gtdev5.geetolsdk.mylibrary.beans.UpdateBean;

public class Utils {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }

    /** Keeps the login under user_id, user_key and user_head; empty strings log out. */
    public static void setLoginInfo(String userId, String userKey, String headImg) {
        SpUtils.getInstance().putString("user_id", userId);
        SpUtils.getInstance().putString("user_key", userKey);
        SpUtils.getInstance().putString("user_head", headImg);
    }

    /** The upload settings of the last update answer, or null before one arrived. */
    public static AliOssBean getAliOssParam() {
        UpdateBean update = DataSaveUtils.getInstance().getUpdate();
        return update == null ? null : update.getAlioss();
    }
}
