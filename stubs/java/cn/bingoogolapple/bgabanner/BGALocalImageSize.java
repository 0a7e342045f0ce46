// Stand-in for BGABanner (cn.bingoogolapple.bgabanner.BGALocalImageSize); the only BGABanner on
// Maven (2.1.7) is a support-library build without this class. Bounds for decoding local
// banner images.
package cn.bingoogolapple.bgabanner;

/** Largest and smallest size (px) a local banner image is decoded at. */
public class BGALocalImageSize {

    private final int maxWidth;
    private final int maxHeight;
    private final float minWidth;
    /**
     * Unlike the library's class, the minimum sizes have no getters here.
     */
    private final float minHeight;

    public BGALocalImageSize(int maxWidth, int maxHeight, float minWidth, float minHeight) {
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
        this.minWidth = minWidth;
        this.minHeight = minHeight;
    }

    public int getMaxWidth() {
        return maxWidth;
    }

    public int getMaxHeight() {
        return maxHeight;
    }
}
