/*
 * Carries one message string, fixed at construction in a public final field.
 */
package ru.lorlatia.EventBus;

public class EventToParent {
    public final String msg;

    public EventToParent(final String msg) {
        this.msg = msg;
    }

}
