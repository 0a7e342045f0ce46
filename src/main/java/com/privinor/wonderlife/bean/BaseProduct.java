/*
 * Adds price fields on top of Base as boxed Doubles, so any price may be null.
 */
package com.privinor.wonderlife.bean;

public class BaseProduct extends Base{
    public Double price;
    public Double priceCurrentYear;
    public Double priceLastYear;

    public Double getPrice() {
        return price;
    }
    public Double getPriceCurrentYear() {
        return priceCurrentYear;
    }
    public Double getPriceLastYear() {
        return priceLastYear;
    }
}
