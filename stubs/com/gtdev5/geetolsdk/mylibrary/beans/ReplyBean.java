/*
 * Stand-in for the maker SDK's feedback reply; type 1 is the user's, 2 the staff's.
 */
package com.gtdev5.geetolsdk.mylibrary.beans;

import java.util.List;

public class ReplyBean {
    private int type;
    private String describe;
    private String addtime;
    private List<ImageBean> img;

    public int getItemType() {
        return type;
    }

    public String getDescribe() {
        return describe;
    }

    public String getAddtime() {
        return addtime;
    }

    public List<ImageBean> getImg() {
        return img;
    }
}
