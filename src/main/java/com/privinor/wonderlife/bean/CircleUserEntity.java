/*
 * Life-circle posts of another user, with Data wrapping the list of Circle items returned for that
 * user.
 */
package com.privinor.wonderlife.bean;

import java.util.ArrayList;

/**
 * 他人生活圈
 */

public class CircleUserEntity extends BaseEntity {
    private Data data;

    public Data getData() {
        return data;
    }

    public class Data {
        private ArrayList<Circle> list;

        public ArrayList<Circle> getList() {
            return list;
        }
    }
}
