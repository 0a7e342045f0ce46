/*
 * Holds app update data: a version name, a description, a download link, a build number and an
 * enforce flag.
 */
package com.privinor.wonderlife.bean;

import java.io.Serializable;

public class UpdateEntity extends BaseEntity {

    private Update data;

    public Update getData() {
        return data;
    }

    // 升级内容
    public class Update implements Serializable {

        private String androidVersion;
        private String androidDesc;
        private String androidUrl;
        private int androidBuild;
        private int enforce;

        /**
         * The getters use snake-case names while the fields are camelCase; getAversion and
         * setAversion read and write androidVersion.
         */
        public int getAndroid_build() {
            return androidBuild;
        }

        public String getAndroid_desc() {
            return androidDesc;
        }

        public String getAndroid_url() {
            return androidUrl;
        }

        public String getAversion() {
            return androidVersion;
        }

        /**
         * Setters exist only for the version, description and link, so the build number and
         * enforce can only be read.
         */
        public void setAversion(String aversion) {
            androidVersion = aversion;
        }

        public int getEnforce() {
            return enforce;
        }

        public void setAndroid_desc(String android_desc) {
            androidDesc = android_desc;
        }

        public void setAndroid_url(String android_url) {
            androidUrl = android_url;
        }
    }
}
