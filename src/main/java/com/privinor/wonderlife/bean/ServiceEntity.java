/*
 * Holds a list of tags as data; each has a tag string and a string isCheck flag, and setIsCheck is
 * the only way this code changes any field.
 */
package com.privinor.wonderlife.bean;

import java.util.ArrayList;

public class ServiceEntity extends BaseEntity {
    private ArrayList<Tag> data;

    public ArrayList<Tag> getData() {
        return data;
    }

    public class Tag {
        private String isCheck;
        private String tag;

        public String getIsCheck() {
            return isCheck;
        }

        public String getTag() {
            return tag;
        }

        public void setIsCheck(String isCheck) {
            this.isCheck = isCheck;
        }
    }
}
