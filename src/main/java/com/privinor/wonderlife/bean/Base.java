/*
 * id starts at 0 until setId or a subclass constructor assigns it; it is protected, so subclasses
 * such as Worker write it directly.
 */
package com.privinor.wonderlife.bean;

import java.io.Serializable;

/**
 * Common parent of the beans: Serializable, so a bean can travel in a Bundle or an Intent, with
 * the numeric id most of them carry.
 */
public class Base implements Serializable {

    protected int id;

    public Base() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
