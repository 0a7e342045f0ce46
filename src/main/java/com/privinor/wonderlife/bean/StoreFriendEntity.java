/*
 * Holds a store plus a flat product list. Unlike StoreEntity.Data, the list called category holds
 * Product items directly rather than ProductCategory groups.
 */
package com.privinor.wonderlife.bean;

import java.util.ArrayList;

public class StoreFriendEntity extends BaseEntity {

    private Data data;

    public Data getData() {
        return data;
    }

    public class Data {

        private ArrayList<StoreEntity.Product> category;
        private StoreEntity.Store store;

        public ArrayList<StoreEntity.Product> getCategory() {
            return category;
        }

        public StoreEntity.Store getStore() {
            return store;
        }
    }
}
