/*
 * Carries one chat id string, fixed at construction in a public final field.
 */
package ru.lorlatia.EventBus;

public class EventExitApp {
    public final String chatId;

    public EventExitApp(final String chatId) {
        this.chatId = chatId;
    }

}
