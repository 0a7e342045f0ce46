/*
 * Response wrapper extending BaseEntity whose data is a list of entries, each pairing a string ano
 * with its aname.
 */
package com.privinor.wonderlife.bean;

import java.util.ArrayList;

public class HouseSecondEntity extends BaseEntity {
    private ArrayList<Data> data;

    public ArrayList<Data> getData() {
        return data;
    }

    public class Data {
        private String ano;
        private String aname;

        public String getAname() {
            return aname;
        }

        public String getAno() {
            return ano;
        }
    }
}
