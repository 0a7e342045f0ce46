/*
 * Response wrapper extending BaseEntity whose payload is a read-only inner Fee holding trade and
 * payment settings plus three order fields. Inside this file, the name Fee means the inner class
 * and not the package-level Fee bean, so code here must qualify the name to use the other one.
 */
package com.privinor.wonderlife.bean;

import java.io.Serializable;

public class FeeEntity extends BaseEntity {

    private Fee data;

    public Fee getData() {
        return data;
    }


    /**
     * Non-static inner class, so each instance belongs to an enclosing FeeEntity; it exposes only
     * getters.
     */
    public class Fee implements Serializable {
        private String tradeNo;
        private int needPay;
        private String appId;
        private String secretKey;
        private String signType;
        private String title;
        private String payBackUrl;
        private double totalMoney;

        /**
         * These names keep a lowercase first letter followed by capitals, and their getters follow
         * the same spelling, for example getoRDERNO.
         */
        private String oRDERNO;
        private String mCHNO;
        private String mERJNLNO;

        public String getTradeNo() {
            return tradeNo;
        }

        public int getNeedPay() {
            return needPay;
        }

        public String getAppId() {
            return appId;
        }

        public String getSecretKey() {
            return secretKey;
        }

        public String getSignType() {
            return signType;
        }

        public String getTitle() {
            return title;
        }

        public String getPayBackUrl() {
            return payBackUrl;
        }

        public double getTotalMoney() {
            return totalMoney;
        }

        public String getoRDERNO() {
            return oRDERNO;
        }

        public String getmCHNO() {
            return mCHNO;
        }

        public String getmERJNLNO() {
            return mERJNLNO;
        }
    }
}
