/*
 * Stand-in for the maker SDK's feedback list row.
 */
package com.gtdev5.geetolsdk.mylibrary.beans;

public class ServiceItemBean {
    private int id;
    private String addtime;
    private int status;
    private String title;
    private String describe;
    private String type;

    public int getId() {
        return id;
    }

    public String getAddtime() {
        return addtime;
    }

    public int getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public String getDescribe() {
        return describe;
    }

    public String getType() {
        return type;
    }
}
