/*
 * Extends Fee with meter data: the last and current readings and dates, a charge and a price.
 */
package com.privinor.wonderlife.bean;

public class Water extends Fee {

    /**
     * Only the stored values are returned, and nothing here works out usage from the readings.
     * charge is a boxed Double and may be null.
     */
    private Double charge;
    private int current_num;
    private String currentdate;
    private int last_num;
    private String lastdate;
    private String price;

    public Double getCharge() {
        return charge;
    }

    public int getCurrent_num() {
        return current_num;
    }

    public String getCurrentdate() {
        return currentdate;
    }

    public int getLast_num() {
        return last_num;
    }

    public String getLastdate() {
        return lastdate;
    }

    public String getPrice() {
        return price;
    }

}
