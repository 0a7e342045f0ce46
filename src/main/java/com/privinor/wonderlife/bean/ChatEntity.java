/*
 * Response whose data is a list of Chat items.
 */
package com.privinor.wonderlife.bean;

import java.util.ArrayList;

/**
 * 公共组列表
 */

public class ChatEntity extends BaseEntity {
    private ArrayList<Chat> data;

    public ArrayList<Chat> getData() {
        return data;
    }
}
