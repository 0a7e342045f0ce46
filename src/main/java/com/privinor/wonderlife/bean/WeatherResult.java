/*
 * Holds a weather lookup result with an error code, a Weather part and a Wly part with lunar
 * texts. The Weather part holds day, night and overall text plus a Pm25 part. Weather, Pm25 and
 * Wly are inner classes, so each is tied to an enclosing WeatherResult.
 */
package com.privinor.wonderlife.bean;

public class WeatherResult extends Base {

    private int error_code;
    private Weather weather;
    private Wly wly;

    public int getError_code() {
        return error_code;
    }

    public Weather getWeather() {
        return weather;
    }

    public Wly getWly() {
        return wly;
    }

    public class Weather {

        /**
         * This String field shares its name with the outer field of type Weather, but the two are
         * different things.
         */
        private String weather;
        private String day;
        private String night;
        private Pm25 pm25;

        public String getDay() {
            return day;
        }

        public String getNight() {
            return night;
        }

        public Pm25 getPm25() {
            return pm25;
        }

        public String getWeather() {
            return weather;
        }
    }

    public class Pm25 {

        /**
         * Both values are strings, so any numeric comparison of pm25 needs parsing first.
         */
        private String pm25;
        private String quality;

        public String getPm25() {
            return pm25;
        }

        public String getQuality() {
            return quality;
        }
    }

    public class Wly {

        private String lunar;
        private String lunarYear;

        public String getLunar() {
            return lunar;
        }

        public String getLunarYear() {
            return lunarYear;
        }
    }
}
