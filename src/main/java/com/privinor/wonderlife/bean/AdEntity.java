/*
 * Response for the splash-screen ad, where BaseEntity supplies the code and message and the nested
 * Data holds the ad settings.
 */
package com.privinor.wonderlife.bean;

/**
 * 开屏广告
 */
public class AdEntity extends BaseEntity {
    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * Non-static inner class, so each Data instance belongs to an enclosing AdEntity.
     */
    public class Data{
        private int isJump; //是否使用h5打开广告,1为使用，0为不使用
        private String linkUrl; //h5广告地址
        private int needTime; //广告停留时长（单位：秒）

        public int getIsJump(){
            return isJump;
        }

        public String getLinkUrl(){
            return linkUrl;
        }

        public int getNeedTime(){
            return needTime;
        }
    }
}
