/*
 * Read-only feedback record extending Base, holding creation time, nick, name, avtar, content,
 * feed_content and one image as strings, plus fid, uid and type as ints. Each field has a getter
 * and none has a setter.
 */
package com.privinor.wonderlife.bean;

public class Feedback extends Base {

    private String create_at;
    private String nick;
    private String img1;
    private int fid;
    private int uid;
    private String content;
    private int type;
    private String name;
    private String avtar;
    private String feed_content;

    public String getAvtar() {
        return avtar;
    }

    public String getContent() {
        return content;
    }

    public String getCreate_at() {
        return create_at;
    }

    public String getFeed_content() {
        return feed_content;
    }

    public int getFid() {
        return fid;
    }

    public String getImg1() {
        return img1;
    }

    public String getName() {
        return name;
    }

    public String getNick() {
        return nick;
    }

    public int getType() {
        return type;
    }

    public int getUid() {
        return uid;
    }


}
