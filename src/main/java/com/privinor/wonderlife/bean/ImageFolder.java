/*
 * Image folder extending Base with path, name, albumPath and an image list. The list starts empty
 * and getImages hands it out for callers to fill. Equality depends on path alone, compared without
 * regard to case.
 */
package com.privinor.wonderlife.bean;

import java.util.ArrayList;

public class ImageFolder extends Base {

    private String path;
    private String name;
    private String albumPath;

    /**
     * Never replaced, so adding to the list returned by getImages changes this folder's contents.
     */
    private ArrayList<Image> images = new ArrayList<>();

    public ImageFolder() {
    }

    @Override
    public boolean equals(Object o) {
        if (o != null && o instanceof ImageFolder) {
            ImageFolder other = (ImageFolder) o;
            // paths compared case-insensitively; a missing path only matches another missing one
            if (other.getPath() == null || this.path == null) {
                return other.getPath() == this.path;
            }
            // For example, "/DCIM/Camera" equals "/dcim/camera"; toLowerCase uses the default
            // locale.
            return (other.getPath().toLowerCase().equals(this.path
                    .toLowerCase()));
        }
        return false;
    }

    public String getAlbumPath() {
        return albumPath;
    }

    public ArrayList<Image> getImages() {
        return images;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }


    public void setAlbumPath(String albumPath) {
        this.albumPath = albumPath;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPath(String path) {
        this.path = path;
    }


}
