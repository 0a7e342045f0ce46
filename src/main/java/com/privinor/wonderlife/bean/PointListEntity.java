/*
 * Holds a list of point records, each with a title, a creation time string, a type code and name,
 * an integral amount and a paperId.
 */
package com.privinor.wonderlife.bean;

import java.util.ArrayList;

public class PointListEntity extends BaseEntity {
    private Data data;

    public Data getData() {
        return data;
    }

    public class Data {
        private ArrayList<List> list;

        public ArrayList<List> getList() {
            return list;
        }
    }

    /**
     * Within this file, List names this nested class, not java.util.List, which is why Data
     * declares its field as ArrayList<List>.
     */
    public class List extends Base {
        private String investTitle;
        private String createTime;
        private int type;
        private String typeName;
        private int integral;
        private int paperId;

        public String getInvestTitle() {
            return investTitle;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getType() {
            return type;
        }

        public String getTypeName() {
            return typeName;
        }

        public int getIntegral() {
            return integral;
        }

        public int getPaperId() {
            return paperId;
        }
    }
}
