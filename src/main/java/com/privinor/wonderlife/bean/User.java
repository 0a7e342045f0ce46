/*
 * Read-only profile of a user built on the fields from Base. It has flags for which features are
 * open, identity and contact fields, house and zone details, a location, a module list and a count
 * object. Most values are plain ints or strings, and none are checked here.
 */
package com.privinor.wonderlife.bean;

import java.util.ArrayList;

public class User extends Base {

    /**
     * The three booleans default to false, and isOpenDk, isOpenShop and isOpenZx return them as
     * stored.
     */
    private boolean isOpenDk;
    private boolean isOpenZx;
    private boolean isOpenShop;
    private String name;
    private String avtar;
    /**
     * sex, type, hasFeed and ca_status are bare int codes with no meaning given here; each getter
     * returns its value unchanged.
     */
    private int sex;
    private String nick;
    private String mobile;
    private String cno;
    private int zone_id;
    private int type;
    private int hasFeed;
    private String z_name;
    private int ca_status;
    private String relationship;
    private int house_code;
    private String houseCodeName;
    private String address;
    private String hoster;
    /**
     * lat and lng are strings, so a caller must parse them, and handle null, before using them as
     * numbers.
     */
    private String lat;
    private String lng;
    private String jjContact;
    private String signature;
    private String cityName;
    private int house_id;
    /**
     * online and offline are also strings; nothing here parses them.
     */
    private String online;
    private String offline;
    private ArrayList<Module> module;
    private Count count;

    public String getAddress() {
        return address;
    }

    public String getAvtar() {
        return avtar;
    }

    public int getCa_status() {
        return ca_status;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCno() {
        return cno;
    }

    public Count getCount() {
        return count;
    }

    public int getHasFeed() {
        return hasFeed;
    }

    public String getHoster() {
        return hoster;
    }

    public String getHouseCodeName() {
        return houseCodeName;
    }

    public int getHouse_code() {
        return house_code;
    }

    public int getHouse_id() {
        return house_id;
    }

    public String getJjContact() {
        return jjContact;
    }

    public boolean isOpenDk() {
        return isOpenDk;
    }

    public boolean isOpenShop() {
        return isOpenShop;
    }

    public boolean isOpenZx() {
        return isOpenZx;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public String getMobile() {
        return mobile;
    }

    public ArrayList<Module> getModule() {
        return module;
    }

    public String getName() {
        return name;
    }

    public String getNick() {
        return nick;
    }

    public String getOffline() {
        return offline;
    }

    public String getOnline() {
        return online;
    }

    public String getRelationship() {
        return relationship;
    }

    public int getSex() {
        return sex;
    }

    public String getSignature() {
        return signature;
    }

    public int getType() {
        return type;
    }

    public String getZ_name() {
        return z_name;
    }

    public int getZone_id() {
        return zone_id;
    }
}
