package com.elviren.app.locator.MyUtils;

import com.google.android.gms.maps.model.LatLng;

/**
 * Converts between GPS coordinates (WGS-84), Google map coordinates (GCJ-02 in China) and Baidu
 * map coordinates (BD-09 in China). Outside China, as GPSCountryLocation.outOfChina tells, all
 * three are the same and nothing is converted.
 */
public class GPSUtil {

    private static final double PI = Math.PI;
    private static final double X_PI = PI * 3000.0 / 180.0;
    /**
     * Semi-major axis and eccentricity squared of the Krasovsky ellipsoid.
     */
    private static final double A = 6378245.0;
    private static final double EE = 0.00669342162296594323;

    public static LatLng getGoogleCoor(double lat, double lng) {
        double[] gcj = gpsToGcj(lat, lng);
        return new LatLng(gcj[0], gcj[1]);
    }

    public static LatLng getGoogleCoor(LatLng gps) {
        return getGoogleCoor(gps.latitude, gps.longitude);
    }

    public static com.baidu.mapapi.model.LatLng getBaiduCoor(double lat, double lng) {
        double[] bd = gpsToBd(lat, lng);
        return new com.baidu.mapapi.model.LatLng(bd[0], bd[1]);
    }

    public static com.baidu.mapapi.model.LatLng getBaiduCoor(LatLng gps) {
        return getBaiduCoor(gps.latitude, gps.longitude);
    }

    /**
     * The point of the given map (0 Google, 1 Baidu) for a GPS point, held in a Google LatLng;
     * Utils.convertToBd only changes the type.
     */
    public static LatLng gpsToMap(LatLng gps, int mapType) {
        double[] p = mapType == DataSource.BAIDU ? gpsToBd(gps.latitude, gps.longitude)
                : gpsToGcj(gps.latitude, gps.longitude);
        return new LatLng(p[0], p[1]);
    }

    /**
     * The GPS point for a point of the given map (0 Google, 1 Baidu); the reverse of gpsToMap.
     */
    public static LatLng mapToGps(LatLng point, int mapType) {
        double lat = point.latitude;
        double lng = point.longitude;
        if (outOfChina(lat, lng)) {
            return new LatLng(lat, lng);
        }
        if (mapType == DataSource.BAIDU) {
            double[] gcj = bdToGcj(lat, lng);
            lat = gcj[0];
            lng = gcj[1];
        }
        double[] gps = gcjToGps(lat, lng);
        return new LatLng(gps[0], gps[1]);
    }

    /**
     * The GPS point {lat, lng} for a fix that the Baidu location client gave in GCJ-02.
     */
    public static double[] bdLocate(double lat, double lng) {
        if (outOfChina(lat, lng)) {
            return new double[]{lat, lng};
        }
        return gcjToGps(lat, lng);
    }

    private static boolean outOfChina(double lat, double lng) {
        return GPSCountryLocation.shareInstance().outOfChina(lat, lng);
    }

    private static double[] gpsToGcj(double lat, double lng) {
        if (outOfChina(lat, lng)) {
            return new double[]{lat, lng};
        }
        return transform(lat, lng);
    }

    private static double[] gpsToBd(double lat, double lng) {
        if (outOfChina(lat, lng)) {
            return new double[]{lat, lng};
        }
        double[] gcj = transform(lat, lng);
        return gcjToBd(gcj[0], gcj[1]);
    }

    /**
     * GCJ-02 has no closed inverse: the offset is taken at the current guess and the guess
     * corrected until it maps onto the given point, which three rounds do to well under 1 cm.
     */
    private static double[] gcjToGps(double lat, double lng) {
        double gpsLat = lat;
        double gpsLng = lng;
        for (int i = 0; i < 3; i++) {
            double[] gcj = transform(gpsLat, gpsLng);
            gpsLat -= gcj[0] - lat;
            gpsLng -= gcj[1] - lng;
        }
        return new double[]{gpsLat, gpsLng};
    }

    /**
     * WGS-84 to GCJ-02 by the published formulas.
     */
    private static double[] transform(double lat, double lng) {
        double dLat = transformLat(lng - 105.0, lat - 35.0);
        double dLng = transformLng(lng - 105.0, lat - 35.0);
        double radLat = lat / 180.0 * PI;
        double magic = Math.sin(radLat);
        magic = 1 - EE * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        dLat = (dLat * 180.0) / ((A * (1 - EE)) / (magic * sqrtMagic) * PI);
        dLng = (dLng * 180.0) / (A / sqrtMagic * Math.cos(radLat) * PI);
        return new double[]{lat + dLat, lng + dLng};
    }

    private static double transformLat(double x, double y) {
        double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * PI) + 20.0 * Math.sin(2.0 * x * PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(y * PI) + 40.0 * Math.sin(y / 3.0 * PI)) * 2.0 / 3.0;
        ret += (160.0 * Math.sin(y / 12.0 * PI) + 320 * Math.sin(y * PI / 30.0)) * 2.0 / 3.0;
        return ret;
    }

    private static double transformLng(double x, double y) {
        double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * PI) + 20.0 * Math.sin(2.0 * x * PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(x * PI) + 40.0 * Math.sin(x / 3.0 * PI)) * 2.0 / 3.0;
        ret += (150.0 * Math.sin(x / 12.0 * PI) + 300.0 * Math.sin(x / 30.0 * PI)) * 2.0 / 3.0;
        return ret;
    }

    private static double[] gcjToBd(double lat, double lng) {
        double z = Math.sqrt(lng * lng + lat * lat) + 0.00002 * Math.sin(lat * X_PI);
        double theta = Math.atan2(lat, lng) + 0.000003 * Math.cos(lng * X_PI);
        return new double[]{z * Math.sin(theta) + 0.006, z * Math.cos(theta) + 0.0065};
    }

    private static double[] bdToGcj(double lat, double lng) {
        double x = lng - 0.0065;
        double y = lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * X_PI);
        return new double[]{z * Math.sin(theta), z * Math.cos(theta)};
    }
}
