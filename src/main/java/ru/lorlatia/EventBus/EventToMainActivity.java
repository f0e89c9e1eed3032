/*
 * Carries one event string, fixed at construction in a public final field.
 */
package ru.lorlatia.EventBus;

public class EventToMainActivity {
    public final String event;

    public EventToMainActivity(final String event) {
        this.event = event;
    }

}
