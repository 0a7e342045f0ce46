/*
 * Response wrapper extending BaseEntity whose payload splits House records into two lists,
 * unReview and review. Data is an inner class bound to an enclosing FaceHouseEntity. House is a
 * static, Serializable nested class that can be built on its own from mobile and four codes, and
 * it is shown in a multi-item list adapter. Its own unReview flag starts false and is set apart
 * from which list holds it.
 */
package com.privinor.wonderlife.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.ArrayList;

public class FaceHouseEntity extends BaseEntity {
    private Data data;

    public Data getData() {
        return data;
    }

    public class Data {

        private ArrayList<House> unReview;
        private ArrayList<House> review;

        public ArrayList<House> getReview() {
            return review;
        }

        public ArrayList<House> getUnReview() {
            return unReview;
        }
    }

    public static class House implements MultiItemEntity, Serializable {

        private String mobile;
        private String aname;
        private String ano;
        private String bname;
        private String bno;
        private String cno;
        private String hno;
        private String cname;
        /**
         * Nothing in this class ties this flag to membership in Data's unReview list, so it
         * changes only through setUnReview.
         */
        private boolean unReview = false;

        /**
         * Leaves aname, bname and cname null, since this class has no setters for them.
         */
        public House(String mobile, String cno, String bno, String ano, String hno) {
            this.mobile = mobile;
            this.cno = cno;
            this.bno = bno;
            this.ano = ano;
            this.hno = hno;
        }

        public String getAname() {
            return aname;
        }

        public String getAno() {
            return ano;
        }

        public String getBname() {
            return bname;
        }

        public String getBno() {
            return bno;
        }

        public String getCname() {
            return cname;
        }

        public String getCno() {
            return cno;
        }

        public String getHno() {
            return hno;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public boolean isUnReview() {
            return unReview;
        }

        public void setUnReview(boolean unReview) {
            this.unReview = unReview;
        }

        /**
         * Constant 1 for every House, so a multi-item adapter maps all of them to one item type.
         */
        @Override
        public int getItemType() {
            return 1;
        }
    }

}
