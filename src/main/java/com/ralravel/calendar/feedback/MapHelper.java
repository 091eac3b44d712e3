/*
 * Static builders of request parameter maps. Each one copies the shared entries from
 * MapUtils.getCurrencyMap into a new HashMap and then adds its own fields. Because of the copy,
 * the puts never change the shared map, and a field whose key matches a shared key replaces it
 * only in the returned map.
 */
package com.ralravel.calendar.feedback;

import com.gtdev5.geetolsdk.mylibrary.util.MapUtils;

import java.util.HashMap;
import java.util.Map;

public class MapHelper {


    public static Map<String, String> addFeedback(String title, String desc, String type, String img_url) {

        Map<String, String> params = new HashMap<>(MapUtils.getCurrencyMap());

        params.put("title", title);
        params.put("describe", desc);
        params.put("type", type);
        params.put("img_url", img_url);
        return params;
    }

    public static Map<String, String> Shouji(String shouji) {

        Map<String, String> params = new HashMap<>(MapUtils.getCurrencyMap());

        params.put("shouji", shouji);

        return params;
    }

    public static Map<String, String> loginOut(String tel, String smscode, String smskey) {

        Map<String, String> params = new HashMap<>(MapUtils.getCurrencyMap());
        params.put("tel", tel);
        params.put("smscode", smscode);
        params.put("smskey", smskey);
        return params;
    }

    public static Map<String, String> addReply(int service_id, String desc, String img_url) {

        Map<String, String> params = new HashMap<>(MapUtils.getCurrencyMap());

        // Numbers become decimal strings because every map holds String values; for example,
        // service_id 7 becomes "7".
        params.put("service_id", String.valueOf(service_id));
        params.put("desc", desc);
        params.put("img_url", img_url);
        return params;
    }

    /**
     * page and limit are added as given, with no range check, and converted with String.valueOf.
     */
    public static Map<String, String> getFeedbackList(int page, int limit) {

        Map<String, String> params = new HashMap<>(MapUtils.getCurrencyMap());

        params.put("page", String.valueOf(page));
        params.put("limit", String.valueOf(limit));
        return params;
    }

    public static Map<String, String> getFeedbackDetail(int id) {

        Map<String, String> params = new HashMap<>(MapUtils.getCurrencyMap());

        params.put("id", String.valueOf(id));
        return params;
    }

}
