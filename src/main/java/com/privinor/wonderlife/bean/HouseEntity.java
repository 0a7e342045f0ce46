/*
 * Response wrapper extending BaseEntity whose data is a list of inner Data entries, each pairing
 * an int houseCode with a houseName.
 */
package com.privinor.wonderlife.bean;

import java.util.ArrayList;

public class HouseEntity extends BaseEntity {
    private ArrayList<Data> data;

    public ArrayList<Data> getData() {
        return data;
    }

    public class Data {
        private int houseCode;
        private String houseName;

        public int getHouseCode() {
            return houseCode;
        }

        public String getHouseName() {
            return houseName;
        }
    }
}
