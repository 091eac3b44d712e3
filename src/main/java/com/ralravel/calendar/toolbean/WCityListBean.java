/*
 * A plain LitePal row for one saved city, with getters and setters and no logic. The second
 * constructor sets only the city name; the other fields are set afterwards.
 */
package com.ralravel.calendar.toolbean;

import org.litepal.crud.DataSupport;

/**
 * A saved weather city, stored through LitePal's DataSupport. imageview is the weather icon code
 * ("0".."302"), degree the text "low℃~high℃".
 */
public class WCityListBean extends DataSupport {
    private int id;
    private String city;
    private String imageview;
    private String degree;
    /**
     * Read through isThere() and written through setThere, following boolean accessor naming;
     * false until set.
     */
    private boolean isThere;

    /**
     * The no-argument form lets LitePal create objects for the rows it reads.
     */
    public WCityListBean() {
    }

    public WCityListBean(String city) {
        this.city = city;
    }

    public String getCity() {
        return city;
    }

    public String getDegree() {
        return degree;
    }

    public int getId() {
        return id;
    }

    public String getImageview() {
        return imageview;
    }

    public boolean isThere() {
        return isThere;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDegree(String degree) {
        this.degree = degree;
    }

    public void setImageview(String imageview) {
        this.imageview = imageview;
    }

    public void setThere(boolean there) {
        isThere = there;
    }
}
