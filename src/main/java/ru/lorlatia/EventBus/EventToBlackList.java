/*
 * Carries one BlackListResponseData entry, fixed at construction in the final idUser field.
 */
package ru.lorlatia.EventBus;

import ru.lorlatia.ModelsResponse.MessageResponce.BlackListResponseData;

public class EventToBlackList {
    public final BlackListResponseData idUser;

    public EventToBlackList(final BlackListResponseData idUser) {
        this.idUser = idUser;
    }

}
