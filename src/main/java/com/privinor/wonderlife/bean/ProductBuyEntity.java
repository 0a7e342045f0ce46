/*
 * Holds a reply whose data is directly a list of ShopEntity2.BuyUser, with no Data wrapper.
 */
package com.privinor.wonderlife.bean;

import java.util.ArrayList;

public class ProductBuyEntity extends BaseEntity {
    private ArrayList<ShopEntity2.BuyUser> data;

    public ArrayList<ShopEntity2.BuyUser> getData() {
        return data;
    }
}
