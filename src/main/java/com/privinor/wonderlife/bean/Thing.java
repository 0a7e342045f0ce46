/*
 * Read-only record with content, a time, image strings, a reason, a state code and a code string,
 * on top of the fields from Base.
 */
package com.privinor.wonderlife.bean;

import java.util.ArrayList;

public class Thing extends Base {

    private String content;
    private String access_time;
    /**
     * imgs is null until set and has no setter here, so callers must check it before iterating.
     */
    private ArrayList<String> imgs;
    private String reason;
    private int state;
    private String code;

    public String getAccess_time() {
        return access_time;
    }

    public String getCode() {
        return code;
    }

    public String getContent() {
        return content;
    }

    public ArrayList<String> getImgs() {
        return imgs;
    }

    public String getReason() {
        return reason;
    }

    public int getState() {
        return state;
    }
}
