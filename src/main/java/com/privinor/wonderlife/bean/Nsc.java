/*
 * Two-part request object made of a Head whose NWCode and NWPartner carry fixed values, and a Data
 * whose PrecinctID and HouseID the caller sets. Both parts are created together with the Nsc and
 * held in public fields named the same as their classes.
 */
package com.privinor.wonderlife.bean;

public class Nsc {

    public Head Head = new Head();
    public Data Data = new Data();


    public class Head {
        private String NWCode = "crmApp";
        private String NWPartner = "000001";
    }

    public class Data {
        private String PrecinctID;
        private String HouseID;

        public void setHouseID(String houseID) {
            HouseID = houseID;
        }

        public String getHouseID() {
            return HouseID;
        }

        public void setPrecinctID(String precinctID) {
            PrecinctID = precinctID;
        }

        public String getPrecinctID() {
            return PrecinctID;
        }
    }
}
