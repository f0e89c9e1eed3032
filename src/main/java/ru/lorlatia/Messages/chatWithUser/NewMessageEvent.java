package ru.lorlatia.Messages.chatWithUser;

import ru.lorlatia.ModelsResponse.MessageResponce.MessageTokenResponse;

/**
 * A pushed chat message handed to the open chat: the same message and uid pair.
 */
public class NewMessageEvent extends MessageTokenResponse {
}
