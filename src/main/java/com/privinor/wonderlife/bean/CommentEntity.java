/*
 * Reply list response, where Data wraps a list of Comment items. Each item has the author's avatar
 * and name, text, time and uid, plus the id and name of the replied-to entry.
 */
package com.privinor.wonderlife.bean;

import java.util.ArrayList;

/**
 * 评论回复列表
 */

public class CommentEntity extends BaseEntity {
    private Data data;

    public Data getData() {
        return data;
    }

    public class Data {
        private ArrayList<Comment> list;

        public ArrayList<Comment> getList() {
            return list;
        }
    }

    /**
     * This is distinct from the top-level Comment class in this package, and inside this file the
     * simple name Comment refers to this nested type.
     */
    public class Comment extends Base {
        private String avatar;
        private String content;
        private String createTime;
        private String name;
        private int replyId;
        private String replyName;
        private int uid;

        public String getAvatar() {
            return avatar;
        }

        public String getContent() {
            return content;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getName() {
            return name;
        }

        public int getReplyId() {
            return replyId;
        }

        public String getReplyName() {
            return replyName;
        }

        public int getUid() {
            return uid;
        }
    }
}
