/*
 * Represents a category header row for a multi-type list. getItemType always returns 0, which sets
 * it apart from the delivery rows of type 2.
 */
package com.privinor.wonderlife.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class ProductCategoryTitle implements MultiItemEntity {
    private String name;
    private int id;
    private int pics;
    private int picNow;
    private String[] zts;
    private List subItems;
    private double defaultFreight;

    /**
     * defaultFreight is a boxed Double unboxed into a double, so passing null throws
     * NullPointerException.
     */
    public ProductCategoryTitle(int id, String name, Double defaultFreight) {
        this.id = id;
        this.name = name;
        this.defaultFreight = defaultFreight;
    }
    /**
     * Leaves id at 0 and defaultFreight at 0.0.
     */
    public ProductCategoryTitle(String name) {
        this.name = name;
    }

    public double getDefaultFreight() {
        return defaultFreight;
    }

    public String[] getZts() {
        return zts;
    }

    public void setZts(String[] zts) {
        this.zts = zts;
    }

    public int getPicNow() {
        return picNow;
    }

    public void setPicNow(int picNow) {
        this.picNow = picNow;
    }

    @Override
    public int getItemType() {
        return 0;
    }

    public int getPics() {
        return pics;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List getSubItems() {
        return subItems;
    }

    /**
     * Also records the list size in pics, so 3 sub-items give pics 3. A null list throws
     * NullPointerException, and later edits to the list do not update pics.
     */
    public void setSubItems(List subItems) {
        this.subItems = subItems;
        pics = subItems.size();
    }
}
