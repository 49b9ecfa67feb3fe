package com.elviren.app.locator.model;

/**
 * A point of a geofence range, written by Gson as {"lat":..,"lng":..}.
 */
public class MyLatLng {
    private double lat;
    private double lng;

    public MyLatLng(double lat, double lng) {
        this.lat = lat;
        this.lng = lng;
    }
}
