/*
 * A reply holder with one Device in data. Device takes its id from Base and carries descriptive
 * strings, a Record and the property list, all with getters only. Property pairs a key with a
 * value. Unlike Device, Property has a public constructor, so code can build rows itself as well
 * as receive them in a reply.
 */
package com.privinor.wonderlife.bean;

import java.util.List;

/**
 * Reply of patrol/getDevice: one patrol device with its latest record and its own key-value
 * properties (shown by PatrolFragment through PropertyAdapter).
 */
public class DeviceEntity extends BaseEntity {

    private Device data;

    public Device getData() {
        return data;
    }

    public static class Device extends Base {
        private String name;
        private String zoneName;
        private String deviceNo;
        private String location;
        private String img;
        private Record record;
        private List<Property> wlXjDevicePropertyList;

        public String getName() {
            return name;
        }

        public String getZoneName() {
            return zoneName;
        }

        public String getDeviceNo() {
            return deviceNo;
        }

        public String getLocation() {
            return location;
        }

        public String getImg() {
            return img;
        }

        public Record getRecord() {
            return record;
        }

        public List<Property> getWlXjDevicePropertyList() {
            return wlXjDevicePropertyList;
        }
    }

    /**
     * One row of the device page: a label and its value.
     */
    public static class Property {
        private String propertyKey;
        private String propertyValue;

        /**
         * Lets label and value rows be made in code, with the same shape as the rows a reply
         * delivers.
         */
        public Property(String propertyKey, String propertyValue) {
            this.propertyKey = propertyKey;
            this.propertyValue = propertyValue;
        }

        public String getPropertyKey() {
            return propertyKey;
        }

        public String getPropertyValue() {
            return propertyValue;
        }
    }
}
