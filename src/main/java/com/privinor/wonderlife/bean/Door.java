/*
 * An access door entry whose getters rename fields, so getKeyId returns outKeyId, getKeyName
 * returns outLockName and getUserId returns outUserId.
 */
package com.privinor.wonderlife.bean;

public class Door {
    private String community;
    private String pid;
    private String outUserId;
    private String outKeyId;
    private String outLockName;

    public String getCommunity() {
        return community;
    }

    public String getKeyId(){
        return outKeyId;
    }

    public String getKeyName(){
        return outLockName;
    }

    public String getPid() {
        return pid;
    }

    public String getUserId(){
        return outUserId;
    }
}
