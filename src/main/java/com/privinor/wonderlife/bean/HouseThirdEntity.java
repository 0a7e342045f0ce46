/*
 * Response wrapper extending BaseEntity whose data is a list of entries, each pairing a string hno
 * with its hname.
 */
package com.privinor.wonderlife.bean;

import java.util.ArrayList;

public class HouseThirdEntity extends BaseEntity {
    private ArrayList<Data> data;

    public ArrayList<Data> getData() {
        return data;
    }

    public class Data {
        private String hname;
        private String hno;

        public String getHname() {
            return hname;
        }

        public String getHno() {
            return hno;
        }
    }
}
