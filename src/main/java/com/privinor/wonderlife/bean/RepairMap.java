/*
 * Holds one repair entry's url, contact name and phone, note, result, star count, update time,
 * type, a hide-mobile flag and images, all read-only.
 */
package com.privinor.wonderlife.bean;

import java.util.ArrayList;

public class RepairMap extends Base {
    private String url;
    private String name;
    private String phone;
    private String note;
    private String result;
    private int star;
    private String updateTime;
    private int type;
    private boolean isHideMobile;
    private ArrayList<String> images;

    /**
     * getImgs returns the images field under another name, so code looking for getImages will not
     * find it here.
     */
    public ArrayList<String> getImgs() {
        return images;
    }

    public String getName() {
        return name;
    }

    public String getNote() {
        return note;
    }

    public String getPhone() {
        return phone;
    }

    public String getResult() {
        return result;
    }

    public int getStar() {
        return star;
    }

    public int getType() {
        return type;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getUrl() {
        return url;
    }

    public boolean isHideMobile() {
        return isHideMobile;
    }
}
