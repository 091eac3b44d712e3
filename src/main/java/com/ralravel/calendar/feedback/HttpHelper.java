/*
 * Thin wrappers, one per feedback or account action, that each post to the SDK's base URL plus a
 * fixed path. Each builds its form parameters with MapHelper and passes the caller's callback
 * straight through. The methods hold no state and return before the answer arrives, so all results
 * are handled in the callbacks.
 */
package com.ralravel.calendar.feedback;

import com.gtdev5.geetolsdk.mylibrary.beans.DataResultBean;
import com.gtdev5.geetolsdk.mylibrary.beans.ListResultBean;
import com.gtdev5.geetolsdk.mylibrary.beans.ResultBean;
import com.gtdev5.geetolsdk.mylibrary.beans.ServiceDetailBean;
import com.gtdev5.geetolsdk.mylibrary.beans.ServiceItemBean;
import com.gtdev5.geetolsdk.mylibrary.callback.BaseCallback;
import com.gtdev5.geetolsdk.mylibrary.http.HttpUtils;

/**
 * Feedback and account calls to the maker's server. Parameters come from MapHelper; answers are
 * delivered by the SDK on the main thread.
 */
public class HttpHelper {

    public static void addFeedback(String title, String desc, String type, String img_url, BaseCallback<ResultBean> callback) {
        HttpUtils.getInstance().post(HttpUtils.BASE_URL + "service/add", MapHelper.addFeedback(title, desc, type, img_url), callback);
    }

    /**
     * page and limit go to MapHelper unchanged; the answer arrives as a ListResultBean of
     * ServiceItemBean.
     */
    public static void getFeedbackList(int page, int limit, BaseCallback<ListResultBean<ServiceItemBean>> callback) {
        HttpUtils.getInstance().post(HttpUtils.BASE_URL + "service/list", MapHelper.getFeedbackList(page, limit), callback);
    }

    public static void getFeedbackDetail(int id, BaseCallback<DataResultBean<ServiceDetailBean>> callback) {
        HttpUtils.getInstance().post(HttpUtils.BASE_URL + "service/detail", MapHelper.getFeedbackDetail(id), callback);
    }

    /**
     * Reuses the detail parameter builder, so ending a thread sends the same id parameters as
     * fetching its detail, only to service/end.
     */
    public static void endFeedback(int id, BaseCallback<ResultBean> callback) {
        HttpUtils.getInstance().post(HttpUtils.BASE_URL + "service/end", MapHelper.getFeedbackDetail(id), callback);
    }

    public static void addReply(int service_id, String desc, String img_url, BaseCallback<ResultBean> callback) {
        HttpUtils.getInstance().post(HttpUtils.BASE_URL + "service/reply", MapHelper.addReply(service_id, desc, img_url), callback);
    }

    /** Cancels the account of tel; the server checks the code sent to it under smskey. */
    public static void loginOut(String tel, String smscode, String smskey, BaseCallback<ResultBean> callback) {
        HttpUtils.getInstance().post(HttpUtils.BASE_URL + "user/cancel", MapHelper.loginOut(tel, smscode, smskey), callback);
    }
}
