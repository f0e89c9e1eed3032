/*
 * Reuses the whole OnlineActivity screen and its callback, overriding only the two hooks that
 * onCreate calls: the toolbar title and the call that fetches the chat list.
 */
package ru.lorlatia.Messages;

import retrofit2.Call;

import ru.lorlatia.Api.ApiInterface;
import ru.lorlatia.ModelsDB.Account;
import ru.lorlatia.ModelsResponse.MessageResponce.ChatsUserResponse;

/**
 * Chats with unread messages; the screen is OnlineActivity's with another request.
 */
public class NoReadActivity extends OnlineActivity {

    @Override
    protected String getTitleText() {
        return "Непрочитанные";
    }

    @Override
    protected Call<ChatsUserResponse> getChats(ApiInterface apiService, Account account) {
        return apiService.getChatsNoRead(account.getToken_id(), account.getToken());
    }
}
