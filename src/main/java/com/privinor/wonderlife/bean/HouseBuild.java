/*
 * Node for a house picker list. type and text are fixed at construction, while houseCode, expand
 * and isFirst stay mutable. The two-argument constructor leaves houseCode at 0 and both flags
 * false. toString returns text, which is what list displays calling toString will show.
 */
package com.privinor.wonderlife.bean;

public class HouseBuild {
    public final int type;
    public final String text;
    public int houseCode;
    public boolean expand;
    public boolean isFirst;

    public HouseBuild(int type, String text) {
        this.type = type;
        this.text = text;
    }

    public HouseBuild(int type, String text, int houseCode, boolean expand, boolean isFirst) {
        this.type = type;
        this.text = text;
        this.houseCode = houseCode;
        this.expand = expand;
        this.isFirst = isFirst;
    }


    @Override
    public String toString() {
        return text;
    }
}
