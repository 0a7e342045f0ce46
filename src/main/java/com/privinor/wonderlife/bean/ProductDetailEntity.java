/*
 * Wraps one ProductListEntity.List record, the list item type, as reply data.
 */
package com.privinor.wonderlife.bean;

public class ProductDetailEntity extends BaseEntity {
    private ProductListEntity.List data;

    public ProductListEntity.List getData() {
        return data;
    }
}
