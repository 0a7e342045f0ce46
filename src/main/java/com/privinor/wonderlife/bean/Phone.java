/*
 * Holds a title and a mobile number string, both read-only here.
 */
package com.privinor.wonderlife.bean;

public class Phone extends Base {
    private String title;
    private String mobile;

    public String getMobile() {
        return mobile;
    }

    public String getTitle() {
        return title;
    }
}
