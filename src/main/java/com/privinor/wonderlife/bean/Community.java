/*
 * One community group entry, either a multi-image post or a one-image activity, with participation
 * and view counts, flags and author details read through getters only.
 */
package com.privinor.wonderlife.bean;

import java.util.ArrayList;

/**
 * 公共组列表
 */

public class Community  extends Base {
    private String title;
    private String avtar;
    private String create_at;
    private ArrayList<String> imgs;
    private int type;//0帖子（多图）1活动（一图）
    private int num;//参与数
    private int fid;//内容id
    private String content;
    private int pv;//浏览量
    private int joined;//我是否参加，1参加0未参加
    private int favorite;//喜欢数
    private int favorited;//是否喜欢
    private int refer_id;//社区id
    private String tag;
    private String nick;
    private int uid;

    public String getAvtar() {
        return avtar;
    }

    public String getContent() {
        return content;
    }

    public String getCreate_at() {
        return create_at;
    }

    public int getFavorite() {
        return favorite;
    }

    /**
     * Returns the int flag, not the count, which getFavorite returns instead.
     */
    public int getFavorited() {
        return favorited;
    }

    public int getFid() {
        return fid;
    }

    public ArrayList<String> getImgs() {
        return imgs;
    }

    /**
     * Returns 1 if joined and 0 if not, so callers compare with 1 rather than testing a boolean.
     */
    public int getJoined(){
        return joined;
    }

    public String getNick() {
        return nick;
    }

    public int getNum() {
        return num;
    }

    public int getPv(){
        return pv;
    }

    public int getRefer_id() {
        return refer_id;
    }

    public String getTag() {
        return tag;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public int getUid() {
        return uid;
    }
}
