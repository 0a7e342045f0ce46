/*
 * Wraps a list of Walk records inside an inner Data reached through getData. Each record has an
 * operator name, a location id and label, a creation time and a status.
 */
package com.privinor.wonderlife.bean;

import java.util.ArrayList;

public class WalkReadingEntity extends BaseEntity {

    private Data data;

    public Data getData() {
        return data;
    }

    public class Data {

        private ArrayList<Walk> list;

        public ArrayList<Walk> getList() {
            return list;
        }
    }

    /**
     * Inner non-static class extending Base, so each Walk is tied to an enclosing
     * WalkReadingEntity.
     */
    public class Walk extends Base {

        private String optName;
        private int locationId;
        private String location;
        private String createTime;
        private int status;

        public String getCreateTime() {
            return createTime;
        }

        public String getLocation() {
            return location;
        }

        public int getLocationId() {
            return locationId;
        }

        public String getOptName() {
            return optName;
        }

        public int getStatus() {
            return status;
        }
    }
}
