package com.elviren.app.locator.model.apimodel;

/**
 * Data of the alarm type list reply; the app reads none of it.
 */
public class AlarmTypeListApiModel {
}
