/*
 * Carries the shopping cart count under data; shopCartNum is an int, so a missing value reads as
 * 0.
 */
package com.privinor.wonderlife.bean;

public class ShopBadgeEntity extends BaseEntity {

    private Data data;

    public Data getData() {
        return data;
    }

    public class Data {

        private int shopCartNum;

        public int getShopCartNum() {
            return shopCartNum;
        }
    }
}
