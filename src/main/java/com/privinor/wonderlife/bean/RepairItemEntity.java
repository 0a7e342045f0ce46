/*
 * Splits repair items into indoor and outdoor lists under data; either getter returns null if its
 * list was never filled, so check before iterating.
 */
package com.privinor.wonderlife.bean;

import java.util.ArrayList;

public class RepairItemEntity extends BaseEntity {

    private Data data;

    public Data getData() {
        return data;
    }

    public class Data {

        private ArrayList<RepairItem> indoor;
        private ArrayList<RepairItem> outdoor;

        public ArrayList<RepairItem> getIndoor() {
            return indoor;
        }

        public ArrayList<RepairItem> getOutdoor() {
            return outdoor;
        }
    }
}
