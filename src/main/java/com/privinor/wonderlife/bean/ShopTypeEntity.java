/*
 * Carries a list of ShopEntity.Recommend items as the response data.
 */
package com.privinor.wonderlife.bean;

import java.util.List;

public class ShopTypeEntity extends BaseEntity {

    private List<ShopEntity.Recommend> data;

    public List<ShopEntity.Recommend> getData() {
        return data;
    }
}
