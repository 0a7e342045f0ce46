/*
 * Response wrapper whose notices are read through getData().getList().
 */
package com.privinor.wonderlife.bean;

import java.util.ArrayList;

public class NoticeEntity extends BaseEntity {
    private Data data;

    public Data getData() {
        return data;
    }

    public class Data {
        private ArrayList<Notice> list;

        public ArrayList<Notice> getList() {
            return list;
        }
    }
}
