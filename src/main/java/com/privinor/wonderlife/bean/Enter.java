/*
 * A visitor entry record holding the access time, car, code string, leader, number of accompanying
 * members and a state flag for whether the door opened.
 */
package com.privinor.wonderlife.bean;

public class Enter extends Base {
    private String access_time;
    private String car;
    private String code;
    private String leader;
    private int num;//同行成员人数
    private int state;//是否开门

    public String getAccess_time() {
        return access_time;
    }

    public String getCar() {
        return car;
    }

    public String getCode() {
        return code;
    }

    public String getLeader() {
        return leader;
    }

    public int getNum() {
        return num;
    }

    public int getState() {
        return state;
    }
}
