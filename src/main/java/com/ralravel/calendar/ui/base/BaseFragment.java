/*
 * Shared base for the app's fragments. onCreateView inflates and binds the subclass layout and
 * calls initViews. A lazy-loading gate calls initData only once the activity has been created and
 * the fragment is visible to the user. The BaseView methods forward loading, error and toast calls
 * to the host activity, which must implement BaseView. The other helpers map weather codes and AQI
 * values to icons and backgrounds, format dates and weekdays, count days to a target date, and
 * read switch flags saved by the SDK.
 */
package com.ralravel.calendar.ui.base;

import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.gtdev5.geetolsdk.mylibrary.beans.Swt;
import com.gtdev5.geetolsdk.mylibrary.beans.UpdateBean;
import com.gtdev5.geetolsdk.mylibrary.util.DataSaveUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.ralravel.calendar.R;
import com.ralravel.calendar.dialog.SelectPayDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public abstract class BaseFragment extends Fragment implements BaseView {

    protected Context context;

    /**
     * Set in onCreateView by casting the host, so this fragment can only live in a BaseActivity;
     * any other host throws ClassCastException there.
     */
    public BaseActivity mActivity;

    /**
     * Becomes true in initData. Together with isViewInitFinished, it stops requestData from
     * loading more than once.
     */
    protected boolean dataRequested = false;
    private boolean isFirstShow = false;

    public Application app;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Marks the view as ready, then loads at once if the fragment is already visible.
        // Otherwise setUserVisibleHint triggers the load later.
        isViewInitFinished = true;
        requestData(getUserVisibleHint());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mActivity = ((BaseActivity) requireActivity());
        app = mActivity.getApplication();
        View inflate = inflater.inflate(getLayoutId(), container, false);
        context = getActivity();
        // Applies ImmersionBar to the host window each time a view is created.
        ImmersionBar.with(getActivity()).init();
        // Binds to the freshly inflated view, because getView still returns null inside
        // onCreateView.
        ButterKnife.bind(this, inflate);
        initViews();
        return inflate;
    }

    protected abstract int getLayoutId();

    /**
     * 初始化views
     */
    protected abstract void initViews();

    /**
     * Subclasses that override this must call super. If they don't, dataRequested stays false and
     * requestData loads again on every visibility change.
     */
    public void initData() {
        this.dataRequested = true;
    }

    /**
     * Set once in onActivityCreated and never reset, so this part of the gate stays open for the
     * fragment's lifetime.
     */
    private boolean isViewInitFinished;


    /**
     * Guards the forwarding methods below, so a detached fragment throws
     * ActivityNotAttachedException instead of failing later with a null reference.
     */
    public void checkActivityAttached() {
        if (getActivity() == null) {
            throw new ActivityNotAttachedException();
        }
    }

    public static class ActivityNotAttachedException extends RuntimeException {
        public ActivityNotAttachedException() {
            super("Fragment has disconnected from Activity ! - -.");
        }
    }

    @Override
    public void showLoading() {
        // context is the host activity captured in onCreateView. The cast requires that host to
        // implement BaseView, and the same holds for the three methods that follow.
        checkActivityAttached();
        ((BaseView) context).showLoading();
    }

    /**
     * 友好提示
     */
    @Override
    public void showErr() {
        checkActivityAttached();
        ((BaseView) context).showErr();
    }

    @Override
    public void showToast(String msg) {
        checkActivityAttached();
        ((BaseView) context).showToast(msg);
    }

    @Override
    public void hideLoading() {
        checkActivityAttached();
        ((BaseView) context).hideLoading();
    }

    public void requestData(boolean isUserVisibleHint) {
        // All three conditions must hold: the view is initialised, the fragment is visible, and
        // data has not been loaded yet. Example: a visibility change that arrives before
        // onActivityCreated is ignored, then onActivityCreated passes getUserVisibleHint and the
        // load happens.
        if (isViewInitFinished && isUserVisibleHint && !dataRequested) {
            initData();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // May arrive before the view is created; then onActivityCreated requests the data.
        super.setUserVisibleHint(isVisibleToUser);
        requestData(isVisibleToUser);
    }


    protected void hideKeyboard() {
        // Unlike checkActivityAttached callers, this calls getActivity without a check, so it must
        // run only while the fragment is attached.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        View localView = getActivity().getWindow().peekDecorView();
        if (localView != null) {
            imm.hideSoftInputFromWindow(localView.getWindowToken(), 0);
        }
    }

    public void setImg(String type, ImageView view) {
        // Each weather code string selects one drawable, loaded with Glide. Several codes share an
        // icon, any code not listed falls to the default drawable, and a null type throws from the
        // switch.
        switch (type) {
            case "1":
                Glide.with(view).load(R.mipmap.icon_duoyun).into(view);
                break;
            case "2":
                Glide.with(view).load(R.mipmap.icon_yingtian).into(view);
                break;
            case "3":
                Glide.with(view).load(R.mipmap.icon_zhenyu).into(view);
                break;
            case "4":
                Glide.with(view).load(R.mipmap.icon_leizhenyu).into(view);
                break;
            case "5":
                Glide.with(view).load(R.mipmap.icon_leizhenyubingbao).into(view);
                break;
            case "6":
                Glide.with(view).load(R.mipmap.icon_yujiaxue).into(view);
                break;

            case "7":
            case "99":
                Glide.with(view).load(R.mipmap.icon_xiaoyu).into(view);
                break;
            case "8":
            case "21":
            case "301":
                Glide.with(view).load(R.mipmap.icon_zhongyu).into(view);
                break;
            case "9":
            case "22":
                Glide.with(view).load(R.mipmap.icon_dayu).into(view);
                break;
            case "10":
            case "23":
                Glide.with(view).load(R.mipmap.icon_baoyu).into(view);
                break;
            case "11":
            case "24":
                Glide.with(view).load(R.mipmap.icon_dabaoyu).into(view);
                break;
            case "12":
            case "25":
                Glide.with(view).load(R.mipmap.icon_tedabaoyu).into(view);
                break;
            case "13":
                Glide.with(view).load(R.mipmap.icon_zhenxue).into(view);
                break;
            case "14":
                Glide.with(view).load(R.mipmap.icon_xiaoxue).into(view);
                break;
            case "15":
            case "26":
                Glide.with(view).load(R.mipmap.icon_zhongxue).into(view);
                break;
            case "16":
            case "27":
                Glide.with(view).load(R.mipmap.icon_daxue).into(view);
                break;
            case "17":
            case "28":
                Glide.with(view).load(R.mipmap.icon_baoxue).into(view);
                break;
            case "18":
                Glide.with(view).load(R.mipmap.icon_wu).into(view);
                break;
            case "19":
                Glide.with(view).load(R.mipmap.icon_dongyu).into(view);
                break;
            case "20":
                Glide.with(view).load(R.mipmap.icon_shachenbao).into(view);
                break;
            case "29":
                Glide.with(view).load(R.mipmap.icon_fuchen).into(view);
                break;
            case "30":
                Glide.with(view).load(R.mipmap.icon_yangsha).into(view);
                break;
            case "31":
                Glide.with(view).load(R.mipmap.icon_qiangshachenbao).into(view);
                break;
            case "32":
                Glide.with(view).load(R.mipmap.icon_nongwu).into(view);
                break;
            case "49":
                Glide.with(view).load(R.mipmap.icon_qiangnongwu).into(view);
                break;
            case "53":
                Glide.with(view).load(R.mipmap.icon_mai).into(view);
                break;
            case "54":
            case "55":
                Glide.with(view).load(R.mipmap.icon_zhongdumai).into(view);
                break;
            case "56":
                Glide.with(view).load(R.mipmap.icon_yanzhongmai).into(view);
                break;
            case "57":
                Glide.with(view).load(R.mipmap.icon_dawu).into(view);
                break;
            case "58":
                Glide.with(view).load(R.mipmap.icon_teqiangnongwu).into(view);
                break;
            case "302":
                Glide.with(view).load(R.mipmap.icon_zhongxue).into(view);
                break;
            default:
                Glide.with(view).load(R.mipmap.icon_qinglang).into(view);
                break;

        }
    }

    /**
     * 获取距今天指定天数的日期
     */
    public static String getOldDate(int day) {
        // Moves today's date by day days. Months and years roll over because Calendar is lenient
        // by default, so day -1 on the first of a month gives the last day of the previous month.
        // The format-then-parse round trip drops the time of day.
        SimpleDateFormat dft = new SimpleDateFormat("yyyy-MM-dd");
        Date beginDate = new Date();
        Calendar date = Calendar.getInstance();
        date.setTime(beginDate);
        date.set(Calendar.DATE, date.get(Calendar.DATE) + day);
        Date endDate = null;
        try {
            endDate = dft.parse(dft.format(date.getTime()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dft.format(endDate);
    }

    /**
     * 计算目标日期距今天的天数
     *
     * @param year  年
     * @param month 月
     * @param day   日
     * @return 相差天数
     */
    public static int getTargetSurplusDay(int year, int month, int day) {
        int days = 0;
        Calendar calendar = Calendar.getInstance();
        int leapYear = calendar.get(Calendar.YEAR);
        int thisMonth = calendar.get(Calendar.MONTH);
        int today = calendar.get(Calendar.DAY_OF_MONTH);
        // A target with today's month and day returns 0, whatever year was passed.
        if (thisMonth + 1 == month && today == day) {
            days = 0;
        } else if (month == 2 && day == 29) {
            //目标日期为2.29时：查找下一个闰年
            boolean flag = true;
            // Searches forward from the year after the current one for the next leap year. The
            // year argument is not used in this branch.
            while (flag) {
                leapYear += 1;
                if (leapYear % 4 == 0 && leapYear % 100 != 0 || leapYear % 400 == 0) {
                    flag = false;
                }
            }
            // The clone keeps the current time of day, so the difference is a whole number of days
            // apart from clock shifts. Dividing by the milliseconds in a day truncates toward
            // zero.
            Calendar calendar1 = (Calendar) calendar.clone();
            calendar1.set(leapYear, month - 1, day);
            long time1 = calendar1.getTimeInMillis();//目标日期时间戳
            long time2 = calendar.getTimeInMillis();//当前时间戳
            days = (int) ((time1 - time2) / (1000 * 3600 * 24));
        } else {
            // Other dates use the given year as passed, so a date already past gives a negative
            // count.
            Calendar calendar1 = (Calendar) calendar.clone();
            calendar1.set(year, month - 1, day);
            long time1 = calendar1.getTimeInMillis();//目标日期时间戳
            long time2 = calendar.getTimeInMillis();//当前时间戳
            days = (int) ((time1 - time2) / (1000 * 3600 * 24));
        }
        return days;
    }


    public void setTv(String Aqi, TextView view) {
        int type = 0;
        // getAqi is called again for each comparison. Empty or unknown input gets the same green
        // background as the best band.
        if (getAqi(Aqi).equals("优") || getAqi(Aqi).equals("未知")) {
            type = R.drawable.corner_weather_green2;
        } else if (getAqi(Aqi).equals("良")) {
            type = R.drawable.corner_weather_yellow2;
        } else if (getAqi(Aqi).equals("轻度")) {
            type = R.drawable.corner_weather_orange2;
        } else if (getAqi(Aqi).equals("中度")) {
            type = R.drawable.corner_weather_red2;
        } else if (getAqi(Aqi).equals("重度")) {
            type = R.drawable.corner_weather_deep_red2;
        } else if (getAqi(Aqi).equals("严重")) {
            type = R.drawable.corner_weather_down_red2;
        } else {
            return;
        }
        view.setBackgroundResource(type);
    }

    public String getAqi(String aqi) {
        // Null or empty input gives 未知. Non-numeric text throws NumberFormatException from
        // parseInt, and a negative number falls through to 未知. Example: 120 lies in 101 to 150 and
        // gives 轻度.
        if (aqi == null || aqi.isEmpty()) {
            return "未知";
        }
        int aqiInt = Integer.parseInt(aqi);
        String result;
        // 0-50：优（绿色）
        if (aqiInt >= 0 && aqiInt <= 50) {
            result = "优";
        }
        // 51-100：良（黄色）
        else if (aqiInt >= 51 && aqiInt <= 100) {
            result = "良";
        }
        // 101-150：轻度（橙色）
        else if (aqiInt >= 101 && aqiInt <= 150) {
            result = "轻度";
        }
        // 151-200：中度（红色）
        else if (aqiInt >= 151 && aqiInt <= 200) {
            result = "中度";
        }
        // 201-300：重度（深红色）
        else if (aqiInt >= 201 && aqiInt <= 300) {
            result = "重度";
        }
        // 301+：严重（暗红色）
        else if (aqiInt >= 301) {
            result = "严重";
        } else {
            result = "未知";
        }
        return result;
    }


    /**
     * [将 Calendar 的星期值转换为中文星期]
     */
    public String getDayOfWeek(int dayOfWeek) {
        String week = null;
        // Takes Calendar.DAY_OF_WEEK values, where 1 is Sunday and 7 is Saturday. Any other number
        // returns null.
        switch (dayOfWeek) {
            case 1:
                week = "周天";
                break;
            case 2:
                week = "周一";
                break;
            case 3:
                week = "周二";
                break;
            case 4:
                week = "周三";
                break;
            case 5:
                week = "周四";
                break;
            case 6:
                week = "周五";
                break;
            case 7:
                week = "周六";
                break;
        }
        return week;
    }


    /**
     * 获取对应地支时辰的时间段
     */
    public String getShike(String branch) {
        String shike = null;
        // Maps each earthly branch to its two-hour period, starting from 23:00 for 子. Any other
        // string returns null, and a null branch throws from the switch.
        switch (branch) {
            case "子":
                shike = "23:00-00:59";
                break;
            case "丑":
                shike = "01:00-02:59";
                break;
            case "寅":
                shike = "03:00-04:59";
                break;
            case "卯":
                shike = "05:00-06:59";
                break;
            case "辰":
                shike = "07:00-08:59";
                break;
            case "巳":
                shike = "09:00-10:59";
                break;
            case "午":
                shike = "11:00-12:59";
                break;
            case "未":
                shike = "13:00-14:59";
                break;
            case "申":
                shike = "15:00-16:59";
                break;
            case "酉":
                shike = "17:00-18:59";
                break;
            case "戌":
                shike = "19:00-20:59";
                break;
            case "亥":
                shike = "21:00-22:59";
                break;
        }
        return shike;
    }

    /**
     * [获取周数文字，如“第1周”]
     */
    public String getWeekOfYear(int weekOfYear) {
        String week = null;
        // The loop keeps only its last label, so the result is 第N周 with N equal to weekOfYear.
        // Zero or a negative count returns null. Example: 3 gives 第3周.
        for (int i = 0; i < weekOfYear; i++) {
            week = "第" + (i + 1) + "周";
        }
        return week;
    }

    /**
     * 将指定内容（phone、ID、NO等）复制到剪切板
     */
    public void copyContentToClipboard(String content, Context context) {
        // Uses the context passed in rather than the fragment's own, so the caller decides which
        // context supplies the clipboard service.
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("Label", content);
        clipboardManager.setPrimaryClip(clipData);
    }


    SelectPayDialog payDialog;

    public SelectPayDialog getSelectPayDialog() {
        // Created once against mActivity and reused on every later call.
        if (payDialog == null) {
            payDialog = new SelectPayDialog(mActivity);
        }
        return payDialog;
    }

    public static boolean isOpenBySwt(String swtCode) {
        try {
            // An empty or null code returns false without reading any saved data.
            if (TextUtils.isEmpty(swtCode)) {
                return false;
            }
            UpdateBean updateBean = DataSaveUtils.getInstance().getUpdate();
            if (updateBean != null && updateBean.getSwt() != null) {
                // The first Swt whose code matches decides the result: true only when its val1 is
                // 1. No match, no saved update data, or any exception thrown while reading all
                // give false.
                for (Swt swt : updateBean.getSwt()) {
                    if (swt.getCode().equals(swtCode)) {
                        return swt.getVal1() == 1 ? true : false;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
