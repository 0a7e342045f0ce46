/*
 * Wraps a list of Record objects under data; getList hands back the stored list itself, so a
 * caller's changes to it show in later reads.
 */
package com.privinor.wonderlife.bean;

import java.util.ArrayList;

public class RecordListEntity extends BaseEntity {

    private RecordListEntity.Data data;

    public RecordListEntity.Data getData() {
        return data;
    }

    public class Data {

        private ArrayList<Record> list;

        public ArrayList<Record> getList() {
            return list;
        }
    }
}
