/*
 * Response wrapper extending BaseEntity whose data is a list of entries, each pairing a string bno
 * with its bname.
 */
package com.privinor.wonderlife.bean;

import java.util.ArrayList;

public class HouseFirstEntity extends BaseEntity {
    private ArrayList<Data> data;

    public ArrayList<Data> getData() {
        return data;
    }

    public class Data {
        private String bno;
        private String bname;

        public String getBname() {
            return bname;
        }

        public String getBno() {
            return bno;
        }

    }
}
