/*
 * Wraps a list of entry records inside an inner List reached through getData; each record is a
 * Data with a status, an applicant name and a start time.
 */
package com.privinor.wonderlife.bean;

import java.util.ArrayList;

public class TempEnterEntity extends BaseEntity {

    private List data;

    public List getData() {
        return data;
    }

    /**
     * Named List, so inside TempEnterEntity the name means this class rather than java.util.List.
     */
    public class List {

        private ArrayList<Data> list;

        public ArrayList<Data> getList() {
            return list;
        }
    }

    /**
     * Static, so TempEnterDetailEntity.Data can extend it from outside this class.
     */
    public static class Data extends Base {

        private int status;
        private String applyName;
        private String startTime;

        public String getApplyName() {
            return applyName;
        }

        public String getStartTime() {
            return startTime;
        }

        public int getStatus() {
            return status;
        }
    }
}
