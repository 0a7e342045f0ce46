/*
 * Life-circle home response, where Data bundles the banner list, a CircleObj wrapping the list of
 * posts, and a messageCorner count.
 */
package com.privinor.wonderlife.bean;

import java.util.ArrayList;

/**
 * 生活圈
 */
public class CircleEntity extends BaseEntity {
    private Data data;

    public Data getData() {
        return data;
    }

    public class Data {
        private ArrayList<Banner> banner;
        private CircleObj circle;
        private int messageCorner;

        public ArrayList<Banner> getBanner(){
            return banner;
        }

        public CircleObj getCircle(){
            return circle;
        }

        public int getMessageCorner(){
            return messageCorner;
        }
    }

    /**
     * A static nested class, unlike Data and CircleObj, so Banner instances need no enclosing
     * CircleEntity.
     */
    public static class Banner extends Base {
        private String bannerImgUrl;
        private String htmlUrl;
        private String title;
        public String getBannerImgUrl(){
            return bannerImgUrl;
        }

        public String getHtmlUrl(){
            return htmlUrl;
        }

        public String getTitle(){
            return title;
        }
    }

    /**
     * Adds an extra wrapper level, so the posts are read as getData().getCircle().getList().
     */
    public class CircleObj {
        private ArrayList<Circle> list;

        public ArrayList<Circle> getList() {
            return list;
        }
    }
}
