/*
 * Stand-in for the maker SDK's new-version answer.
 */
package com.gtdev5.geetolsdk.mylibrary.beans;

public class GetNewBean {
    private boolean issucc;
    private boolean hasnew;
    private int vercode;
    private String vername;
    private String log;
    private String downurl;

    public boolean getIssucc() {
        return issucc;
    }

    public boolean isHasnew() {
        return hasnew;
    }

    public int getVercode() {
        return vercode;
    }

    public String getVername() {
        return vername;
    }

    public String getLog() {
        return log;
    }

    public String getDownurl() {
        return downurl;
    }
}
