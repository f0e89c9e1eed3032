/*
 * Carries one FavoriteInMessageResponseData entry, fixed at construction in the final idUser
 * field; no other state.
 */
package ru.lorlatia.EventBus;

import ru.lorlatia.ModelsResponse.MessageResponce.FavoriteInMessageResponseData;

public class EventToFavoriteLis {
    public final FavoriteInMessageResponseData idUser;

    public EventToFavoriteLis(final FavoriteInMessageResponseData idUser) {
        this.idUser = idUser;
    }

}
