/*
 * Base record for a house with address, creation time, zone id and status, shown in a multi-item
 * list where getItemType always returns 1.
 */
package com.privinor.wonderlife.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class House extends Base implements MultiItemEntity {

    private String createTime;
    private int zoneId;
    private String address;
    private int status;

    public String getAddress() {
        return address;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getStatus() {
        return status;
    }

    public int getZoneId() {
        return zoneId;
    }


    @Override
    public int getItemType() {
        return 1;
    }
}
