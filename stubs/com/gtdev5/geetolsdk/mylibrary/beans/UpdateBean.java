/*
 * Stand-in for the maker SDK's update answer: share link, feature switches and upload settings.
 */
package com.gtdev5.geetolsdk.mylibrary.beans;

import java.util.List;

public class UpdateBean {
    private boolean issucc;
    private String msg;
    private String share_url;
    private List<Swt> swt;
    private AliOssBean alioss;

    public boolean getIssucc() {
        return issucc;
    }

    public String getMsg() {
        return msg;
    }

    public String getShare_url() {
        return share_url;
    }

    public List<Swt> getSwt() {
        return swt;
    }

    public AliOssBean getAlioss() {
        return alioss;
    }
}
