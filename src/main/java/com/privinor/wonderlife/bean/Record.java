/*
 * Holds one record's creation time, device name and number, image list, remark, integer status and
 * two name strings, and exposes them read-only; no code here assigns them, so until they are
 * filled from outside the class they keep Java defaults of null and 0.
 */
package com.privinor.wonderlife.bean;

import java.util.ArrayList;

public class Record extends Base {

        private String createTime;
        private String deviceName;
        private String deviceNo;
        private ArrayList<String> imgs;
        private String remark;
        private int status;
        private String dName;
        private String eName;

        public String getCreateTime() {
            return createTime;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public String getDeviceNo() {
            return deviceNo;
        }

        public ArrayList<String> getImgs() {
            return imgs;
        }

        public String getRemark() {
            return remark;
        }

        public int getStatus() {
            return status;
        }

        public String getdName() {
            return dName;
        }

        public String geteName() {
            return eName;
        }
    }
