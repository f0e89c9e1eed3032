/*
 * Holds three int push settings, robobet, global and message, each 0 until set; the same three
 * fields also appear in PushResponseData and OneSignalSettingsResponseData.
 */
package ru.lorlatia.ModelsResponse;

public class ProfileRepsonceDataPush {

    private int robobet;
    private int global;
    private int message;

    public int getGlobal() {
        return global;
    }

    public void setGlobal(int global) {
        this.global = global;
    }

    public int getMessage() {
        return message;
    }

    public void setMessage(int message) {
        this.message = message;
    }

    public int getRobobet() {
        return robobet;
    }

    public void setRobobet(int robobet) {
        this.robobet = robobet;
    }
}
