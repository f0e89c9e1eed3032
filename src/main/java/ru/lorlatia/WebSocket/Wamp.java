package ru.lorlatia.WebSocket;

/**
 * A WAMP v1 client: connect, subscribe to topics, receive their events.
 */
public interface Wamp {

    interface ConnectionHandler {
        void onOpen();

        void onClose(int code, String reason);
    }

    interface EventHandler {
        void onEvent(String topicUri, Object event);
    }

    void connect(String wsUri, ConnectionHandler handler, WampOptions options);

    void disconnect();

    boolean isConnected();

    void subscribe(String topicUri, Class<?> eventType, EventHandler handler);
}
