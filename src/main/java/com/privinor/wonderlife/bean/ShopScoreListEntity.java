/*
 * Wraps a list of points records, each with a type, a time, money, points and a key string.
 */
package com.privinor.wonderlife.bean;

import java.util.ArrayList;

public class ShopScoreListEntity extends BaseEntity {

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
     * This inner class is named List, so inside ShopScoreListEntity the name List means this class
     * and not java.util.List; money is a boxed Double and may be null.
     */
    public class List {

        private int type;
        private String createTime;
        private Double money;
        private int jf;
        private String noKey;

        public String getCreateTime() {
            return createTime;
        }

        public int getJf() {
            return jf;
        }

        public Double getMoney() {
            return money;
        }

        public String getNoKey() {
            return noKey;
        }

        public int getType() {
            return type;
        }
    }
}
