/*
 * Read-only record of a rating: a type, images, the commenter, a list of assigned Worker entries,
 * a rate number, the comment and its creation time.
 */
package com.privinor.wonderlife.bean;

import java.util.ArrayList;

public class ValuationMap extends Base {

    private int type;
    private ArrayList<String> imgs;
    private String commenter;
    private ArrayList<Worker> assignee;
    /**
     * rate is a plain int, and no range is enforced here.
     */
    private int rate;
    private String comment;
    private String create_at;

    public ArrayList<Worker> getAssignee() {
        return assignee;
    }

    public String getComment() {
        return comment;
    }

    public String getCommenter() {
        return commenter;
    }

    public String getCreate_at() {
        return create_at;
    }

    public ArrayList<String> getImgs() {
        return imgs;
    }

    public int getRate() {
        return rate;
    }

    public int getType() {
        return type;
    }
}
