/*
 * A comment record built in a single constructor call with the author's avatar, nick, name, time
 * and text, plus the sender and target user ids. Only signature is left unset, so it stays null
 * here.
 */
package com.privinor.wonderlife.bean;

public class Comment extends Base {
    private String create_at;
    private String avtar;
    private String nick;
    private String name;
    private String signature;
    private String content;
    private int uid;
    private int to_uid;

    /**
     * The argument order differs from the field order, with create_at fourth and content fifth, so
     * swapped strings still compile.
     */
    public Comment(String avtar, String nick, String name, String create_at, String content, int uid, int to_uid) {
        this.avtar = avtar;
        this.nick = nick;
        this.name = name;
        this.create_at = create_at;
        this.content = content;
        this.uid = uid;
        this.to_uid = to_uid;
    }

    public String getAvtar() {
        return avtar;
    }

    public String getContent() {
        return content;
    }

    public String getCreate_at() {
        return create_at;
    }

    public String getName() {
        return name;
    }

    public String getNick() {
        return nick;
    }

    public String getSignature() {
        return signature;
    }

    public int getTo_uid() {
        return to_uid;
    }

    public int getUid() {
        return uid;
    }

}
