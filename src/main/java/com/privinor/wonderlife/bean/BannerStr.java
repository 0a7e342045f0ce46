/*
 * A banner item whose kind depends on the constructor: the one-argument form gives an image
 * (viewType 1), the two-argument form a video with a thumbnail (viewType 2).
 */
package com.privinor.wonderlife.bean;

public class BannerStr {
    private String url;
    private String thumbImage;
    public int viewType = 1;//图片或者是视频(2)

    public BannerStr(String url) {
        this.url = url;
    }

    public String getThumbImage(){
        return thumbImage;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Changes the thumbnail only, and viewType keeps its value.
     */
    public void setThumbImage(String thumbImage) {
        this.thumbImage = thumbImage;
    }

    public BannerStr(String url, String thumbImage) {
        this.url = url;
        this.thumbImage = thumbImage;
        viewType = 2;
    }
}
