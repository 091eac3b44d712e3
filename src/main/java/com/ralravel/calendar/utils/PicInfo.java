package com.ralravel.calendar.utils;

/**
 * A picture to upload: its object name in the bucket and the local file path.
 */
public class PicInfo {
    private String name;
    private String path;

    public PicInfo(String name, String path) {
        this.name = name;
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }
}
