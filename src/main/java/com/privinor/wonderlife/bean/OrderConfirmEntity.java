/*
 * Response wrapper whose Data holds allPrice and a list of StoreList entries, each extending
 * StoreEntity.Store with its own id, totalPrice and product list.
 */
package com.privinor.wonderlife.bean;

import java.util.List;

public class OrderConfirmEntity extends BaseEntity {

    private Data data;

    public Data getData() {
        return data;
    }

    public class Data {
        private double allPrice;
        private List<StoreList> storeList;

        public double getAllPrice() {
            return allPrice;
        }

        public List<StoreList> getStoreList() {
            return storeList;
        }
    }

    public class StoreList extends StoreEntity.Store {

        /**
         * Declared here, so getId reads this field and not any id inherited through
         * StoreEntity.Store.
         */
        private int id;
        private double totalPrice;
        private List<StoreEntity.Product> productList;

        public int getId() {
            return id;
        }

        public double getTotalPrice() {
            return totalPrice;
        }

        public List<StoreEntity.Product> getProductList() {
            return productList;
        }
    }
}
