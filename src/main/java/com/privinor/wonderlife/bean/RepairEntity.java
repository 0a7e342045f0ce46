/*
 * Wraps a list of repair entries under data. Each Repair carries text such as name, address,
 * content, tip and notice, integer status, house code and sex, a creation time, two image strings
 * and an image list. Data and Repair are inner classes tied to an enclosing RepairEntity, and
 * every field is read-only here.
 */
package com.privinor.wonderlife.bean;

import java.util.ArrayList;

public class RepairEntity extends BaseEntity {

    private Data data;

    public Data getData() {
        return data;
    }

    public class Data {

        private ArrayList<Repair> list;

        public ArrayList<Repair> getList() {
            return list;
        }
    }

    public class Repair extends Base {

        private String name;
        private String address;
        private String content;
        /**
         * status, houseCode and sex are ints, so an absent value reads as 0, and callers cannot
         * tell it apart from a real 0.
         */
        private int status;
        private String tip;
        private String small;
        private String updateNotice;
        private String avtar;
        private String zname;
        private String createTime;
        private String big;
        private int houseCode;
        private int sex;
        private ArrayList<String> images;

        public String getName() {
            return name;
        }

        public String getAddress() {
            return address;
        }

        public String getContent() {
            return content;
        }

        public int getStatus() {
            return status;
        }

        public String getTip() {
            return tip;
        }

        public String getSmall() {
            return small;
        }

        public String getUpdateNotice() {
            return updateNotice;
        }

        public String getAvtar() {
            return avtar;
        }

        public String getZname() {
            return zname;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getBig() {
            return big;
        }

        public int getHouseCode() {
            return houseCode;
        }

        public int getSex() {
            return sex;
        }

        public ArrayList<String> getImages() {
            return images;
        }
    }
}
