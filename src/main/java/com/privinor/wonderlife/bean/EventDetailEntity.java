/*
 * Detail response for one reported event, where Data holds its number, text, images, type and
 * status codes, the reporter as a UserObj, and a list of Progress steps.
 */
package com.privinor.wonderlife.bean;

import java.util.ArrayList;

/**
 * 报事详情
 */

public class EventDetailEntity extends BaseEntity {
    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * Non-static inner class, so each Data belongs to an enclosing EventDetailEntity.
     */
    public class Data {
        private String noKey;
        private String createTime;
        private String content;//描述
        private ArrayList<String> imgs;
        private ArrayList<Progress> progressList;
        private int type;//报障(0)、报修(1)、抱怨(2)
        private int status;//0进行中1已完成
        private UserObj usersObj;

        public String getContent() {
            return content;
        }

        public String getCreateTime() {
            return createTime;
        }

        public ArrayList<String> getImgs() {
            return imgs;
        }

        /**
         * Returns the noKey field under the name getNumber.
         */
        public String getNumber() {
            return noKey;
        }

        public ArrayList<Progress> getProgressList() {
            return progressList;
        }

        public int getStatus() {
            return status;
        }

        public int getType() {
            return type;
        }

        public UserObj getUsersObj() {
            return usersObj;
        }
    }
}
