/*
 * Mirrors one weather answer as a tree of nested beans that a JSON parser fills by field name. The
 * top ResultBean holds the current readings for a city and AqiBean the air index, while three
 * lists hold index entries, per-day forecasts split into day and night halves, and hourly
 * readings. Callers start at getResult and then walk the lists. No value is converted here, so
 * whoever needs numbers parses the text themselves.
 */
package com.ralravel.calendar.ui.bean;

import java.util.List;

/**
 * Gson bean of the weather/query answer: {status, msg, result: {city, date, week, weather, temp,
 * temphigh, templow, img, updatetime, aqi: {aqi}, index: [{iname, ivalue, detail}],
 * daily: [{date, week, day: {weather, temphigh, img, winddirect, windpower}, night: {weather,
 * templow, img, winddirect, windpower}}], hourly: [{time, weather, temp, img}]}}. img is the
 * weather code as text ("0".."302"); all values are text.
 */
public class WeathersBean {
    private int status;
    private String msg;
    /**
     * Null when the answer carries no result object; every other value is reached through it.
     */
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String city;
        private String date;
        private String week;
        private String weather;
        private String temp;
        private String temphigh;
        private String templow;
        /**
         * Weather code in the same text form that DayBean, NightBean and HourlyBean use for their
         * own img.
         */
        private String img;
        private String updatetime;
        /**
         * A nested object rather than a plain value, so the air index is read as
         * getAqi().getAqi().
         */
        private AqiBean aqi;
        private List<IndexBean> index;
        /**
         * Each list is null when its key is absent and empty when the answer sends []; code
         * iterating daily or hourly should allow for both.
         */
        private List<DailyBean> daily;
        private List<HourlyBean> hourly;

        public AqiBean getAqi() {
            return aqi;
        }

        public String getCity() {
            return city;
        }

        public List<DailyBean> getDaily() {
            return daily;
        }

        public String getDate() {
            return date;
        }

        public List<HourlyBean> getHourly() {
            return hourly;
        }

        public String getImg() {
            return img;
        }

        public String getTemp() {
            return temp;
        }

        public String getTemphigh() {
            return temphigh;
        }

        public String getTemplow() {
            return templow;
        }

        public String getUpdatetime() {
            return updatetime;
        }

        public String getWeather() {
            return weather;
        }

        public String getWeek() {
            return week;
        }

        public static class AqiBean {
            private String aqi;

            public String getAqi() {
                return aqi;
            }
        }

        public static class IndexBean {
            private String iname;
            private String ivalue;
            private String detail;
        }

        /**
         * One forecast day: the date and week apply to both halves, while the high comes from day
         * and the low from night, so a high/low range needs both objects.
         */
        public static class DailyBean {
            private String date;
            private String week;
            private DayBean day;
            private NightBean night;

            public String getDate() {
                return date;
            }

            public DayBean getDay() {
                return day;
            }

            public NightBean getNight() {
                return night;
            }

            public static class DayBean {
                private String weather;
                private String temphigh;
                private String img;
                private String winddirect;
                private String windpower;

                public String getImg() {
                    return img;
                }

                public String getTemphigh() {
                    return temphigh;
                }

                public String getWeather() {
                    return weather;
                }

                public String getWinddirect() {
                    return winddirect;
                }

                public String getWindpower() {
                    return windpower;
                }
            }

            public static class NightBean {
                private String weather;
                private String templow;
                private String img;
                private String winddirect;
                private String windpower;

                public String getTemplow() {
                    return templow;
                }
            }
        }

        /**
         * One hourly reading; time stays the text the answer sent, with no parsing into a clock
         * value here.
         */
        public static class HourlyBean {
            private String time;
            private String weather;
            private String temp;
            private String img;

            public String getImg() {
                return img;
            }

            public String getTemp() {
                return temp;
            }

            public String getTime() {
                return time;
            }

            public String getWeather() {
                return weather;
            }
        }
    }
}
