/*
 * Read-only Base record holding a name and an income_detail string.
 */
package com.privinor.wonderlife.bean;

public class Finance extends Base {

    private String income_detail;
    private String name;

    public String getIncome_detail() {
        return income_detail;
    }

    public String getName() {
        return name;
    }
}
