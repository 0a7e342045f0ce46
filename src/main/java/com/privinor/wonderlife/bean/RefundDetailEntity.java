/*
 * Carries one refund's detail under data: an integer status, a reason, a refund amount, an out
 * business number, the refunded ShopEntity2.Product lines, and the integer fields type and backJf.
 */
package com.privinor.wonderlife.bean;

import java.util.ArrayList;

public class RefundDetailEntity extends BaseEntity {

    private Data data;

    public Data getData() {
        return data;
    }

    public class Data {

        private int shStatus;
        private String reason;
        /**
         * refundFee is a boxed Double, so it stays null when absent, while the int fields default
         * to 0.
         */
        private Double refundFee;
        private String outBizNo;
        private ArrayList<ShopEntity2.Product> detail;
        private int type;
        private int backJf;

        public int getBackJf() {
            return backJf;
        }

        public int getShStatus() {
            return shStatus;
        }

        public String getReason() {
            return reason;
        }

        public Double getRefundFee() {
            return refundFee;
        }

        public String getOutBizNo() {
            return outBizNo;
        }

        public ArrayList<ShopEntity2.Product> getDetail() {
            return detail;
        }

        public int getType() {
            return type;
        }
    }
}
