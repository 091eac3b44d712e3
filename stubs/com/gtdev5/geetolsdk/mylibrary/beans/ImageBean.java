/*
 * Stand-in for the maker SDK's picture of a feedback or reply (its URL).
 */
package com.gtdev5.geetolsdk.mylibrary.beans;

public class ImageBean {
    private String path;

    public String getPath() {
        return path;
    }
}
