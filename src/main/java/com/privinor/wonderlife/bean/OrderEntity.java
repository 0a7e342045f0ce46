/*
 * Holds an order list reply: Data wraps a list of Order, and each Order carries buyer contact
 * details, timestamps as strings, a store object and its line items typed as StoreEntity.Product.
 * Only status has a setter, so it is the one field callers can change after loading; the rest keep
 * the value they were filled with or their Java defaults. OrderEntity2 mirrors Order with
 * ShopEntity2 item types, so the two order classes are not interchangeable.
 */
package com.privinor.wonderlife.bean;

import java.util.ArrayList;
import java.util.List;

public class OrderEntity extends BaseEntity {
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
         * Boxed, unlike status, so it can be null; unboxing getShStatus() into an int then throws
         * NullPointerException.
         */
        private Integer shStatus;
        private int status;
        private String createTime;
        private String payTime;
        private String deliverTime;
        private String finishTime;
        private StoreEntity.Store storeObj;
        /**
         * Declared as ArrayList, and getOrderItemList hands back this same list, so edits made by
         * a caller change the order itself.
         */
        private ArrayList<StoreEntity.Product> orderItemList;
        private String sn;
        private int totalAmount;
        private double totalCharge;
        private int isZt;
        private String ztAddress;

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
         * The only mutator in Order; it lets a caller update the status of a loaded order in
         * place.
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

        public StoreEntity.Store getStoreObj() {
            return storeObj;
        }

        public ArrayList<StoreEntity.Product> getOrderItemList() {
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

        public Integer getShStatus() {
            return shStatus;
        }
    }
}
