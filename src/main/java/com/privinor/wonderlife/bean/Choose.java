/*
 * An immutable pair fixed in the constructor, with no setters, so a receiver of the event can only
 * read sub and index.
 */
package com.privinor.wonderlife.bean;

/**
 * Event 2579 payload from a survey option row: the question's position and the option's position
 * in it.
 */
public class Choose {

    private int sub;
    private int index;

    public Choose(int sub, int index) {
        this.sub = sub;
        this.index = index;
    }

    public int getSub() {
        return sub;
    }

    public int getIndex() {
        return index;
    }
}
