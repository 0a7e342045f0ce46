/*
 * Life-circle notification list response, where Data wraps a list of Message items. Each item
 * names the Circle post involved and gives the sender's name and avatar, a time and a type code.
 */
package com.privinor.wonderlife.bean;

import java.util.ArrayList;

/**
 * 消息
 */

public class CircleMessageEntity extends BaseEntity{
    private Data data;

    public Data getData(){
        return data;
    }

    public class Data{
        private ArrayList<Message> list;

        public ArrayList<Message> getList(){
            return list;
        }
    }

    public class Message{
        /**
         * Holds the full Circle post type, giving access to its content, images and counts.
         */
        private Circle circle;
        private String commentContent;
        private String createTime;
        private int type;//0 评论 1收到赞
        private String uavatar;
        private String uname;

        public Circle getCircle() {
            return circle;
        }

        public String getCommentContent() {
            return commentContent;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getType() {
            return type;
        }

        public String getUavatar() {
            return uavatar;
        }

        public String getUname() {
            return uname;
        }
    }
}
