/*
 * Holds cart contents grouped by store: each ShopStore extends StoreEntity.Store with its own id
 * field and the StoreEntity.Product entries in that store's cart.
 */
package com.privinor.wonderlife.bean;

import java.util.List;

public class ShopCartEntity extends BaseEntity {

    private List<ShopStore> data;

    public List<ShopStore> getData() {
        return data;
    }

    public class ShopStore extends StoreEntity.Store{

        private int id;
        private List<StoreEntity.Product> shopCartList;

        public int getId() {
            return id;
        }

        public List<StoreEntity.Product> getShopCartList() {
            return shopCartList;
        }
    }
}
