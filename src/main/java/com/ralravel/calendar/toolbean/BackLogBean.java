/*
 * Holds a to-do record saved through LitePal's DataSupport, with its sub-items kept as one JSON
 * string. setItembean serializes a list of ItemBackLogBean with Gson into itembean, and
 * getItembeans parses that string back into a list. The list is rebuilt on every read rather than
 * cached. getMap exposes title, clicked and id as strings.
 */
package com.ralravel.calendar.toolbean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.crud.DataSupport;

public class BackLogBean extends DataSupport {
    private int id;
    private String title;
    private int clicked;
    public String remind;
    private int remindid;
    private int clockid;
    /**
     * Stays empty until setItembean stores a serialized list in it.
     */
    private String itembean = "";
    private String date;

    public int getClicked() {
        return clicked;
    }

    public int getClockid() {
        return clockid;
    }

    public String getDate() {
        return date;
    }

    public int getId() {
        return id;
    }

    public String getItembean() { return itembean; }
    /**
     * A new list is parsed on each call, so edits to the returned list are kept only if they are
     * passed back through setItembean.
     */
    public List<ItemBackLogBean> getItembeans() {
        Gson gson = new Gson();
        List<ItemBackLogBean> list = gson.fromJson(itembean, new TypeToken<List<ItemBackLogBean>>(){}.getType());
        return list;
    }

    /**
     * Numbers are turned into text with String.valueOf, e.g. clicked 1 and id 7 become "1" and
     * "7"; the title goes in as it is, even if null.
     */
    public Map<String, String> getMap() {
        Map<String, String> map = new HashMap<>();
        map.put("title", title);
        map.put("clicked", String.valueOf(clicked));
        map.put("id",String.valueOf(id));
        return map;
    }

    public String getRemind() { return remind; }

    public int getRemindid() { return remindid; }

    public String getTitle() {
        return title;
    }

    public void setClicked(int clicked) {
        this.clicked = clicked;
    }

    public void setClockid(int clockid) {
        this.clockid = clockid;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Replaces the whole stored JSON with this list's serialization; earlier sub-items are not
     * merged in.
     */
    public void setItembean(List<ItemBackLogBean> itembean) {
        Gson gson = new Gson();
        this.itembean = gson.toJson(itembean);
    }
    public void setRemind(String remind) {
        this.remind = remind;
    }

    public void setRemindid(int remindid) {
        this.remindid = remindid;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * remind, remindid, clockid and date are left out of this text.
     */
    @Override
    public String toString() {
        return "BackLogBean{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", clicked=" + clicked +
                ", itembean='" + itembean + '\'' +
                '}';
    }
}
