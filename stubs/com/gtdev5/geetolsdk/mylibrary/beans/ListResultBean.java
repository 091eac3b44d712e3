/*
 * Stand-in for the maker SDK's paged answer: {issucc, msg, page, count, items}, filled by Gson.
 */
package com.gtdev5.geetolsdk.mylibrary.beans;

import java.util.List;

public class ListResultBean<T> {
    private boolean issucc;
    private String msg;
    private int page;
    private int count;
    private List<T> items;

    public boolean getIssucc() {
        return issucc;
    }

    public String getMsg() {
        return msg;
    }

    public int getPage() {
        return page;
    }

    public int getCount() {
        return count;
    }

    public List<T> getItems() {
        return items;
    }
}
