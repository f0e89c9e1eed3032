/*
 * Carries one chat id string, fixed at construction in a public final field.
 */
package ru.lorlatia.EventBus;

public class EventOpenChatPush {
    public final String chatId;

    public EventOpenChatPush(final String chatId) {
        this.chatId = chatId;
    }

}
