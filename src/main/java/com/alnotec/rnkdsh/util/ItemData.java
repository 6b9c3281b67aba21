/*
 * Plain holder for one list entry's title, subtitle, link and position, with a getter and setter
 * for each. Nothing is checked, so the strings may be null and position stays 0 until set.
 */
package com.alnotec.rnkdsh.util;

public class ItemData {
    private String title;
    private String subtitle;
    private String link;
    private int position;
    public String getTitle() {
        return this.title;
    }
    public void setPosition(int position) {
        this.position = position;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public String getSubtitle() {
        return this.subtitle;
    }
    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }
    public int getPosition() {
        return this.position;
    }
    public void setLink(String link) {
        this.link = link;
    }
    public String getLink() {
        return this.link;
    }
}
