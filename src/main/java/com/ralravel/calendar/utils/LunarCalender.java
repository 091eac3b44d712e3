package com.ralravel.calendar.utils;

import com.nlf.calendar.Lunar;
import com.nlf.calendar.Solar;

import java.util.HashMap;
import java.util.Map;

/**
 * Festival of a solar date "yyyy-MM-dd". The answer is "" when the day has none, else
 * "农历" or "公历" + year (4 digits) + "-" + month (2 digits) + day (2 digits) + name, e.g.
 * "农历2024-0115元宵节" or "公历2024-1001国庆节"; a lunar festival carries the lunar year, month
 * and day.
 */
public class LunarCalender {
    private static final Map<String, String> LUNAR_FESTIVALS = new HashMap<>();
    private static final Map<String, String> SOLAR_FESTIVALS = new HashMap<>();

    static {
        LUNAR_FESTIVALS.put("0101", "春节");
        LUNAR_FESTIVALS.put("0115", "元宵节");
        LUNAR_FESTIVALS.put("0202", "龙抬头");
        LUNAR_FESTIVALS.put("0505", "端午节");
        LUNAR_FESTIVALS.put("0707", "七夕");
        LUNAR_FESTIVALS.put("0715", "中元节");
        LUNAR_FESTIVALS.put("0815", "中秋节");
        LUNAR_FESTIVALS.put("0909", "重阳节");
        LUNAR_FESTIVALS.put("1208", "腊八节");
        LUNAR_FESTIVALS.put("1223", "小年");

        SOLAR_FESTIVALS.put("0101", "元旦");
        SOLAR_FESTIVALS.put("0214", "情人节");
        SOLAR_FESTIVALS.put("0308", "妇女节");
        SOLAR_FESTIVALS.put("0312", "植树节");
        SOLAR_FESTIVALS.put("0501", "劳动节");
        SOLAR_FESTIVALS.put("0504", "青年节");
        SOLAR_FESTIVALS.put("0601", "儿童节");
        SOLAR_FESTIVALS.put("0701", "建党节");
        SOLAR_FESTIVALS.put("0801", "建军节");
        SOLAR_FESTIVALS.put("0910", "教师节");
        SOLAR_FESTIVALS.put("1001", "国庆节");
        SOLAR_FESTIVALS.put("1225", "圣诞节");
    }

    public String getFestivalLunarDate(String date) {
        Solar solar = toSolar(date);
        Lunar lunar = solar.getLunar();
        // A leap month has a negative number and keeps no festival.
        if (lunar.getMonth() < 0) {
            return "";
        }
        String monthDay = String.format("%02d%02d", lunar.getMonth(), lunar.getDay());
        String name = LUNAR_FESTIVALS.get(monthDay);
        if (name == null && lunar.getMonth() == 12) {
            // 除夕 is the last day of the twelfth month: the next day is 正月初一.
            Lunar next = solar.next(1).getLunar();
            if (next.getMonth() == 1 && next.getDay() == 1) {
                name = "除夕";
            }
        }
        if (name == null) {
            return "";
        }
        return "农历" + String.format("%04d", lunar.getYear()) + "-" + monthDay + name;
    }

    public String getFestivalSolarDate(String date) {
        Solar solar = toSolar(date);
        String monthDay = String.format("%02d%02d", solar.getMonth(), solar.getDay());
        String name = SOLAR_FESTIVALS.get(monthDay);
        if (name == null) {
            return "";
        }
        return "公历" + String.format("%04d", solar.getYear()) + "-" + monthDay + name;
    }

    private Solar toSolar(String date) {
        String[] parts = date.split("-");
        return Solar.fromYmd(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
    }
}
