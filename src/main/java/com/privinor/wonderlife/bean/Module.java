/*
 * Module entry identified by an int type drawn from the constants below. It also holds name, icon,
 * url, a badge count starting at 0 and a fragment class. The constructor sets type, and setBadge
 * is the only other mutator, so name, icon, url and fragment stay null unless they are filled
 * elsewhere.
 */
package com.privinor.wonderlife.bean;

import app.base2.BaseFragment;

public class Module extends Base {


    /**
     * Type codes: 1 to 11, then 14 to 18, and EMPTY at 20.
     */
    public static final int CHAT = 1;
    public static final int VALUATION = 2;
    public static final int REPAIR = 3;
    public static final int FEE = 4;
    public static final int ACCESS = 5;
    public static final int MOBILE = 6;
    public static final int REPORT = 7;
    public static final int DOOR = 8;
    public static final int EVENT = 9;
    public static final int FACE = 10;
    public static final int PASSAGE = 11;
    public static final int DOORDEV = 14;
    public static final int MISSION = 15;
    public static final int SHOP = 16;
    public static final int SATISSUR = 17;
    public static final int BAOJIE = 18;
    public static final int EMPTY = 20;

    private String name;
    private String icon;
    private int type;
    private int badge = 0;
    private String url;
    private Class<? extends BaseFragment> fragment;

    public int getBadge() {
        return badge;
    }

    public Class<? extends BaseFragment> getFragment() {
        return fragment;
    }

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public boolean isEmpty() {
        // Compares against the literal 20, which equals EMPTY; if EMPTY changes, this check must
        // change with it.
        return type == 20;
    }

    public void setBadge(int badge) {
        this.badge = badge;
    }

    public Module(int type) {
        this.type = type;
    }
}
