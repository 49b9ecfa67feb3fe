package com.elviren.app.locator.Constant;

/**
 * App-wide constants.
 */
public class Constant {
    /**
     * Logs request bodies and debug lines when set.
     */
    public static final boolean debug = false;

    /**
     * Base URL of the tracker platform, ending in "/". Read from the system property
     * "locator.endpoint", so a run points the app at its own server.
     */
    public static final String END_POINT = System.getProperty("locator.endpoint", "http://127.0.0.1:8080/");

    /**
     * Data types of the reported points, as the history points' dataType holds them. The track
     * filter's selected indexes point into this array.
     */
    public static final String[] DATA_TYPES = {"GPS", "LBS", "WIFI", "BLE"};
}
