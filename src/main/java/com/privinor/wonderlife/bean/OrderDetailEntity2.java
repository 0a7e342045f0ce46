/*
 * Wraps one OrderEntity2.Order as reply data, the variant with shop, zone and point fields.
 */
package com.privinor.wonderlife.bean;

public class OrderDetailEntity2 extends BaseEntity {
    private OrderEntity2.Order data;

    public OrderEntity2.Order getData() {
        return data;
    }
}
