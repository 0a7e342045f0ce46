/*
 * code and title have only getters. check is the one mutable field: it starts false, and setCheck
 * marks the ticked category.
 */
package com.privinor.wonderlife.bean;

import java.io.Serializable;

/**
 * One repair category of the zone (TaskTypeZone/getAll: data.indoor / data.outdoor): its code,
 * sent as "small" with the repair, its title, and whether it is the one ticked in the form.
 */
public class RepairItem implements Serializable {
    private int code;
    private String title;
    private boolean check;

    public int getCode() {
        return code;
    }

    public String getTitle() {
        return title;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
