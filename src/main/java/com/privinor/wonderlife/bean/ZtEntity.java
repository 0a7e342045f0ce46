/*
 * Response wrapper holding a list of Data items, where each Data is an inner class exposing only a
 * name.
 */
package com.privinor.wonderlife.bean;

import java.util.ArrayList;

public class ZtEntity extends BaseEntity {

    private ArrayList<Data> data;

    public ArrayList<Data> getData() {
        return data;
    }

    public class Data extends Base{
        private String name;

        public String getName() {
            return name;
        }
    }
}
