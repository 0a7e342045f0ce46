/*
 * Extends Fee with a name, money, an energy count and total, an area and a price.
 */
package com.privinor.wonderlife.bean;

public class Wuye extends Fee {

    private String uname;
    private Double money;
    private int energy_num;
    private Double energy_total;
    private String area;
    private String price;

    public String getArea() {
        return area;
    }

    public int getEnergy_num() {
        return energy_num;
    }

    public Double getEnergy_total() {
        return energy_total;
    }

    public Double getMoney() {
        return money;
    }

    public String getPrice() {
        return price;
    }

    /**
     * Returns the type field inherited from Fee directly; money and energy_total are boxed and may
     * be null.
     */
    @Override
    public int getType() {
        return type;
    }

    public String getUname() {
        return uname;
    }
}
