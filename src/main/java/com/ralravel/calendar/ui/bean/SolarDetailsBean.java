/*
 * Carries one parsed detail answer for a single solar term: the JSON parser writes the private
 * fields by key name, and callers reach the term's name, date and text sections only through
 * getResult and the ResultBean getters.
 */
package com.ralravel.calendar.ui.bean;

/**
 * Gson bean of the jieqi/detail answer: {status, msg, result: {jieqiid, name, date, jianjie,
 * youlai, xisu, yangsheng, pic}}.
 */
public class SolarDetailsBean {
    private int status;
    private String msg;
    /**
     * Stays null when the answer has no result object, so getResult can return null and callers
     * should check before reading the details.
     */
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String jieqiid;
        private String name;
        private String date;
        private String jianjie;
        private String youlai;
        private String xisu;
        private String yangsheng;
        private String pic;

        public String getDate() {
            return date;
        }

        public String getJianjie() {
            return jianjie;
        }

        public String getJieqiid() {
            return jieqiid;
        }

        public String getName() {
            return name;
        }

        public String getXisu() {
            return xisu;
        }

        public String getYangsheng() {
            return yangsheng;
        }
    }
}
