/*
 * Holds one report message: content, sender uid, creation time and image list, plus a flag that
 * isManager returns directly, following the boolean getter pattern.
 */
package com.privinor.wonderlife.bean;

import java.util.ArrayList;

public class ReportMap extends Base {

    private String content;
    private int uid;
    private String createtime;
    private boolean isManager;
    private ArrayList<String> images;

    public String getContent() {
        return content;
    }

    public String getCreatetime() {
        return createtime;
    }

    public ArrayList<String> getImages() {
        return images;
    }

    public int getUid() {
        return uid;
    }

    public boolean isManager() {
        return isManager;
    }
}
