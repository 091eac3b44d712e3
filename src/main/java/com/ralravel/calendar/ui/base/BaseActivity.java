/*
 * Shared base for the app's activities. onCreate inflates the layout a subclass names and binds
 * its views, then calls the subclass's initViews and initListeners in that order and registers the
 * activity with the application. onDestroy reverses that registration and cancels HTTP requests
 * tagged with the activity. The other methods are helpers that subclasses call directly: a lazily
 * built loading dialog, recursive JSON value rewriting, and conversions between date strings,
 * weekday names and day-of-year numbers.
 */
package com.ralravel.calendar.ui.base;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;

import butterknife.ButterKnife;

import com.gtdev5.geetolsdk.mylibrary.base.BaseGTActivity;
import com.nlf.calendar.Solar;
import com.zhy.http.okhttp.OkHttpUtils;
import com.ralravel.calendar.application.MyApplication;
import com.ralravel.calendar.dialog.LoadingDialog;
import com.ralravel.calendar.utils.AndroidWorkaround;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class BaseActivity extends BaseGTActivity {


    static {
        // Runs once when the class loads, so AppCompat can inflate vector drawables referenced
        // from other resources (such as selectors) in every activity that extends this base.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Both fields hold this activity. They are set in onCreate before initViews, so subclass setup
     * code and listeners can use them from then on.
     */
    protected Context context;
    protected Activity activity;
    public LoadingDialog loadingDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the navigation-bar workaround looks up the content view
        // and before ButterKnife binds; otherwise neither would find the views.
        setContentView(getLayoutId());
        if (AndroidWorkaround.checkDeviceHasNavigationBar(this)) {
            AndroidWorkaround.assistActivity(findViewById(android.R.id.content));
        }
        context = this;
        activity = this;
        ButterKnife.bind(this);
        // initViews runs before initListeners, so listener setup can assume the views are already
        // configured.
        initViews(savedInstanceState);
        initListeners();
        // The activity is registered here, and onDestroy hands the same instance to doForFinish.
        MyApplication.addActivity(this);
    }

    protected abstract int getLayoutId();

    protected abstract void initViews(Bundle savedInstanceState);

    protected abstract void initListeners();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.getInstance().doForFinish(this);
        // Cancels any OkHttpUtils request tagged with this activity, so no callbacks reach it
        // after destruction.
        OkHttpUtils.getInstance().cancelTag(this);
    }

    /**
     * 获取手机厂商
     */
    public static String getMobileType() {
        return Build.MANUFACTURER;
    }


    protected void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // peekDecorView does not create a decor view. When none exists yet, the keyboard is left
        // as it is.
        View localView = getWindow().peekDecorView();
        if (localView != null) {
            imm.hideSoftInputFromWindow(localView.getWindowToken(), 0);
        }
    }

    /**
     * 递归更新 JSON 中所有指定 key 的值
     */
    public void updateJson(String key, Object value, Object data) {
        // Walks arrays and objects depth first. A primitive whose key equals key is overwritten
        // with value, but a matching key that holds an object or array is descended into rather
        // than replaced. For example, with key "id", {"id":1,"list":[{"id":2}]} ends with both ids
        // set to value. Any JSON exception is printed and ends the walk, and changes made before
        // it stay in place.
        try {
            if (data instanceof JSONArray) {
                for (int i = 0; i < ((JSONArray) data).length(); i++) {
                    updateJson(key, value, ((JSONArray) data).get(i));
                }
            } else if (data instanceof JSONObject) {
                JSONObject itemJson = (JSONObject) data;
                Iterator keys = itemJson.keys();
                while (keys.hasNext()) {
                    String keyStr = keys.next().toString();
                    Object obj = itemJson.get(keyStr);
                    if (obj != null) {
                        if (obj instanceof JSONArray || obj instanceof JSONObject) {
                            updateJson(key, value, obj);
                        } else {
                            if (keyStr.equals(key)) {
                                itemJson.put(key, value);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * [将中文星期几转换为英文缩写，如“一”转为“MO”]
     *
     * @return String
     */
    public String getWeek(String date) {
        // Maps one Chinese weekday character to a two-letter day code. Any other string returns
        // null, and a null argument throws from the switch.
        String week = null;
        switch (date) {
            case "一":
                week = "MO";
                break;
            case "二":
                week = "TU";
                break;
            case "三":
                week = "WE";
                break;
            case "四":
                week = "TH";
                break;
            case "五":
                week = "FR";
                break;
            case "六":
                week = "SA";
                break;
            case "日":
                week = "SU";
                break;
        }
        return week;
    }

    public static String getTime(Date date) {//可根据需要自行截取数据显示
        // A new formatter is built on each call and uses the default locale and time zone.
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        return format.format(date);
    }


    public static Date stringToDate(String dateStr, String formatStr) {
        SimpleDateFormat sdf = new SimpleDateFormat(formatStr);
        Date dateTime = null;
        try {
            // On a parse failure the exception is printed and null is returned, so callers must
            // handle a null Date.
            dateTime = sdf.parse(dateStr);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dateTime;
    }

    public String getSDPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();   //获取根目录
    }

    /***
     * 计算指定日期是当年的第几天
     *
     * @param year  年
     * @param month 月
     * @param day   日
     * @return 当年的第几天
     */
    public int getNumber(int year, int month, int day) {
        // Adds day to the lengths of all earlier months, counting February as 29 days in leap
        // years (divisible by 4 but not by 100, or divisible by 400) and 28 otherwise. Example:
        // March 1 in a leap year gives flag 29, plus 31 for January is 60, plus 1 is 61. A month
        // outside 1 to 12 matches no case and returns 0.
        int num = 0;
        //判断是否为闰年
        int flag;
        if ((((year % 4) == 0) && ((year % 100) != 0)) || ((year % 400) == 0)) {
            //是闰年
            flag = 29;
        } else {
            flag = 28;
        }
        switch (month) {
            case 1:
                num += day;
                break;
            case 2:
                num += 31 + day;
                break;
            case 3:
                flag += 31;
                num += flag + day;
                break;
            case 4:
                flag += 62;
                num += flag + day;
                break;
            case 5:
                flag += 62 + 30;
                num += flag + day;
                break;
            case 6:
                flag += 93 + 30;
                num += flag + day;
                break;
            case 7:
                flag += 93 + 60;
                num += flag + day;
                break;
            case 8:
                flag += 124 + 60;
                num += flag + day;
                break;
            case 9:
                flag += 155 + 60;
                num += flag + day;
                break;
            case 10:
                flag += 155 + 90;
                num += flag + day;
                break;
            case 11:
                flag += 186 + 90;
                num += flag + day;
                break;
            case 12:
                flag += 186 + 120;
                num += flag + day;
                break;
        }
        return num;
    }

    public String setWeek(String date) {
        // The string is parsed with the pattern shown, then the lunar library's Solar supplies the
        // weekday in Chinese.
        Solar solar = Solar.fromDate(stringToDate(date, "yyyy年MM月dd日 HH:ss"));
        return solar.getWeekInChinese();
    }

    public void showLoadDialog(String msg) {
        // The dialog is created only once, so msg takes effect only on the first call. Later calls
        // show the same dialog with its original message.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(activity).setMessage(msg);
        }
        loadingDialog.show();
    }

    public void canceloadDialog() {
        // Does nothing when no dialog has been created yet.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }
}
