/*
 * Detail response for one life-circle post, in which Detail extends Circle with a page of
 * comments. The static Comment type also serves as a locally built new comment whose sender fields
 * are taken from the current app user at construction.
 */
package com.privinor.wonderlife.bean;

import com.privinor.wonderlife.AppContext;

import app.core.AppSettings;
import app.util.AppHelper;

import java.util.ArrayList;

/**
 * 生活圈详情
 */

public class CircleDetailEntity extends BaseEntity {
    private Detail data;

    public Detail getData() {
        return data;
    }

    public class Detail extends Circle{
        private CommentPage commentPage;

        public CommentPage getCommentPage(){
            return commentPage;
        }
    }

    public class CommentPage{
        private ArrayList<Comment> list;
        private int total;

        /**
         * Returns the whole list field, despite the singular name getComment.
         */
        public ArrayList<Comment> getComment(){
            return list;
        }

        public int getTotal(){
            return total;
        }
    }

    /**
     * Static, so a Comment can be created without a CircleDetailEntity, as the constructor below
     * does when building a new comment locally.
     */
    public static class Comment {
        /**
         * Copied from AppContext.userId when the object is created; later changes to userId do not
         * reach it.
         */
        private int uid = AppContext.userId;
        private Integer toUid;
        private String toUname;
        private String uavatar;
        private String uname;
        private String content;
        private String createTime;

        /**
         * Takes the avatar and display name from the current app settings and stores createTime as
         * whole seconds since the epoch in string form, so 1700000000123 ms becomes "1700000000".
         * toUid is an Integer and may be null.
         */
        public Comment(Integer toUid, String toUname, String content) {
            this.toUid = toUid;
            this.toUname = toUname;
            this.uavatar = AppSettings.getUserAvatarPath();
            this.uname = AppHelper.getDisplayName();
            this.content = content;
            this.createTime = String.valueOf(System.currentTimeMillis() / 1000);
        }

        public String getContent() {
            return content;
        }

        public String getCreateTime(){
            return createTime;
        }

        public Integer getToUid(){
            return toUid;
        }

        public String getToUname(){
            return toUname;
        }

        public String getUavatar() {
            return uavatar;
        }

        public int getUid() {
            return uid;
        }

        public String getUname(){
            return uname;
        }
    }
}
