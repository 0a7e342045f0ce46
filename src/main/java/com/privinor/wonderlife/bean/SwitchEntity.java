/*
 * Holds the current house and a list of the other houses, each as a House, inside an inner Data
 * class reached through getData.
 */
package com.privinor.wonderlife.bean;

import java.util.ArrayList;

public class SwitchEntity extends BaseEntity {

    private Data data;

    public Data getData() {
        return data;
    }

    public class Data {

        private ArrayList<House> otherHouse;
        private House currentHouse;

        public House getCurrentHouse() {
            return currentHouse;
        }

        public ArrayList<House> getOtherHouse() {
            return otherHouse;
        }
    }
}
