/*
 * Holds one parsed answer as read-only data: a JSON parser fills the private fields by matching
 * their names to the answer's keys, and callers read the event list through getResult and each
 * entry's getters.
 */
package com.ralravel.calendar.ui.bean;

import java.util.List;

/**
 * Gson bean of the todayhistory/query answer: {status, msg, result: [{title, year, month, day,
 * content}]}.
 */
public class HistoryInfoBean {
    private int status;
    private String msg;
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    /**
     * Each entry keeps year, month and day as text, so callers parse them if they need numbers.
     */
    public static class ResultBean {
        private String title;
        private String year;
        private String month;
        private String day;
        private String content;

        public String getDay() {
            return day;
        }

        public String getMonth() {
            return month;
        }

        public String getTitle() {
            return title;
        }

        public String getYear() {
            return year;
        }
    }
}
