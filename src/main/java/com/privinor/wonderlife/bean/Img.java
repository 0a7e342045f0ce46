/*
 * Base record holding a single file string, read through getFile.
 */
package com.privinor.wonderlife.bean;

public class Img extends Base {
    public String getFile() {
        return file;
    }

    private String file;
}
