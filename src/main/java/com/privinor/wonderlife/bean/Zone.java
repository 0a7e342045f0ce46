/*
 * Holds a zone's name, city and image string, readable only through getters.
 */
package com.privinor.wonderlife.bean;

public class Zone extends Base {
    private String name;
    private String city;
    private String img;

    public String getCity() {
        return city;
    }

    public String getImg() {
        return img;
    }

    public String getName() {
        return name;
    }
}
