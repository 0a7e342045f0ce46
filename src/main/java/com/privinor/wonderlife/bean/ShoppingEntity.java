/*
 * initWithProduct is the only creation path here: it copies the product's id and starts quantity
 * at 1. Quantity changes afterwards only through setQuantity, which accepts any int, including 0
 * or negatives.
 */
package com.privinor.wonderlife.bean;

/**
 * A product in the shopping cart with its quantity.
 */
public class ShoppingEntity {

    private String id;
    private StoreEntity.Product product;
    private int quantity;

    public static ShoppingEntity initWithProduct(StoreEntity.Product product) {
        ShoppingEntity entity = new ShoppingEntity();
        entity.id = product.getId();
        entity.product = product;
        entity.quantity = 1;
        return entity;
    }

    public String getId() {
        return id;
    }

    public StoreEntity.Product getProduct() {
        return product;
    }

    /**
     * The product's name, shown on the cart row.
     */
    public String getName() {
        return product == null ? null : product.getName();
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public double getTotalPrice() {
        // A null product or null price gives 0; otherwise the result is unit price times quantity,
        // so 12.5 × 3 gives 37.5.
        return product == null || product.getPrice() == null ? 0 : product.getPrice() * quantity;
    }
}
