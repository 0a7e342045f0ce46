/*
 * Holds the detail of one entry record. Its Data extends TempEnterEntity.Data, so it has the
 * status, applyName and startTime getters plus content, linkMobile and houseCode.
 */
package com.privinor.wonderlife.bean;

public class TempEnterDetailEntity extends BaseEntity {

    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * This works because TempEnterEntity.Data is static; this Data is itself inner and tied to a
     * TempEnterDetailEntity.
     */
    public class Data extends TempEnterEntity.Data {

        private String content;
        private String linkMobile;
        private int houseCode;

        public String getContent() {
            return content;
        }

        public int getHouseCode() {
            return houseCode;
        }

        public String getLinkMobile() {
            return linkMobile;
        }
    }
}
