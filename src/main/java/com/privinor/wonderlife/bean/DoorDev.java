/*
 * A door device model that extends LibDevModel from the com.intelligoo.sdk library and adds this
 * app's key, community id, id, name and platform id. It is marked Serializable.
 */
package com.privinor.wonderlife.bean;

import com.intelligoo.sdk.LibDevModel;

import java.io.Serializable;

/**
 * dev
 */

public class DoorDev extends LibDevModel implements Serializable {
    private String devKey;
    private int extCommunityId;
    private int id;
    private String name;
    private int platformId;

    public String getDevKey(){
        return devKey;
    }

    public int getExtCommunityId(){
        return extCommunityId;
    }

    public int getId(){
        return id;
    }

    public String getName() {
        return name;
    }

    public int getPlatformId() {
        return platformId;
    }
}
