package com.ralravel.calendar.ui.bean;

import java.util.List;

/**
 * Gson bean of the news/channel answer: {status, msg, result: ["头条", "新闻", ...]}.
 */
public class MessageListBean {
    private int status;
    private String msg;
    private List<String> result;

    public List<String> getResult() {
        return result;
    }
}
