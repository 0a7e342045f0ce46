/*
 * Looks up layout ids by type in the given SparseIntArray; a type missing from the map yields 0.
 */
package com.privinor.wonderlife.bean;

import android.util.SparseIntArray;

public class Layout {
    private SparseIntArray map;
    private int layout_id;
    private int type;

    public int getLayout_id(int type) {
        return map.get(type);
    }

    public Layout(SparseIntArray map) {
        this.map = map;
    }
}
