/*
 * Wraps one private preferences file with a typed getter and setter for each key. Each getter
 * names its own default for an absent key, and each setter saves at once through apply(). apply()
 * writes to disk in the background but updates memory first, so a getter called right after sees
 * the new value. Each getInstance call builds a new wrapper over the application context's store,
 * so separate instances read and write the same data.
 */
package com.ralravel.calendar.utils.shared;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The period settings (cycle and period length, last period "yyyy年MM月dd日" and its year, month
 * and day, reminder and home-page switches) and the avatar path, kept in SharedPreferences.
 */
public class SharedPreferenceUtils {
    /**
     * The file name and the key strings below are what is stored on the device, so renaming any of
     * them makes values saved earlier unreachable.
     */
    private static final String FILE_NAME = "calendar_share";
    private static final String CYCLE_DAYS = "cycle_days";
    private static final String MENSTRUAL_DAYS = "menstrual_days";
    private static final String LAST_MENSTRUAL_TIME = "last_menstrual_time";
    private static final String YEAR = "year";
    private static final String MONTH = "month";
    private static final String DAY = "day";
    private static final String TURN_REMINDERS = "turn_reminders";
    private static final String IN_MAIN = "in_main";
    private static final String IMG = "img";

    private final SharedPreferences preferences;

    private SharedPreferenceUtils(Context context) {
        // Going through the application context means the wrapper never holds on to the activity
        // or service that created it.
        preferences = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /** A view of the application's store; Android keeps one SharedPreferences per file. */
    public static SharedPreferenceUtils getInstance(Context context) {
        return new SharedPreferenceUtils(context);
    }

    public int getCycleBays() {
        // 28 is returned until a value is stored.
        return preferences.getInt(CYCLE_DAYS, 28);
    }

    public void setCycleBays(int days) {
        preferences.edit().putInt(CYCLE_DAYS, days).apply();
    }

    public int getMenstrualBays() {
        // 5 is returned until a value is stored.
        return preferences.getInt(MENSTRUAL_DAYS, 5);
    }

    public void setMenstrualBays(int days) {
        preferences.edit().putInt(MENSTRUAL_DAYS, days).apply();
    }

    /**
     * "" until the period settings are saved.
     */
    public String getLastMenstrualTime() {
        return preferences.getString(LAST_MENSTRUAL_TIME, "");
    }

    public void setLastMenstrualTime(String time) {
        preferences.edit().putString(LAST_MENSTRUAL_TIME, time).apply();
    }

    public int getYear() {
        // Year, month and day all read as 0 until they are set, and each is set by its own call,
        // so they only match the stored date text if callers set all of them.
        return preferences.getInt(YEAR, 0);
    }

    public void setYear(int year) {
        preferences.edit().putInt(YEAR, year).apply();
    }

    public int getMonth() {
        return preferences.getInt(MONTH, 0);
    }

    public void setMonth(int month) {
        preferences.edit().putInt(MONTH, month).apply();
    }

    public int getDay() {
        return preferences.getInt(DAY, 0);
    }

    public void setDay(int day) {
        preferences.edit().putInt(DAY, day).apply();
    }

    public boolean getTurnReminders() {
        // Off until setTurnReminders(true) is called.
        return preferences.getBoolean(TURN_REMINDERS, false);
    }

    public void setTurnReminders(boolean turn) {
        preferences.edit().putBoolean(TURN_REMINDERS, turn).apply();
    }

    public boolean getInMain() {
        // Off until setInMain(true) is called.
        return preferences.getBoolean(IN_MAIN, false);
    }

    public void setInMain(boolean inMain) {
        preferences.edit().putBoolean(IN_MAIN, inMain).apply();
    }

    public String getImg() {
        return preferences.getString(IMG, "");
    }

    public void setImg(String img) {
        preferences.edit().putString(IMG, img).apply();
    }
}
