/*
 * Holds three int values, global, message and robobet, each defaulting to 0, with one getter and
 * one setter apiece and no other logic.
 */
package ru.lorlatia.ModelsResponse;

public class PushResponseData {

    private int global;
    private int message;
    private int robobet;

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
