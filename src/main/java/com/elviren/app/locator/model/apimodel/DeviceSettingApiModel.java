package com.elviren.app.locator.model.apimodel;

/**
 * Data of the device setting reply: the tracker's answer as a hex string.
 */
public class DeviceSettingApiModel {
    private String returnData;

    public String getReturnData() {
        return returnData;
    }
}
