/*
 * Holds the balance amount as a string, so callers must parse it before doing arithmetic.
 */
package com.privinor.wonderlife.bean;

public class WalletEntity extends BaseEntity {

    private Data data;

    public Data getData() {
        return data;
    }

    public class Data {

        private String balanceAmount;

        public String getBalanceAmount() {
            return balanceAmount;
        }
    }

}
