/*
 * Holds a single boolean flag, up_onesignal_id, which reads false until set.
 */
package ru.lorlatia.ModelsResponse;

public class OneSignalCheckResponseData {

    private boolean up_onesignal_id;

    public boolean getUp_onesignal_id() {
        return up_onesignal_id;
    }

    public void setUp_onesignal_id(boolean up_onesignal_id) {
        this.up_onesignal_id = up_onesignal_id;
    }
}
