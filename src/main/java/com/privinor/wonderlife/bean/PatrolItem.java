/*
 * Holds one item with a type code, an attribute name, a sub-name and a value string; all are
 * read-only here and stay at their Java defaults unless filled reflectively.
 */
package com.privinor.wonderlife.bean;

public class PatrolItem extends Base {
    private int type;
    private String attrName;
    private String subName;
    private String itemValue;

    public String getAttrName() {
        return attrName;
    }

    public int getType() {
        return type;
    }

    public String getSubName() {
        return subName;
    }

    public String getItemValue() {
        return itemValue;
    }
}
