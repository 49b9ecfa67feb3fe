package com.elviren.app.locator.model.apimodel;

import java.util.HashMap;

/**
 * Data of the online tracker snapshot: the user name and, per IMEI, whether it is online.
 */
public class OnlineTrackerListModel {
    private String userName;
    private HashMap<String, Boolean> activeStatusList;

    public String getUserName() {
        return userName;
    }

    public HashMap<String, Boolean> getActiveStatusList() {
        return activeStatusList;
    }
}
