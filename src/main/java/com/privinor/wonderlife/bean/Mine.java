/*
 * Menu row extending Base with an id, a drawable int, a name and a hint, or a divider row when
 * isDivide is set.
 */
package com.privinor.wonderlife.bean;

public class Mine extends Base {
    private String name;
    private int drawable;
    private String hint;
    private boolean isDivide = false;

    public boolean isDivide() {
        return isDivide;
    }

    public void setDivide(boolean divide) {
        isDivide = divide;
    }

    public int getDrawable() {
        return drawable;
    }

    public String getHint() {
        return hint;
    }

    public String getName() {
        return name;
    }

    public void setDrawable(int drawable) {
        this.drawable = drawable;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Mine(int id, int drawable, String name, String hint) {
        this.id = id;
        this.drawable = drawable;
        this.name = name;
        this.hint = hint;
    }

    public Mine(int id, int drawable, String name) {
        this.id = id;
        this.drawable = drawable;
        this.name = name;
        // Hint is set to an empty string here, so getHint does not return null for rows built with
        // this constructor.
        this.hint = "";
    }

    /**
     * Builds a divider row: isDivide becomes true, drawable stays 0, and name and hint stay null.
     */
    public Mine(boolean setDivide) {
        setDivide(true);
    }
}
