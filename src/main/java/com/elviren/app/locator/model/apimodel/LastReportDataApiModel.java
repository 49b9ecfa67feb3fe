package com.elviren.app.locator.model.apimodel;

import com.elviren.app.locator.MyUtils.GPSUtil;

import java.io.Serializable;

/**
 * Data of the latest report of a tracker: its IMEI and the real-time data.
 */
public class LastReportDataApiModel {
    private String imei;
    private RealTimeDataBean realTimeData;

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public RealTimeDataBean getRealTimeData() {
        return realTimeData;
    }

    public void setRealTimeData(RealTimeDataBean realTimeData) {
        this.realTimeData = realTimeData;
    }

    /**
     * One report; sent in broadcasts and extras. lat/lng are raw GPS (null when missing),
     * dateTime is in milliseconds, lastDataTime reads "date time", battery is a percent string
     * and radius the accuracy circle in metres.
     */
    public static class RealTimeDataBean implements Serializable {
        private String trackerIMEI;
        private String trackerName;
        private Double lat;
        private Double lng;
        private double radius;
        private long dateTime;
        private String lastDataTime;
        private String battery;
        private String dataType;
        private String signalSize;
        private String gpsStatus;
        private String workMode;
        private String address;

        public String getTrackerIMEI() {
            return trackerIMEI;
        }

        public String getTrackerName() {
            return trackerName;
        }

        public Double getLat() {
            return lat;
        }

        public Double getLng() {
            return lng;
        }

        public double getRadius() {
            return radius;
        }

        public long getDateTime() {
            return dateTime;
        }

        public String getLastDataTime() {
            return lastDataTime;
        }

        public String getBattery() {
            return battery;
        }

        public String getDataType() {
            return dataType;
        }

        public String getSignalSize() {
            return signalSize;
        }

        public String getGpsStatus() {
            return gpsStatus;
        }

        public String getWorkMode() {
            return workMode;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        /**
         * The position in Google map coordinates.
         */
        public com.google.android.gms.maps.model.LatLng getGoogleCoor() {
            return GPSUtil.getGoogleCoor(lat, lng);
        }

        /**
         * The position in Baidu map coordinates.
         */
        public com.baidu.mapapi.model.LatLng getBaiduCoor() {
            return GPSUtil.getBaiduCoor(lat, lng);
        }
    }
}
