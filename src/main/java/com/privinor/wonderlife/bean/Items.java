/*
 * Holder of two strings named R and L, read through getters only.
 */
package com.privinor.wonderlife.bean;

public class Items {

    private String R;
    private String L;

    public String getL() {
        return L;
    }

    public String getR() {
        return R;
    }
}
