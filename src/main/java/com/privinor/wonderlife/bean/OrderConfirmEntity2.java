/*
 * Models an order-confirmation reply as nested read-only holders: Data carries two int point
 * flags, a seller list, the grand total, per-store groups and a payInfo block. Nothing here writes
 * any field, so each value stays at its Java default (0, 0.0, null) unless set reflectively.
 * ProductDeliveryTitle2's constructor copies the payInfo block getter by getter, so renaming a
 * getter here breaks that class. Every nested class is an inner class, not static, so each
 * instance needs an enclosing instance.
 */
package com.privinor.wonderlife.bean;

import java.util.List;

public class OrderConfirmEntity2 extends BaseEntity {
    private Data data;

    public Data getData() {
        return data;
    }

    public class Data {
        /**
         * Stored as an int, while ProductDeliveryTitle2 takes its point flags as booleans, so this
         * value has to be turned into a boolean by whoever builds that row.
         */
        private int canUseJfBuy;
        private int isBackJf;
        private List<Sj> sjList;
        private double allPrice;
        private List<StoreList> storeList;
        private payInfo payInfo;

        public int getCanUseJfBuy() {
            return canUseJfBuy;
        }

        public int getIsBackJf() {
            return isBackJf;
        }

        public List<StoreList> getStoreList() {
            return storeList;
        }

        public double getAllPrice() {
            return allPrice;
        }

        public List<Sj> getSjList() {
            return sjList;
        }

        public payInfo getPayInfo() {
            return payInfo;
        }
    }

    /**
     * Adds its own id, totalPrice and productList on top of StoreEntity.Store, and reuses
     * StoreEntity.Product for the products.
     */
    public class StoreList extends StoreEntity.Store {
        private int id;
        private double totalPrice;
        private List<StoreEntity.Product> productList;

        public double getTotalPrice() {
            return totalPrice;
        }

        public int getId() {
            return id;
        }

        public List<StoreEntity.Product> getProductList() {
            return productList;
        }
    }

    public class Sj {
        private String company;

        public String getCompany() {
            return company;
        }
    }

    public class payInfo {
        private int availableJf;
        private int backJf;
        private int backJfScale;
        private String canNotUseJfMessage;
        private double mortgagePrice;
        private double realPay;
        private int useJf;
        private int useJfScale;

        public int getAvailableJf() {
            return availableJf;
        }

        public int getUseJf() {
            return useJf;
        }

        public int getUseJfScale() {
            return useJfScale;
        }

        public int getBackJf() {
            return backJf;
        }

        public int getBackJfScale() {
            return backJfScale;
        }

        public double getMortgagePrice() {
            return mortgagePrice;
        }

        public String getCanNotUseJfMessage() {
            return canNotUseJfMessage;
        }

        public double getRealPay() {
            return realPay;
        }
    }
}
