package com.ralravel.calendar.ui.bean;

import java.util.List;

/**
 * Gson bean of the weather/city answer: {status, msg, result: [{cityid, parentid, citycode, city}]}.
 */
public class AddCityBean {
    private int status;
    private String msg;
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private String cityid;
        private String parentid;
        private String citycode;
        private String city;

        public String getCity() {
            return city;
        }
    }
}
