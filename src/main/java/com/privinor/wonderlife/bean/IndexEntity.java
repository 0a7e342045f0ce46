/*
 * Response wrapper whose inner Index groups a BannerData list, a Notice list and a Count, each
 * returned by a getter with no setters.
 */
package com.privinor.wonderlife.bean;

import java.util.ArrayList;

public class IndexEntity extends BaseEntity {

    private Index data;

    public Index getData() {
        return data;
    }

    public class Index {
        private ArrayList<BannerData> banner;
        private ArrayList<Notice> notice;
        private Count count;

        public ArrayList<BannerData> getBanner() {
            return banner;
        }

        public ArrayList<Notice> getNotice() {
            return notice;
        }

        public Count getCount() {
            return count;
        }
    }

}
