/*
 * Read-only Base record for a notice with title, img, url, a creation time string and an int pv;
 * IndexEntity and NoticeEntity hold lists of these.
 */
package com.privinor.wonderlife.bean;

public class Notice extends Base {

    private String createtime;
    private String img;
    private int pv;
    private String url;
    private String title;

    public String getCreatetime() {
        return createtime;
    }

    public String getImg() {
        return img;
    }

    public int getPv() {
        return pv;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
