/*
 * Stand-in for the maker SDK's answer carrying one object: {issucc, msg, data}, filled by Gson.
 */
package com.gtdev5.geetolsdk.mylibrary.beans;

public class DataResultBean<T> {
    private boolean issucc;
    private String msg;
    private T data;

    public boolean getIssucc() {
        return issucc;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
