package ru.lorlatia.WebSocket;

/**
 * Connection options given by the callers; the OkHttp socket needs neither of them.
 */
public class WampOptions {
    private int maxFramePayloadSize;
    private boolean receiveTextMessagesRaw;

    public void setMaxFramePayloadSize(int maxFramePayloadSize) {
        this.maxFramePayloadSize = maxFramePayloadSize;
    }

    public void setReceiveTextMessagesRaw(boolean receiveTextMessagesRaw) {
        this.receiveTextMessagesRaw = receiveTextMessagesRaw;
    }
}
