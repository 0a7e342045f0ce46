/*
 * Represents a type 2 summary row for a multi-type list, combining an order total with point
 * figures copied from OrderConfirmEntity2.payInfo. The constructor copies each payInfo value once,
 * so later changes to that payInfo object are not seen here. nowMoney starts as the total rounded
 * to two decimals, half up.
 */
package com.privinor.wonderlife.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.math.BigDecimal;

public class ProductDeliveryTitle2 implements MultiItemEntity {
    private int id;
    private double total;
    private double nowMoney = 0;
    private String name;
    private boolean canUserJf;
    private boolean canBackJf;
    private int availableJf;
    private int useJf;
    private int useJfScale;
    private int backJf;
    private int backJfScale;
    private double mortgagePrice;
    private String canNotUseJfMessage;
    private double realPay;
    private String storeName;

    /**
     * payInfo must be non-null, because its getters are called directly. The two flags arrive as
     * booleans, separate from the int flags in OrderConfirmEntity2.Data.
     */
    public ProductDeliveryTitle2(double total, boolean canUserJf, boolean canBackJf, OrderConfirmEntity2.payInfo payInfo) {
        this.total = total;
        this.canUserJf = canUserJf;
        this.canBackJf = canBackJf;
        this.availableJf = payInfo.getAvailableJf();
        this.useJfScale = payInfo.getUseJfScale();
        this.useJf = payInfo.getUseJf();
        this.backJf = payInfo.getBackJf();
        this.backJfScale = payInfo.getBackJfScale();
        this.mortgagePrice = payInfo.getMortgagePrice();
        this.canNotUseJfMessage = payInfo.getCanNotUseJfMessage();
        this.realPay = payInfo.getRealPay();
        nowMoney = total;
        nowMoney = new BigDecimal(nowMoney).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public boolean canUserJf() {
        return canUserJf;
    }

    public boolean canBackJf() {
        return canBackJf;
    }

    public int getAvailableJf() {
        return availableJf;
    }

    public int getBackJf() {
        // Computed from backJfScale and total rather than read from the backJf field, then
        // truncated toward zero by the int cast: scale 2 and total 10.55 give 21.1, returned as
        // 21.
        return (int) new BigDecimal(getBackJfScale() * getTotal()).doubleValue();
    }

    public int getBackJfScale() {
        return backJfScale;
    }

    public double getMortgagePrice() {
        return mortgagePrice;
    }

    public String getCanNotUseJfMessage() {
        return canNotUseJfMessage;
    }

    public double getRealPay() {
        return realPay;
    }

    @Override
    public int getItemType() {
        return 2;
    }

    public double getNowMoney() {
        return nowMoney;
    }

    public int getUseJf() {
        return useJf;
    }

    public int getUseJfScale() {
        return useJfScale;
    }

    public double getTotal() {
        return total;
    }

    public String getName() {
        return name;
    }

    public String getStoreName() {
        return storeName;
    }
}
