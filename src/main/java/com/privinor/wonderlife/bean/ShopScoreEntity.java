/*
 * Holds a shop points response with points totals, two counts, settings flags, a contact number
 * and a link. It also holds a static Pay option that pairs an amount with a points value and a
 * checked flag. Data, Count and Info are inner classes reached through getData, while Pay can be
 * created on its own.
 */
package com.privinor.wonderlife.bean;

public class ShopScoreEntity extends BaseEntity {

    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * Non-static inner class, so each instance keeps a reference to an enclosing ShopScoreEntity.
     */
    public class Data {

        private Info jfInfo;
        private int czJfScale;
        private String contactMobile;
        private int isOpenJf;
        private Count count;
        private String smUrl;
        private int wyJfFx;
        private int canjfCz;

        /**
         * Returns true only when canjfCz is exactly 1; 0, 2 or any other value gives false.
         */
        public boolean canScoreCz() {
            return canjfCz == 1;
        }

        /**
         * Follows the same rule as canScoreCz: wyJfFx must equal 1, and anything else gives false.
         */
        public boolean canGetWyJf() {
            return wyJfFx == 1;
        }

        public String getContactMobile() {
            return contactMobile;
        }

        public Count getCount() {
            return count;
        }

        public int getCzJfScale() {
            return czJfScale;
        }

        public int getIsOpenJf() {
            return isOpenJf;
        }

        public Info getJfInfo() {
            return jfInfo;
        }

        public String getSmUrl() {
            return smUrl;
        }
    }

    public class Count {

        private int bhNum;
        private int qhNum;

        public int getBhNum() {
            return bhNum;
        }

        public int getQhNum() {
            return qhNum;
        }
    }

    public class Info {

        private int availableJf;
        private int totalJf;

        public int getAvailableJf() {
            return availableJf;
        }

        public int getTotalJf() {
            return totalJf;
        }
    }

    /**
     * Static, so it can be built without a ShopScoreEntity; the constructor leaves isCheck false
     * until setCheck is called.
     */
    public static class Pay {

        private double money;
        private int score;
        private boolean isCheck;

        public Pay(double money, int score) {
            this.money = money;
            this.score = score;
        }

        public double getMoney() {
            return money;
        }

        public int getScore() {
            return score;
        }

        public boolean isCheck() {
            return isCheck;
        }

        public void setCheck(boolean check) {
            isCheck = check;
        }
    }
}
