/*
 * Holds a second order list reply shaped like OrderEntity, but with items typed as
 * ShopEntity2.Product and a ShopEntity2.Store in place of the store object. Order adds a zone
 * name, a contact mobile, a receipt time, a paid amount and the points used. As in OrderEntity,
 * status is the only field with a setter; every other value is fixed once loaded or stays at its
 * Java default. Data and Order are inner classes, so an Order cannot exist without an enclosing
 * OrderEntity2.
 */
package com.privinor.wonderlife.bean;

import java.util.ArrayList;
import java.util.List;

public class OrderEntity2 extends BaseEntity {
    private Data data;

    public Data getData() {
        return data;
    }

    public class Data {
        private List<Order> list;

        public List<Order> getList() {
            return list;
        }
    }

    public class Order {
        private int storeId;
        private String customerRemark;
        private String userName;
        private String userAddress;
        private String userLinkPhone;
        private String orderNo;
        /**
         * Boxed, so an absent value stays null; unboxing getShStatus() into an int then throws
         * NullPointerException.
         */
        private Integer shStatus;
        private int status;
        private String createTime;
        private String payTime;
        private String deliverTime;
        private String finishTime;
        /**
         * getOrderItemList returns this list directly, so changes made by a caller are seen by
         * every holder of this Order.
         */
        private ArrayList<ShopEntity2.Product> orderItemList;
        private String sn;
        private int totalAmount;
        private double totalCharge;
        private int isZt;
        private String ztAddress;
        private String zoneName;
        private ShopEntity2.Store shopSj;
        private String contactMobile;
        private String receiptTime;
        /**
         * Independent of totalCharge: nothing here derives one from the other, so both must be
         * read from the reply.
         */
        private double realPay;
        /**
         * Boxed, so null means the value was never set; check it before unboxing to avoid
         * NullPointerException.
         */
        private Integer useJf;

        public String getCreateTime() {
            return createTime;
        }

        public String getPayTime() {
            return payTime;
        }

        public int getStoreId() {
            return storeId;
        }

        public String getCustomerRemark() {
            return customerRemark;
        }

        public String getUserName() {
            return userName;
        }

        public String getUserAddress() {
            return userAddress;
        }

        public String getUserLinkPhone() {
            return userLinkPhone;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public int getStatus() {
            return status;
        }

        /**
         * The only setter in Order; it changes the status on the loaded object without touching
         * any other field.
         */
        public void setStatus(int status) {
            this.status = status;
        }

        public String getDeliverTime() {
            return deliverTime;
        }

        public String getFinishTime() {
            return finishTime;
        }

        public ArrayList<ShopEntity2.Product> getOrderItemList() {
            return orderItemList;
        }

        public String getSn() {
            return sn;
        }

        public int getTotalAmount() {
            return totalAmount;
        }

        public double getTotalCharge() {
            return totalCharge;
        }

        public int getIsZt() {
            return isZt;
        }

        public String getZtAddress() {
            return ztAddress;
        }

        public String getZoneName() {
            return zoneName;
        }

        public Integer getShStatus() {
            return shStatus;
        }

        public ShopEntity2.Store getShopSj() {
            return shopSj;
        }

        public String getContactMobile() {
            return contactMobile;
        }

        public String getReceiptTime() {
            return receiptTime;
        }

        public double getRealPay() {
            return realPay;
        }

        public Integer getUseJf() {
            return useJf;
        }
    }
}
