/*
 * Lists festivals for one of two calendars. With mode 0, lunar festivals are collected into
 * lunarHolidays for a JieRiAdapter; with mode 1, solar festivals are collected into solarHolidays
 * for a JieRi2Adapter. initViews prepares the RecyclerView for the chosen mode and then calls
 * dayReport. dayReport queries LunarCalender for 365 offsets, turns each non-empty festival string
 * into a MonthBean, and hands the filled list to the matching adapter.
 */
package com.ralravel.calendar.ui.fragment.tools;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.nlf.calendar.Lunar;
import com.nlf.calendar.Solar;
import com.ralravel.calendar.R;
import com.ralravel.calendar.ui.adapter.JieRi2Adapter;
import com.ralravel.calendar.ui.adapter.JieRiAdapter;
import com.ralravel.calendar.ui.base.BaseFragment;
import com.ralravel.calendar.utils.ASjlUtils;
import com.ralravel.calendar.utils.CustomDecoration;
import com.ralravel.calendar.utils.LunarCalender;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class HolidayFragment extends BaseFragment{
    private static final String ARG_TYPE = "position";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Mode from the arguments: 0 for lunar, 1 for solar. Any other value leaves the list empty,
     * because initViews matches no case and never calls dayReport.
     */
    private int mPosition;
    @BindView(R.id.rv_holiday)
    RecyclerView rvHoliday;
    JieRiAdapter jieRiAdapter;
    JieRi2Adapter jieRi2Adapter;
    private String mParam2;
    /**
     * Each list is cleared in initViews right before dayReport appends to it, and it is filled
     * only for its own mode.
     */
    List<MonthBean> lunarHolidays = new ArrayList<>();
    List<MonthBean> solarHolidays = new ArrayList<>();

    public HolidayFragment() {
        // Required empty public constructor
    }

    public static HolidayFragment newInstance(int type,String param) {
        HolidayFragment fragment = new HolidayFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE, type);
        args.putString(ARG_PARAM2, param);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_holiday;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mPosition = getArguments().getInt(ARG_TYPE);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    protected void initViews() {
        switch (mPosition) {
            case 0:
                lunarHolidays.clear();
                jieRiAdapter = new JieRiAdapter(lunarHolidays);
                rvHoliday.addItemDecoration(new CustomDecoration(getContext(), LinearLayoutManager.VERTICAL, R.drawable.divider_love, ASjlUtils.dip2px(getActivity(),0f)));
                rvHoliday.setLayoutManager(new LinearLayoutManager(getContext()));
                rvHoliday.setAdapter(jieRiAdapter);
                dayReport(new Date(),mPosition);
                break;
            case 1:
                solarHolidays.clear();
                jieRi2Adapter = new JieRi2Adapter(solarHolidays);
                rvHoliday.addItemDecoration(new CustomDecoration(getContext(), LinearLayoutManager.VERTICAL, R.drawable.divider_love, ASjlUtils.dip2px(getActivity(),0f)));
                rvHoliday.setLayoutManager(new LinearLayoutManager(getContext()));
                rvHoliday.setAdapter(jieRi2Adapter);
                dayReport(new Date(),mPosition);
                break;
        }
    }

    /**
     * The type must match the adapter created in initViews, because the final replaceData uses
     * jieRiAdapter for 0 and jieRi2Adapter for any other value.
     */
    public void dayReport(Date beginDate, int type){
        LunarCalender lunarCalender = new LunarCalender();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(beginDate);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        for (int i = 0; i < 365; i++) {
            // An empty string means that offset has no festival of that kind. Both lookups run on
            // each pass, but only the one selected by type is used.
            String str = lunarCalender.getFestivalLunarDate(getOldDate(i));
            String str2 = lunarCalender.getFestivalSolarDate(getOldDate(i));
            if (type == 0){
                if (!TextUtils.isEmpty(str)){
                    MonthBean bean = new MonthBean();
                    bean.setLunar(true);
                    // Year, month and day are read from fixed positions of the festival string:
                    // characters 2–5, 7–8 and 9–10. The lunar date is converted to its solar date,
                    // and the solar date's toString is cut at 0–3, 5–6 and from 8 onward to give
                    // getTargetSurplusDay a solar year, month and day.
                    Lunar lunar = Lunar.fromYmd(Integer.parseInt(str.substring(2,6)),Integer.parseInt(str.substring(7,9)),Integer.parseInt(str.substring(9,11)));
                    Solar solar = lunar.getSolar();
                    int next = getTargetSurplusDay(Integer.parseInt(solar.toString().substring(0,4)),Integer.parseInt(solar.toString().substring(5,7)),Integer.parseInt(solar.toString().substring(8)));
                    bean.setYear(Integer.parseInt(str.substring(2,6)));
                    bean.setMonth(Integer.parseInt(str.substring(7,9)));
                    // The day of the month goes into the bean's count field.
                    bean.setCount(Integer.parseInt(str.substring(9,11)));
                    bean.setFestival(str);
                    bean.setNext(next);
                    lunarHolidays.add(bean);
                }
            }
            if (type == 1){
                if (!TextUtils.isEmpty(str2)){
                    MonthBean bean = new MonthBean();
                    bean.setLunar(false);
                    // Solar festival strings use the same character positions and need no
                    // conversion before getTargetSurplusDay.
                    int next = getTargetSurplusDay(Integer.parseInt(str2.substring(2,6)),Integer.parseInt(str2.substring(7,9)),Integer.parseInt(str2.substring(9,11)));
                    bean.setYear(Integer.parseInt(str2.substring(2,6)));
                    bean.setMonth(Integer.parseInt(str2.substring(7,9)));
                    bean.setCount(Integer.parseInt(str2.substring(9,11)));
                    bean.setNext(next);
                    bean.setFestival(str2);
                    solarHolidays.add(bean);
                }
            }
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        // replaceData receives the same list the adapter was built with, after the loop has
        // appended every festival it found.
        if (type == 0){
            jieRiAdapter.replaceData(lunarHolidays);
        } else {
            jieRi2Adapter.replaceData(solarHolidays);
        }
    }
}
