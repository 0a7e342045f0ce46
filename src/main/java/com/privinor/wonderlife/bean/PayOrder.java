/*
 * Carries the details of a payment request, built by one of three constructors that fix type: 1
 * for the two that take buyer details and an orders string, and 2 for the one that takes sn and
 * orderNo. Getters for fields a constructor did not set return null or 0, so a type 2 object has
 * no user details and a type 1 object has no sn or orderNo. It implements Serializable, so it can
 * go wherever Java serialization is used.
 */
package com.privinor.wonderlife.bean;

import java.io.Serializable;

public class PayOrder implements Serializable {
    private int type;

    private String userRemark;
    private String orders;
    private String userName;
    private String userAddress;
    private String userLinkPhone;
    private double requiredMoney;
    private int isZt;
    private String ztAddress;
    private String sn;
    private String orderNo;

    /**
     * Leaves isZt at 0 and ztAddress null; the eight-argument constructor is the one that sets
     * them.
     */
    public PayOrder(String userRemark, String orders, String userName, String userAddress, String userLinkPhone, double requiredMoney) {
        type = 1;
        this.userRemark = userRemark;
        this.orders = orders;
        this.userName = userName;
        this.userAddress = userAddress;
        this.userLinkPhone = userLinkPhone;
        this.requiredMoney = requiredMoney;
    }

    public PayOrder(String userRemark, String orders, String userName, String userAddress, String userLinkPhone, double requiredMoney, int isZt, String ztAddress) {
        type = 1;
        this.userRemark = userRemark;
        this.orders = orders;
        this.userName = userName;
        this.userAddress = userAddress;
        this.userLinkPhone = userLinkPhone;
        this.requiredMoney = requiredMoney;
        this.isZt = isZt;
        this.ztAddress = ztAddress;
    }

    /**
     * Sets only sn, orderNo and requiredMoney, so getOrders and the user getters return null and
     * getIsZt returns 0.
     */
    public PayOrder(String sn, String orderNo, double requiredMoney) {
        type = 2;
        this.sn = sn;
        this.orderNo = orderNo;
        this.requiredMoney = requiredMoney;
    }

    public int getIsZt() {
        return isZt;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getOrders() {
        return orders;
    }

    public double getRequiredMoney() {
        return requiredMoney;
    }

    public String getSn() {
        return sn;
    }

    public int getType() {
        return type;
    }

    public String getUserAddress() {
        return userAddress;
    }

    public String getUserLinkPhone() {
        return userLinkPhone;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserRemark() {
        return userRemark;
    }

    public String getZtAddress() {
        return ztAddress;
    }
}
