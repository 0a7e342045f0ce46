/*
 * Product review list response, where BaseEntity carries the status, getData gives Data, and
 * Data's list holds nested Appraise items with author, text, time and image URLs.
 */
package com.privinor.wonderlife.bean;

import java.util.ArrayList;

/**
 * 商品评论
 */

public class AppraiseEntity extends BaseEntity{
    private Data data;

    public Data getData(){
        return data;
    }

    public class Data{
        private ArrayList<Appraise> list;

        public ArrayList<Appraise> getList(){
            return list;
        }
    }

    /**
     * This is distinct from the top-level Appraise class in the same package, and inside this file
     * the simple name Appraise resolves to this nested type.
     */
    public class Appraise{
        private String avatar;
        private String content;
        private String createTime;
        private ArrayList<String> imagesList;
        private String nick;
        private String userName;

        public String getAvatar(){
            return avatar;
        }

        public String getContent(){
            return content;
        }

        public String getCreateTime(){
            return createTime;
        }

        public ArrayList<String> getImagesList(){
            return imagesList;
        }

        public String getNick(){
            return nick;
        }

        public String getUserName(){
            return userName;
        }
    }
}
