/*
 * Carries one TopCommunicableUsersResponseData entry, fixed at construction in the final idUser
 * field; holds no other state.
 */
package ru.lorlatia.EventBus;

import ru.lorlatia.ModelsResponse.MessageResponce.TopCommunicableUsersResponseData;

public class EventToTopCommunicable {
    public final TopCommunicableUsersResponseData idUser;

    public EventToTopCommunicable(final TopCommunicableUsersResponseData idUser) {
        this.idUser = idUser;
    }

}
