/*
 * Holds one city name used for grouping communities.
 */
package com.privinor.wonderlife.bean;

/**
 * 所有小区区分
 */
public class City {
    private String city;

    public String getCity() {
        return city;
    }
}
