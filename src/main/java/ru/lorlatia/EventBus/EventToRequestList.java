/*
 * Carries one FriedsListResponseData entry, fixed at construction in the final idUser field.
 */
package ru.lorlatia.EventBus;

import ru.lorlatia.ModelsResponse.FriedsListResponseData;

public class EventToRequestList {
    public final FriedsListResponseData idUser;

    public EventToRequestList(final FriedsListResponseData idUser) {
        this.idUser = idUser;
    }

}
