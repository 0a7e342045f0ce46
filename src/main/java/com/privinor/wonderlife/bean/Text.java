/*
 * Holds a left string, a right string and an index, which are set only through the three
 * constructors.
 */
package com.privinor.wonderlife.bean;

public class Text {

    private int index;
    private String left;
    private String right;

    /**
     * Leaves index at 0 and left null; new Text("x") gives index 0, left null and right "x".
     */
    public Text(String right) {
        this.right = right;
    }

    public int getIndex() {
        return index;
    }

    public String getLeft() {
        return left;
    }

    public String getRight() {
        return right;
    }

    public Text(int index, String right) {
        this.index = index;
        this.right = right;
    }

    public Text(String left, String right) {
        this.left = left;
        this.right = right;
    }
}
