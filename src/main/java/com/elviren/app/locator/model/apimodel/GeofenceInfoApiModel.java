package com.elviren.app.locator.model.apimodel;

/**
 * Data of the geofence info reply; the app reads none of it.
 */
public class GeofenceInfoApiModel {
}
