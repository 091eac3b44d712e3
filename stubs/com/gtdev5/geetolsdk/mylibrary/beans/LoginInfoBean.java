/*
 * Stand-in for the maker SDK's answer to a code login: the account id and key.
 */
package com.gtdev5.geetolsdk.mylibrary.beans;

public class LoginInfoBean {
    private String user_id;
    private String user_key;
    private String headimg;

    public String getUser_id() {
        return user_id;
    }

    public String getUser_key() {
        return user_key;
    }

    public String getHeadimg() {
        return headimg;
    }
}
