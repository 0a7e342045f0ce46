/*
 * A mutable chat bean whose getItemType returns type, so a multi-item list adapter chooses the row
 * layout from the same field that marks an image message. Calling setType changes the layout that
 * row gets on the next bind. reply_id and status are plain stored ints, and the list code decides
 * own or other rows and sending state from them.
 */
package com.privinor.wonderlife.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One customer-service chat message. reply_id 0 marks the user's own message; type 2 is an
 * image; status is the sending state of an own message.
 */
public class Chat extends Base implements MultiItemEntity {

    private int type;
    private int status;
    private String content;
    private String create_at;
    private int reply_id;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreate_at() {
        return create_at;
    }

    public void setCreate_at(String create_at) {
        this.create_at = create_at;
    }

    public int getReply_id() {
        return reply_id;
    }

    public void setReply_id(int reply_id) {
        this.reply_id = reply_id;
    }

    @Override
    public int getItemType() {
        return type;
    }
}
