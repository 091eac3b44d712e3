package com.ralravel.calendar.ui.bean;

/**
 * One tile of the tools grid: its label and its mipmap icon.
 */
public class ToolListBean {
    private String title;
    private int imageview;

    public ToolListBean(String title, int imageview) {
        this.title = title;
        this.imageview = imageview;
    }

    public int getImageview() {
        return imageview;
    }

    public String getTitle() {
        return title;
    }
}
