package com.ralravel.calendar.ui.bean;

/**
 * Gson bean of the shouji/query answer: {status, msg, result: {shouji, province, city, company,
 * cardtype, areacode}}. The caller parses the result object alone into ResultBean.
 */
public class TelSearchBean {
    private int status;
    private String msg;
    private ResultBean result;

    public static class ResultBean {
        private String shouji;
        private String province;
        private String city;
        private String company;
        private String cardtype;
        private String areacode;

        public String getCardtype() {
            return cardtype;
        }

        public String getCity() {
            return city;
        }

        public String getCompany() {
            return company;
        }

        public String getProvince() {
            return province;
        }
    }
}
