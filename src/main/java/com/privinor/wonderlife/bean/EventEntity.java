/*
 * Event list response, where Data wraps a list of Event summaries. Each summary has text, time,
 * images and the same type and status codes as the detail response.
 */
package com.privinor.wonderlife.bean;

import java.util.ArrayList;

/**
 * 事件列表
 */

public class EventEntity extends BaseEntity{
    private Data data;

    public Data getData(){
        return data;
    }

    public class Data{
        private ArrayList<Event> list;

        public ArrayList<Event> getList(){
            return list;
        }
    }

    /**
     * Extends Base and lacks the number, reporter and progress list that the detail response's
     * Data carries.
     */
    public class Event extends Base{
        private String content;
        private String createTime;
        private ArrayList<String> imgs;
        private int type;//报障(0)、报修(1)、抱怨(2)
        private int status;//0处理中1已完成

        public String getContent() {
            return content;
        }

        public String getCreateTime() {
            return createTime;
        }

        public ArrayList<String> getImgs() {
            return imgs;
        }

        public int getStatus() {
            return status;
        }

        public int getType() {
            return type;
        }
    }
}
