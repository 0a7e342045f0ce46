/*
 * path has only a getter, and nothing here assigns it.
 */
package com.privinor.wonderlife.bean;

import java.io.Serializable;

/**
 * A picture by its file path or URL.
 */
public class Image implements Serializable {

    private String path;

    public String getPath() {
        return path;
    }
}
