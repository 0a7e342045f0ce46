/*
 * Holds a reply whose Data wraps a list of UserObj entries; the list is null unless set.
 */
package com.privinor.wonderlife.bean;

import java.util.ArrayList;

public class PraiseEntity extends BaseEntity {
    private Data data;

    public Data getData() {
        return data;
    }

    public class Data {
        private ArrayList<UserObj> list;

        public ArrayList<UserObj> getList() {
            return list;
        }
    }
}
