/*
 * Response wrapper whose data holds a list of Items. Each Item extends Base and carries content,
 * title, info, img, h5Url, a creation time and a hasSeen int. hasSeen is the only field with a
 * setter, so it is the one value that can change after loading.
 */
package com.privinor.wonderlife.bean;

import java.util.ArrayList;

public class MessageEntity extends BaseEntity {

    private Data data;

    public Data getData() {
        return data;
    }

    public class Data {
        private ArrayList<Item> list;

        public ArrayList<Item> getList() {
            return list;
        }
    }

    public class Item extends Base {

        private String content;
        private String createTime;
        private String h5Url;
        private int hasSeen;
        /**
         * Boxed, so refType and smallType return null when absent instead of 0; callers must check
         * before unboxing.
         */
        private Integer refType;
        private Integer smallType;
        private String img;
        private String info;
        private String title;

        public String getContent() {
            return content;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getH5Url() {
            return h5Url;
        }

        public int getHasSeen() {
            return hasSeen;
        }

        public Integer getRefType() {
            return refType;
        }

        public Integer getSmallType() {
            return smallType;
        }

        public String getImg() {
            return img;
        }

        public String getInfo() {
            return info;
        }

        public String getTitle() {
            return title;
        }


        public void setHasSeen(int hasSeen) {
            this.hasSeen = hasSeen;
        }
    }
}
