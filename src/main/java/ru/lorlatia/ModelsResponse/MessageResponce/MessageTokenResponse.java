/*
 * Pairs one MessageData with a uid string. getMessageData returns that same instance, not a copy.
 */
package ru.lorlatia.ModelsResponse.MessageResponce;

public class MessageTokenResponse {
    private MessageData messageData;
    private String uid;

    public MessageData getMessageData() {return messageData;}
    public void setMessageData(MessageData messageData) {this.messageData = messageData;}
    public String getUid() {return uid;}
    public void setUid(String uid) {this.uid = uid;}
}
