/*
 * Response whose data is the list of DoorDev devices.
 */
package com.privinor.wonderlife.bean;

import java.util.ArrayList;

/**
 * dev列表
 */

public class DoorDevEntity extends BaseEntity {
    private ArrayList<DoorDev> data;

    public ArrayList<DoorDev> getData() {
        return data;
    }
}
