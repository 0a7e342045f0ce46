/*
 * Plain read-only bean with three strings and no setters; its id comes from Base.
 */
package com.privinor.wonderlife.bean;

/**
 * One home banner from indexNewV2's data.banner: the picture path, and the title and page opened
 * when it is tapped.
 */
public class BannerData extends Base {

    private String img;
    private String title;
    private String url;

    public String getImg() {
        return img;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
