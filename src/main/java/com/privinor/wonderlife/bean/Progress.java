/*
 * Holds one progress entry with image strings, an int type, a comment and a creation time; unlike
 * most beans here, it extends nothing.
 */
package com.privinor.wonderlife.bean;

import java.util.ArrayList;

public class Progress {
    private ArrayList<String> imgs;
    private int type;
    private String comment;
    private String createTime;

    public String getComment() {
        return comment;
    }

    public int getType() {
        return type;
    }

    public ArrayList<String> getImgs() {
        return imgs;
    }

    public String getCreateTime() {
        return createTime;
    }
}
