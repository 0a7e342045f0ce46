/*
 * Holds a reply whose Data wraps a list of product records. Each record has a name, gain and
 * creation time strings, an image string, an int status, an integral amount and a refusal remark.
 */
package com.privinor.wonderlife.bean;

import java.util.ArrayList;

public class ProductListEntity extends BaseEntity {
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
     * In this file, List means this nested class, not java.util.List, so the Data field is typed
     * ArrayList<List>.
     */
    public class List extends Base {
        private String productName;
        private String gainTime;
        private String img;
        private int status;
        private int integral;
        private String refuseRemark;
        private String createTime;

        public String getCreateTime() {
            return createTime;
        }

        public String getProductName() {
            return productName;
        }

        public String getGainTime() {
            return gainTime;
        }

        public String getImg() {
            return img;
        }

        public int getStatus() {
            return status;
        }

        public int getIntegral() {
            return integral;
        }

        public String getRefuseRemark() {
            return refuseRemark;
        }
    }
}
