/*
 * Holds four int settings, shop, global, message and robobet, each 0 until set; it has the same
 * three fields as PushResponseData plus shop.
 */
package ru.lorlatia.ModelsResponse;

public class OneSignalSettingsResponseData {

    private int shop;
    private int global;
    private int message;
    private int robobet;

    public int getShop() {
        return shop;
    }

    public void setShop(int shop) {
        this.shop = shop;
    }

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
