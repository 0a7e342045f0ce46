/*
 * Response with bill amounts per fee category, where Data holds an integer total for each fee type
 * and getCount sums a subset of them.
 */
package com.privinor.wonderlife.bean;

public class BillCountEntity extends BaseEntity {
    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * Inner class that also extends Base, so each instance requires an enclosing BillCountEntity.
     */
    public class Data extends Base{
        private int car;//停车费
        private int deposit;//押金费
        private int electric;//电费
        private int elevator;//电梯费
        private int energy;//能源费
        private int garbageQy;
        private int heat;//供暖费
        private int property;//管理费
        private int shopRent;
        private int temp;//暂存费
        private int water;//水费

        public int getCar() {
            return car;
        }

        /**
         * Sums only temp, car, property, water and energy, leaving deposit, electric, elevator,
         * garbageQy, heat and shopRent out. For example, temp 5, car 100, property 200, water 30
         * and energy 15 give 350.
         */
        public int getCount(){
            return temp + car + property + water + energy;
        }

        public int getDeposit() {
            return deposit;
        }

        public int getElectric() {
            return electric;
        }

        public int getElevator() {
            return elevator;
        }

        public int getEnergy() {
            return energy;
        }

        public int getGarbageQy() {
            return garbageQy;
        }

        public int getHeat() {
            return heat;
        }

        public int getProperty() {
            return property;
        }

        public int getShopRent() {
            return shopRent;
        }

        public int getTemp() {
            return temp;
        }

        public int getWater() {
            return water;
        }
    }
}
