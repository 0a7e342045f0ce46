package com.privinor.wonderlife.bean;

import java.util.ArrayList;

/**
 * 月账单列表
 */

public class BillItemEntity extends BaseEntity {
    /**
     * data is the bill array itself, not wrapped in a Data object as in BillEntity.
     */
    private ArrayList<BillItem> data;

    public ArrayList<BillItem> getData() {
        return data;
    }

    public class BillItem {
        private int bid;//账单唯一id
        private double money;//总金额
        private String title;//账单标题
        private int type;//0月累计    1预留   2临时费用   3物业服务费   4车位租赁费  5车位管理费   6租金   7电网电费   8供暖费   9能源费  10水费   11电梯费
        private ArrayList<Items> items;//账单明细
        /**
         * Starts true for every item; it is public and mutable, unlike the other fields.
         */
        public boolean ischeck = true;

        public int getBid() {
            return bid;
        }

        public double getMoney() {
            return money;
        }

        public String getTitle() {
            return title;
        }

        public int getType() {
            return type;
        }

        public ArrayList<Items> getItems() {
            return items;
        }
    }
}
