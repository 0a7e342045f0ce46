/*
 * Read-only record of a vote item with a title, an image, a creation time, a count and a voted
 * value.
 */
package com.privinor.wonderlife.bean;

public class Vote extends Base {

    private String title;
    /**
     * voted is an int, not a boolean, and its value is returned unchanged.
     */
    private int voted;
    private int vote_num;
    private String create_at;
    private String img;

    public String getCreate_at() {
        return create_at;
    }

    public String getImg() {
        return img;
    }

    public String getTitle() {
        return title;
    }

    public int getVote_num() {
        return vote_num;
    }

    public int getVoted() {
        return voted;
    }
}
