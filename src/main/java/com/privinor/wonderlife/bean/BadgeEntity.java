/*
 * Read-only reply holder: data and its two fields have getters but no setters, and getData()
 * returns null when nothing has filled data.
 */
package com.privinor.wonderlife.bean;

/**
 * The badge counts of the home page answer: unread circle messages and the module counts.
 */
public class BadgeEntity extends BaseEntity {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private int messageCorner;
        private Count count;

        public int getMessageCorner() {
            return messageCorner;
        }

        public Count getCount() {
            return count;
        }
    }
}
