/*
 * Pairs a store id with remark text, both set only in the constructor and read through getters.
 */
package com.privinor.wonderlife.bean;

public class Remark {
    private int storeId;
    private String remark;

    public Remark(int storeId, String remark) {
        this.storeId = storeId;
        this.remark = remark;
    }

    public String getRemark() {
        return remark;
    }

    public int getStoreId() {
        return storeId;
    }
}
