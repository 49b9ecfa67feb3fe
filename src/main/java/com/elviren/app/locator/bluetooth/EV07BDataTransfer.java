package com.elviren.app.locator.bluetooth;

/**
 * Sends EV07B frames to a tracker, over Bluetooth LE (EV07BManager) or the platform (EV07BHelper).
 */
public interface EV07BDataTransfer {

    /**
     * Sends a frame; the listener gets the parsed reply or the error. Without a listener a HUD is
     * shown until the reply.
     */
    void sendData(byte[] data, EV07BHelper.DataListener listener);

    /**
     * Sends a frame under a HUD and toasts the error, or the message on success when not null.
     */
    void sendDataWithToast(byte[] data, String message);
}
