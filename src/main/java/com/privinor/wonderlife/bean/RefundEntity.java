/*
 * Holds a refund record and builds refund line items. Data pairs an out business number with a
 * list of timestamped messages. The static Detail copies a StoreEntity.Product's selected amount,
 * ids, names, charge and avatar into one line and computes its refund total. Because Detail is
 * static, it can be built without a RefundEntity, and RefundPost carries lists of it.
 */
package com.privinor.wonderlife.bean;

import java.math.BigDecimal;
import java.util.ArrayList;

/*
 * 退款记录
 */

public class RefundEntity extends BaseEntity {

    private Data data;

    public Data getData() {
        return data;
    }

    public class Data {

        private String outBizNo;
        private ArrayList<Record> record;

        public String getOutBizNo() {
            return outBizNo;
        }

        public ArrayList<Record> getRecord() {
            return record;
        }
    }

    public class Record {

        private String createTime;
        private String msg;

        public String getCreateTime() {
            return createTime;
        }

        public String getMsg() {
            return msg;
        }
    }

    public static class Detail {

        private int amount;
        private int goodsId;
        private int orderId;
        private Double price;
        private String productId;
        private String productName;
        private int realAmount;
        private Double refundPrice;
        private int storeId;
        private int userId;
        private Integer zhId;
        private String charge;
        private String avatar;

        /**
         * With a group object (zhObj), price comes from the group and realAmount is the group
         * amount times the selected count; without one, realAmount equals the selected count and
         * zhId stays null. For example, 3 selected of a 2-unit group at 5.5 gives realAmount 6 and
         * refundPrice 16.5.
         */
        public Detail(StoreEntity.Product product) {
            amount = product.getSelectedAmount();
            if (product.getZhObj() != null) {
                zhId = product.getZhObj().getId();
                realAmount = product.getZhObj().getAmount() * amount;
                price = product.getZhObj().getPrice();
            } else {
                price = product.getPrice();
                realAmount = amount;
            }
            refundPrice = price * amount;
            // Rounds half-up to two decimals, so 0.1 × 3, which is 0.30000000000000004 as a
            // double, is stored as 0.3.
            refundPrice = new BigDecimal(refundPrice.doubleValue()).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            goodsId = product.getGoodsId();
            orderId = product.getOrderId();
            userId = product.getUserId();
            storeId = product.getStoreId();
            productId = product.getProductId();
            productName = product.getProductName();
            charge = product.getCharge();
            avatar = product.getAvatar();
        }

        public void setRefundPrice(Double refundPrice) {
            this.refundPrice = refundPrice;
        }
    }
}
