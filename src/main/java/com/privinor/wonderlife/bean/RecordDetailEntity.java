/*
 * Wraps one record's detail under data, where Data adds an item list to every Record field; Data
 * is an inner class, so each instance needs an enclosing RecordDetailEntity.
 */
package com.privinor.wonderlife.bean;

import java.util.ArrayList;

public class RecordDetailEntity extends BaseEntity {

    private RecordDetailEntity.Data data;

    public RecordDetailEntity.Data getData() {
        return data;
    }

    public class Data extends Record {

        private ArrayList<PatrolItem> itemList;

        public ArrayList<PatrolItem> getItemList() {
            return itemList;
        }
    }
}
