/*
 * toJsonString serializes every field through the shared Gson instance, so the field names become
 * the JSON keys the server reads, and renaming a field changes the request. realAmount and zhId
 * have only setters and are sent as 0 unless they are set.
 */
package com.privinor.wonderlife.bean;

import com.privinor.wonderlife.AppContext;

/**
 * One line of an order or a cart change as the shop server takes it in its "orders" JSON:
 * product, count, unit price, the chosen group (zhId) and the real amount.
 */
public class ShoppingItem {

    private String productId;
    private int amount;
    private double price;
    private int realAmount;
    private int zhId;

    public ShoppingItem(String productId, int amount) {
        this.productId = productId;
        this.amount = amount;
    }

    /**
     * With the two-argument constructor, price stays 0.0.
     */
    public ShoppingItem(String productId, int amount, double price) {
        this(productId, amount);
        this.price = price;
    }

    public String getProductId() {
        return productId;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setRealAmount(int realAmount) {
        this.realAmount = realAmount;
    }

    public void setZhId(int zhId) {
        this.zhId = zhId;
    }

    public String toJsonString() {
        return AppContext.getGson().toJson(this);
    }
}
