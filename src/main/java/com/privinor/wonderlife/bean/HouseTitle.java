/*
 * Always reports item type 0 whatever its name, so every instance gets the header layout; the name
 * is fixed in the constructor.
 */
package com.privinor.wonderlife.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Section header of the face house list (item type 0; the house rows are type 1).
 */
public class HouseTitle implements MultiItemEntity {
    private String name;

    public HouseTitle(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public int getItemType() {
        return 0;
    }
}
