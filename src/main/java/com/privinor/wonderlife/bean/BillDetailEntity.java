/*
 * Bill detail response, where Data gives the bill's number, title, money, status, pay and bill
 * type codes, creation and finish times, and its line items.
 */
package com.privinor.wonderlife.bean;

import java.util.ArrayList;

/**
 * 账单详情
 */

public class BillDetailEntity extends BaseEntity {
    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * Non-static inner class extending Base, so its instances belong to an enclosing
     * BillDetailEntity.
     */
    public class Data extends Base{
        private String createTime;
        private String finishTime;
        private ArrayList<Items> items;
        private double money;
        private String number;
        private int payType;
        private int status;
        private String title;
        private int type;

        public String getCreateTime() {
            return createTime;
        }

        public String getFinishTime() {
            return finishTime;
        }

        public ArrayList<Items> getItems() {
            return items;
        }

        /**
         * The amount is a double, so sums of amounts can carry binary rounding error.
         */
        public double getMoney() {
            return money;
        }

        public String getNumber() {
            return number;
        }

        public int getPayType() {
            return payType;
        }

        public int getStatus() {
            return status;
        }

        public String getTitle() {
            return title;
        }

        public int getType() {
            return type;
        }
    }
}
