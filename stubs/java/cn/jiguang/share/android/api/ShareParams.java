// Stand-in for the JShare SDK (cn.jiguang.share.android.api.ShareParams), which no Maven
// registry serves. A plain holder of what is to be shared.
package cn.jiguang.share.android.api;

import android.graphics.Bitmap;

/** What to share: a type code plus title, text, link and image. */
public class ShareParams {

    private int shareType;
    private String title;
    private String text;
    private String url;
    private Bitmap imageData;

    public int getShareType() {
        return shareType;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Bitmap getImageData() {
        return imageData;
    }

    public void setImageData(Bitmap imageData) {
        this.imageData = imageData;
    }

    @Override
    public String toString() {
        return "ShareParams{shareType=" + shareType + ", title='" + title + "', text='" + text
                + "', url='" + url + "', image=" + (imageData != null) + "}";
    }
}
