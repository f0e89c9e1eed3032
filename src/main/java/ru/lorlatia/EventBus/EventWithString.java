/*
 * Carries one user id string, fixed at construction in a public final field.
 */
package ru.lorlatia.EventBus;

public class EventWithString {
    public final String idUser;

    public EventWithString(final String idUser) {
        this.idUser = idUser;
    }

}
