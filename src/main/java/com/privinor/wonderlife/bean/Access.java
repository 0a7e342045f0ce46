/*
 * Read-only record of one access event, holding a time string, content text, and integer state and
 * type codes on top of Base.
 */
package com.privinor.wonderlife.bean;

public class Access extends Base {
    private String access_time;
    private String content;
    private int state;
    private int type;

    public String getAccess_time() {
        return access_time;
    }

    public String getContent() {
        return content;
    }

    public int getState() {
        return state;
    }

    public int getType() {
        return type;
    }
}
