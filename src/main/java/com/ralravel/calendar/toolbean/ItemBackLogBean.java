package com.ralravel.calendar.toolbean;

/**
 * One sub-item of a to-do. Not a table of its own: BackLogBean keeps the list as Gson JSON in its
 * itembean column, so clicked is written as a JSON boolean.
 */
public class ItemBackLogBean {
    private String title;
    private boolean clicked;

    public ItemBackLogBean(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public boolean isClicked() {
        return clicked;
    }

    public void setClicked(boolean clicked) {
        this.clicked = clicked;
    }
}
