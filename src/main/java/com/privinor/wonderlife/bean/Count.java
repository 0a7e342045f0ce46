/*
 * Counters of pending and unread items per app area, with two summed totals for badges and helpers
 * that raise or lower single counters in place.
 */
package com.privinor.wonderlife.bean;

public class Count extends Base {
    private int feed = 0;//物业
    private int express = 0;//快递
    private int bills = 0;//缴费
    private int chat = 0;//聊天
    private int water = 0;//水电费
    private int temp = 0;//暂存费
    private int collect = 0;//新消息
    private int about_me = 0;
    private int feed_max = 0;             //feed总大小
    private int shopUnPayNum;

    public int getAbout_me() {
        return about_me;
    }

    public int getBills() {
        return bills;
    }

    public int getChat() {
        return chat;
    }

    public int getCollect() {
        return collect;
    }

    public int getExpress() {
        return express;
    }

    public int getFeed() {
        return feed;
    }

    public int getFeed_max() {
        return feed_max;
    }

    /**
     * Sums express, bills, chat and water, so values of 2, 1, 3 and 0 give 6; getMsgCount adds
     * feed to the same four.
     */
    public int getHeaderCount() {
        return express + bills + chat + water;
    }

    public int getMsgCount() {
        return express + bills + chat + water + feed;
    }

    public int getShopUnPayNum() {
        return shopUnPayNum;
    }

    public int getTemp() {
        return temp;
    }

    /**
     * Returns the same value as getBills.
     */
    public int getUnPay(){
        return bills;
    }

    public int getWater() {
        return water;
    }

    /**
     * Decrements with no lower bound, so calling it at 0 gives -1 and lowers both totals.
     */
    public void setBillsDownOne() {
        bills--;
    }

    public void setChat(int chat) {
        this.chat = chat;
    }

    public void setExpressDownOne() {
        express--;
    }

    /**
     * Increments feed without comparing it to feed_max.
     */
    public void setFeedUp() {
        feed++;
    }


    public void setWaterDownOne() {
        water--;
    }
}
