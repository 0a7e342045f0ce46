/*
 * Response wrapper whose Data holds a Jf with availableIntegral, two Score lists named scores and
 * integralInfo, a hasQd flag and a qdNum count. Score describes one entry with score, type,
 * typeName, a hasUserFinish flag and a dayNum that may be missing.
 */
package com.privinor.wonderlife.bean;

import java.util.ArrayList;

public class MissionEntity extends BaseEntity {
    private Data data;

    public Data getData() {
        return data;
    }

    public class Data {
        private Jf jfInfo;
        private ArrayList<Score> scores;
        private boolean hasQd;

        private ArrayList<Score> integralInfo;
        private int qdNum;

        public ArrayList<Score> getIntegralInfo() {
            return integralInfo;
        }

        public Jf getJfInfo() {
            return jfInfo;
        }

        public int getQdNum() {
            return qdNum;
        }

        /**
         * The only setter in Data, so qdNum is the one value here that can change after the object
         * is built.
         */
        public void setQdNum(int qdNum) {
            this.qdNum = qdNum;
        }

        public ArrayList<Score> getScores() {
            return scores;
        }

        public boolean isHasQd() {
            return hasQd;
        }
    }

    public class Score {

        /**
         * Boxed, and getDayNum returns 0 when dayNum is null.
         */
        private Integer dayNum;
        private int score;
        private int type;
        private String typeName;
        private boolean hasUserFinish;

        public int getDayNum() {
            return dayNum == null ? 0 : dayNum;
        }

        public int getScore() {
            return score;
        }

        public int getType() {
            return type;
        }

        public String getTypeName() {
            return typeName;
        }

        public boolean isHasUserFinish() {
            return hasUserFinish;
        }
    }

    public class Jf {

        private int availableIntegral;

        public int getAvailableIntegral() {
            return availableIntegral;
        }
    }
}
