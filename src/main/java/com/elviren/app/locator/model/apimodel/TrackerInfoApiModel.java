package com.elviren.app.locator.model.apimodel;

/**
 * Data of the tracker info and user edit replies; the app reads none of it.
 */
public class TrackerInfoApiModel {
}
