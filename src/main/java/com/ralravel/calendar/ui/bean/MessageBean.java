package com.ralravel.calendar.ui.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Gson bean of the news/get answer: {status, msg, result: {channel, num, list: [{title, time, src,
 * category, pic, content, url, weburl}]}}. A ListBean travels in an Intent extra, so it is
 * Serializable.
 */
public class MessageBean {
    private int status;
    private String msg;
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String channel;
        private int num;
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean implements Serializable {
            private String title;
            private String time;
            private String src;
            private String category;
            private String pic;
            private String content;
            private String url;
            private String weburl;

            public String getContent() {
                return content;
            }

            public String getPic() {
                return pic;
            }

            public String getSrc() {
                return src;
            }

            public String getTime() {
                return time;
            }

            public String getTitle() {
                return title;
            }
        }
    }
}
