/*
 * Wraps a list of reports under data, each adding content, an integer status and a creation time
 * string to what Base supplies.
 */
package com.privinor.wonderlife.bean;

import java.util.ArrayList;

public class ReportEntity extends BaseEntity {

    private Data data;

    public Data getData() {
        return data;
    }

    public class Data {

        private ArrayList<Report> list;

        public ArrayList<Report> getList() {
            return list;
        }
    }

    public class Report extends Base {

        private String content;
        private int status;
        /**
         * The field and its getter are both spelled createtime, all lower case.
         */
        private String createtime;

        public String getContent() {
            return content;
        }

        public String getCreatetime() {
            return createtime;
        }

        public int getStatus() {
            return status;
        }
    }
}
