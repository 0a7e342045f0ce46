/*
 * Always reports item type 0 whatever its name, so every instance gets the header layout; the name
 * is fixed in the constructor.
 */
package com.privinor.wonderlife.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Section header of the house switch list (item type 0; the house rows are type 1).
 */
public class SwitchTitle implements MultiItemEntity {
    private String name;

    public SwitchTitle(String name) {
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
