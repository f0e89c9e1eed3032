package ru.lorlatia.forOttoCallback;

/**
 * Otto event with the chosen month as epoch seconds in a string.
 */
public class ClassSendDateTopPlayer {
    private final String date;

    public ClassSendDateTopPlayer(String date) {
        this.date = date;
    }

    public String getDate() {
        return date;
    }
}
