/*
 * Holds a reply whose Data pairs one ShopEntity2.Product with an int comment count and a list of
 * ShopEntity2.BuyUser. ProductBuyEntity returns that same element type on its own.
 */
package com.privinor.wonderlife.bean;

import java.util.ArrayList;

public class ProductEntity2 extends BaseEntity {
    private Data data;

    public Data getData() {
        return data;
    }

    public class Data {
        private ShopEntity2.Product product;
        private int commentNum;
        private ArrayList<ShopEntity2.BuyUser> currentBuyUsers;

        public int getCommentNum() {
            return commentNum;
        }

        public ShopEntity2.Product getProduct() {
            return product;
        }

        public ArrayList<ShopEntity2.BuyUser> getCurrentBuyUsers() {
            return currentBuyUsers;
        }
    }
}
