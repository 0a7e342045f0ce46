/*
 * Response whose data is the list of Door entries.
 */
package com.privinor.wonderlife.bean;

import java.util.ArrayList;

/**
 * 门禁列表
 */

public class DoorEntity extends BaseEntity {
    private ArrayList<Door> data;

    public ArrayList<Door> getData() {
        return data;
    }
}
