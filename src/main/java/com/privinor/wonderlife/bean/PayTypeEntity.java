/*
 * Models a reply with house info, zone info and a base URL string. The zone info holds the list of
 * bill types and two gating values, an int hasOpenNsc and a boolean canPay. PayType carries a bill
 * type code, its name and a badge int. The badge is the only value here with a setter, so a caller
 * can update it on a listed item in place.
 */
package com.privinor.wonderlife.bean;

import java.util.ArrayList;

public class PayTypeEntity extends BaseEntity {
    private Data data;

    public Data getData() {
        return data;
    }

    public class Data {
        private NscHouseInfo houseInfo;
        private ZoneInfo zonesInfo;
        private String cscLinkBaseUrl;

        public NscHouseInfo getHouseInfo() {
            return houseInfo;
        }

        public ZoneInfo getZonesInfo() {
            return zonesInfo;
        }

        public String getCscLinkBaseUrl() {
            return cscLinkBaseUrl;
        }
    }

    public class ZoneInfo {
        private int hasOpenNsc;
        private String nscZoneId;
        private ArrayList<PayType> billTypeList;
        private boolean canPay;


        /**
         * Returns the stored list itself, so setBadge on an element changes what every later
         * reader of this list sees.
         */
        public ArrayList<PayType> getBillTypeList() {
            return billTypeList;
        }

        public int getHasOpenNsc() {
            return hasOpenNsc;
        }

        public boolean isCanPay() {
            return canPay;
        }

        public String getNscZoneId() {
            return nscZoneId;
        }
    }

    public class PayType {
        private int billType;
        private String billTypeName;
        private int badge;

        public int getBillType() {
            return billType;
        }

        public String getBillTypeName() {
            return billTypeName;
        }

        public int getBadge() {
            return badge;
        }

        public void setBadge(int badge) {
            this.badge = badge;
        }
    }

    public class NscHouseInfo {
        private String nscHouseId;
        private String nscHouseName;

        public String getNscHouseId() {
            return nscHouseId;
        }

        public String getNscHouseName() {
            return nscHouseName;
        }
    }
}
