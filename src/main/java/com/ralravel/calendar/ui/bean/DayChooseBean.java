package com.ralravel.calendar.ui.bean;

/**
 * One row of DayChooseDialog: the label shown (e.g. "提前5分钟", "28天") and the value it stands
 * for. isChecked is read directly by the dialog.
 */
public class DayChooseBean {
    private String day;
    private int id;
    public boolean isChecked;

    public DayChooseBean(String day, int id) {
        this.day = day;
        this.id = id;
    }

    public String getDay() {
        return day;
    }

    public int getId() {
        return id;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }
}
