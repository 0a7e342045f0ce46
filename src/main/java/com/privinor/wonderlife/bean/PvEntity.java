/*
 * Holds a reply whose Data carries two ints, pv and commentNum, each 0 unless set.
 */
package com.privinor.wonderlife.bean;

public class PvEntity extends BaseEntity {
    private Data data;

    public Data getData() {
        return data;
    }

    public class Data {
        private int pv;
        private int commentNum;

        public int getCommentNum() {
            return commentNum;
        }

        public int getPv() {
            return pv;
        }
    }
}
