/*
 * Models a shop home page payload. Shop bundles store lists, banners, category items and several
 * Recommend product lists, one per section, each read through its own getter. Recommend and Store
 * extend Base, and a Recommend can point to its Store through storeObj. Only Banner is static and
 * can be created without an enclosing ShopEntity; the other nested types are inner classes tied to
 * one.
 */
package com.privinor.wonderlife.bean;

import java.util.ArrayList;

public class ShopEntity extends BaseEntity {

    private Shop data;

    public Shop getData() {
        return data;
    }

    public class Shop {

        /**
         * store and ptStores share the Store type but are kept as two separate lists.
         */
        private ArrayList<Store> store;
        private ArrayList<Store> ptStores;

        private ArrayList<Banner> banner;
        private ArrayList<Recommend> recommend;
        /**
         * All of these sections share the Recommend type, so code that handles one Recommend list
         * handles any of them; only the getter chosen tells them apart.
         */
        private ArrayList<Recommend> dailyPromotion;
        private ArrayList<Recommend> discountArea;

        private ArrayList<Recommend> promotionSales;
        private ArrayList<Recommend> flashSale;
        private ArrayList<Recommend> directSale;
        private ArrayList<Recommend> specialOfferProduct;
        private ArrayList<Recommend> onlineExclusive;
        private ArrayList<Recommend> kdczg;

        /**
         * item holds category entries, each with an avatar, a category id and a name.
         */
        private ArrayList<Item> item;
        private ArrayList<Recommend> dailyRecommend;

        public ArrayList<Item> getItem() {
            return item;
        }

        public ArrayList<Banner> getBanner() {
            return banner;
        }

        public ArrayList<Recommend> getDailyPromotion() {
            return dailyPromotion;
        }

        public ArrayList<Recommend> getDiscountArea() {
            return discountArea;
        }

        public ArrayList<Recommend> getFlashSale() {
            return flashSale;
        }

        public ArrayList<Recommend> getDirectSale() {
            return directSale;
        }

        public ArrayList<Recommend> getSpecialOfferProduct() {
            return specialOfferProduct;
        }

        public ArrayList<Recommend> getOnlineExclusive() {
            return onlineExclusive;
        }

        public ArrayList<Recommend> getKdczg() {
            return kdczg;
        }

        public ArrayList<Recommend> getPromotionSales() {
            return promotionSales;
        }

        public ArrayList<Recommend> getRecommend() {
            return recommend;
        }

        public ArrayList<Recommend> getDailyRecommend() {
            return dailyRecommend;
        }

        public ArrayList<Store> getStore() {
            return store;
        }

        public ArrayList<Store> getPtStores() {
            return ptStores;
        }
    }

    public class Item {

        private String avatar;
        private int categoryId;
        private String name;

        public String getAvatar() {
            return avatar;
        }

        public int getCategoryId() {
            return categoryId;
        }

        public String getName() {
            return name;
        }
    }

    public static class Banner extends Base {

        private String avatar;
        private String url;
        private String name;

        public String getAvatar() {
            return avatar;
        }

        public String getUrl() {
            return url;
        }

        public String getName() {
            return name;
        }
    }

    public class Recommend extends Base {

        private int storeId;
        private String name;
        /**
         * prePrice and price are boxed Doubles, so either is null when absent, and unboxing a null
         * one in arithmetic throws.
         */
        private Double prePrice;
        private Double price;
        private String avatar;
        /**
         * mockSaleAmount is exposed only through getSaleAmount, so callers never see the field's
         * name.
         */
        private int mockSaleAmount;
        private boolean isDiscount;
        private Store storeObj;

        public String getAvatar() {
            return avatar;
        }

        public String getName() {
            return name;
        }

        public Double getPrePrice() {
            return prePrice;
        }

        public Double getPrice() {
            return price;
        }

        public int getSaleAmount() {
            return mockSaleAmount;
        }

        public int getStoreId() {
            return storeId;
        }

        public boolean isDiscount() {
            return isDiscount;
        }

        public Store getStoreObj() {
            return storeObj;
        }
    }

    public class Store extends Base {

        /**
         * distance is held as a string, so it cannot be compared numerically without parsing.
         */
        private String distance;
        private String avatar;
        private String name;
        private String promotion;
        /**
         * isOpen keeps the boolean default false when absent, so a missing value reads the same as
         * false.
         */
        private boolean isOpen;

        public String getAvatar() {
            return avatar;
        }

        public String getDistance() {
            return distance;
        }

        public boolean isOpen() {
            return isOpen;
        }

        public String getName() {
            return name;
        }

        public String getPromotion() {
            return promotion;
        }
    }
}
