/*
 * Base for request bodies, with two public string fields and setters for the source and version.
 */
package com.privinor.wonderlife.bean;

public class BaseJsonPost {
    public String wlgj_from;
    public String wlgj_version;

    public void setWlgj_from(String wlgj_from) {
        this.wlgj_from = wlgj_from;
    }

    public void setWlgj_version(String wlgj_version) {
        this.wlgj_version = wlgj_version;
    }
}
