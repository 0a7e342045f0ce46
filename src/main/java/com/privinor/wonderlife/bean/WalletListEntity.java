/*
 * Wraps a list of wallet entries reached through getData and getList. Each Wallet has an amount,
 * type codes, an id and an attached BillEntity.Bill.
 */
package com.privinor.wonderlife.bean;

import java.util.ArrayList;

public class WalletListEntity extends BaseEntity {

    private Data data;

    public Data getData() {
        return data;
    }

    public class Data {

        private ArrayList<Wallet> list;

        public ArrayList<Wallet> getList() {
            return list;
        }
    }

    public class Wallet {

        private int billType;
        /**
         * amount and createtime are strings, so sums or sorting need parsing first; billsObj stays
         * null until set.
         */
        private String amount;
        private int bid;
        private BillEntity.Bill billsObj;
        private String createtime;
        private int type;

        public String getAmount() {
            return amount;
        }

        public int getBid() {
            return bid;
        }

        public int getBillType() {
            return billType;
        }

        public BillEntity.Bill getBillsObj() {
            return billsObj;
        }

        public String getCreatetime() {
            return createtime;
        }

        public int getType() {
            return type;
        }
    }
}
