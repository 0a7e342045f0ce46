/*
 * Bill list response nested three levels deep: getData returns Data, Data.getList returns a List
 * wrapper, and that wrapper's getList returns the Bill items. Data also carries a canPay flag.
 */
package com.privinor.wonderlife.bean;

import java.util.ArrayList;

/**
 * 账单
 */
public class BillEntity extends BaseEntity{
    private Data data;

    public Data getData(){
        return data;
    }

    public class Data {
        private List list;
        private boolean canPay;

        public List getList(){
            return list;
        }

        public boolean isCanPay() {
            return canPay;
        }
    }

    /**
     * Because this class is named List, it hides java.util.List inside this file, and only
     * ArrayList is imported.
     */
    public class List {
        private ArrayList<Bill> list;

        public ArrayList<Bill> getList() {
            return list;
        }
    }

    public class Bill extends Base {
        private int bid;//账单唯一id
        private double total;//总金额
        private String title;//账单标题
        private int status;//0待支付 1已支付 2已取消 3已退费
        private int type;//账单种类 0月累计

        public int getBid() {
            return bid;
        }

        /**
         * Returns the total field under the name getMoney.
         */
        public double getMoney() {
            return total;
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
