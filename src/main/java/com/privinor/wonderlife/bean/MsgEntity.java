/*
 * Response wrapper whose data carries two read-only int counts, noticeNum and personalNum.
 */
package com.privinor.wonderlife.bean;

public class MsgEntity extends BaseEntity {

    private Data data;

    public Data getData() {
        return data;
    }

    public class Data {
        private int noticeNum;
        private int personalNum;

        public int getNoticeNum() {
            return noticeNum;
        }

        public int getPersonalNum() {
            return personalNum;
        }
    }
}
