/*
 * Wraps a single OrderEntity.Order as the reply data, reusing the list item type for one order.
 */
package com.privinor.wonderlife.bean;

public class OrderDetailEntity extends BaseEntity {
    private OrderEntity.Order data;

    public OrderEntity.Order getData() {
        return data;
    }
}
