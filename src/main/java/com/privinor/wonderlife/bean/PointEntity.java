/*
 * Holds three integer point figures in Data: available, total and frozen. Each is 0 unless set,
 * and this class does not check how they relate.
 */
package com.privinor.wonderlife.bean;

public class PointEntity extends BaseEntity {
    private Data data;

    public Data getData() {
        return data;
    }

    public class Data {
        private int availableIntegral;
        private int totalIntegral;
        private int freezeIntegral;

        public int getAvailableIntegral() {
            return availableIntegral;
        }

        public int getTotalIntegral() {
            return totalIntegral;
        }

        public int getFreezeIntegral() {
            return freezeIntegral;
        }
    }
}
