package com.ralravel.calendar.ui.bean;

import java.util.List;

/**
 * Gson bean of the jieqi/query answer: {status, msg, result: {year, list: [{jieqiid, name, time,
 * pic}]}}. time is "yyyy-MM-dd HH:mm:ss"; jieqiid is kept as text.
 */
public class SolarBean {
    private int status;
    private String msg;
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String year;
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String jieqiid;
            private String name;
            private String time;
            private String pic;

            public String getJieqiid() {
                return jieqiid;
            }

            public String getName() {
                return name;
            }

            public String getTime() {
                return time;
            }
        }
    }
}
