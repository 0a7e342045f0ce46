/*
 * One life-circle post with its publisher, text, time, images, type code, praise and comment
 * counts, and the users who praised it. Setters let the counts and the praise flag be updated
 * locally.
 */
package com.privinor.wonderlife.bean;

import java.util.ArrayList;

/**
 * 生活圈
 */
public class Circle extends Base {
    private UserObj publishUser;
    private String content;//描述
    private String createTime;
    private ArrayList<String> imgs;
    private int type;//0 发布摇姓氏分享，1 文章分享 2 官方活动 3 优惠活动
    private int praiseNum;//点赞数
    private int commentNum;//评论数
    private ArrayList<UserObj> praiseUser;//点赞人
    private boolean hasPraise;

    public int getCommentNum() {
        return commentNum;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public ArrayList<String> getImgs() {
        return imgs;
    }

    public int getPraiseNum() {
        return praiseNum;
    }

    public ArrayList<UserObj> getPraiseUser() {
        return praiseUser;
    }

    public UserObj getPublishUser() {
        return publishUser;
    }

    public int getType() {
        return type;
    }

    public boolean isHasPraise(){
        return hasPraise;
    }

    /**
     * Only commentNum changes, and nothing here recomputes it from a comment list.
     */
    public void setCommentNum(int commentNum){
        this.commentNum = commentNum;
    }

    public void setHasPraise(boolean hasPraise){
        this.hasPraise = hasPraise;
    }

    /**
     * The value is stored as given, with no check against praiseUser's size or for negatives, so
     * callers must keep the two consistent.
     */
    public void setPraiseNum(int praiseNum){
        this.praiseNum = praiseNum;
    }

}
