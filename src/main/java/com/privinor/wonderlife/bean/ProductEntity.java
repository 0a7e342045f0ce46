/*
 * Holds a reply whose Data pairs one StoreEntity.Product with an int comment count that is 0
 * unless set.
 */
package com.privinor.wonderlife.bean;

public class ProductEntity extends BaseEntity {
    private Data data;

    public Data getData() {
        return data;
    }

    public class Data {
        private StoreEntity.Product product;
        private int commentNum;

        public int getCommentNum() {
            return commentNum;
        }

        public StoreEntity.Product getProduct() {
            return product;
        }
    }
}
