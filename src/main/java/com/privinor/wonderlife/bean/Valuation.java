/*
 * Read-only record built on Base, with a state, a creation time, a type, content text, image
 * strings, departments and an item string.
 */
package com.privinor.wonderlife.bean;

import java.util.ArrayList;

public class Valuation extends Base {

    private int real_state;
    private String create_at;
    private int type;
    private String content;
    /**
     * imgs and departments stay null until set and have no setters here, so callers must check for
     * null before iterating.
     */
    private ArrayList<String> imgs;
    private ArrayList<Department> departments;
    private String item;

    public String getContent() {
        return content;
    }

    public String getCreate_at() {
        return create_at;
    }

    public ArrayList<Department> getDepartments() {
        return departments;
    }

    public ArrayList<String> getImgs() {
        return imgs;
    }

    public String getItem() {
        return item;
    }

    public int getReal_state() {
        return real_state;
    }

    public int getType() {
        return type;
    }

}
