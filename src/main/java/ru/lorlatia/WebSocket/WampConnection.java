/*
 * Keeps one WAMP v1 session on at most one OkHttp WebSocket. Listener callbacks arrive on OkHttp's
 * thread, and each first compares its socket with current(), so frames and closes from a replaced
 * socket are dropped. Subscriptions are shared between that thread and callers. They are cleared
 * whenever the socket closes or is dropped, so topics must be subscribed again after every
 * connect.
 */
package ru.lorlatia.WebSocket;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;
import org.json.JSONArray;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * WAMP v1 over an OkHttp WebSocket (subprotocol "wamp"). Only what the app uses: WELCOME opens
 * the session, SUBSCRIBE registers a topic, each EVENT is mapped with Jackson to the topic's
 * class. Handlers run on the main thread.
 */
public class WampConnection implements Wamp {

    /**
     * Message type codes, read from the first element of each WAMP v1 JSON array.
     */
    private static final int MSG_WELCOME = 0;
    private static final int MSG_SUBSCRIBE = 5;
    private static final int MSG_EVENT = 8;

    private static final OkHttpClient CLIENT = new OkHttpClient();

    /**
     * Extra fields in an event payload are ignored instead of failing the mapping.
     */
    private final ObjectMapper mapper = new ObjectMapper()
            .configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, Subscription> subscriptions = new ConcurrentHashMap<>();
    private volatile WebSocket socket;
    private volatile boolean connected;

    private static class Subscription {
        final Class<?> type;
        final EventHandler handler;

        Subscription(Class<?> type, EventHandler handler) {
            this.type = type;
            this.handler = handler;
        }
    }

    @Override
    public synchronized void connect(String wsUri, final ConnectionHandler handler, WampOptions options) {
        // Dropping the old socket first means its later close callback fails the current() check
        // and never reaches a handler.
        disconnect();
        Request request = new Request.Builder()
                .url(wsUri)
                .header("Sec-WebSocket-Protocol", "wamp")
                .build();
        socket = CLIENT.newWebSocket(request, new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                // connected turns true as soon as the socket opens, before the server's WELCOME
                // arrives.
                if (webSocket == current()) connected = true;
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                if (webSocket == current()) onText(text, handler);
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                // Answering the server's close with the same code completes the closing handshake.
                webSocket.close(code, null);
            }

            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                closed(webSocket, handler, code, reason);
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                // 1006 is the WebSocket code for an abnormal closure; a null exception message
                // becomes the string "null".
                closed(webSocket, handler, 1006, String.valueOf(t.getMessage()));
            }
        });
    }

    private void onText(String text, final ConnectionHandler handler) {
        try {
            JsonNode message = mapper.readTree(text);
            // In [8, "topic", {...}], index 1 is the topic and index 2 the payload, which is
            // mapped to the class registered for that topic.
            int type = message.get(0).getIntValue();
            if (type == MSG_WELCOME) {
                mainHandler.post(handler::onOpen);
            } else if (type == MSG_EVENT) {
                final String topic = message.get(1).getTextValue();
                final Subscription subscription = subscriptions.get(topic);
                if (subscription != null) {
                    final Object event = mapper.readValue(message.get(2), subscription.type);
                    mainHandler.post(() -> subscription.handler.onEvent(topic, event));
                }
            }
        } catch (IOException e) {
            // Malformed JSON, or a payload that does not map to its class, is logged and the frame
            // skipped; the socket stays open.
            Log.e("WampConnection", "Bad message: " + text, e);
        }
    }

    private void closed(WebSocket webSocket, final ConnectionHandler handler, final int code, final String reason) {
        if (webSocket != current()) return;
        socket = null;
        connected = false;
        subscriptions.clear();
        // onClose runs on the main thread after the state is cleared, so isConnected() is already
        // false inside it.
        mainHandler.post(() -> handler.onClose(code, reason));
    }

    /** Waits for a connect() under way to store its socket, which may already be answering. */
    private synchronized WebSocket current() {
        return socket;
    }

    @Override
    public void disconnect() {
        WebSocket old = socket;
        socket = null;
        connected = false;
        subscriptions.clear();
        // 1000 is the normal-closure code; because socket is already null, this close never
        // reaches the handler.
        if (old != null) old.close(1000, null);
    }

    @Override
    public boolean isConnected() {
        return connected;
    }

    @Override
    public void subscribe(String topicUri, Class<?> eventType, EventHandler handler) {
        WebSocket current = socket;
        // Without an open socket the call does nothing and registers nothing.
        if (current == null) return;
        subscriptions.put(topicUri, new Subscription(eventType, handler));
        current.send(new JSONArray().put(MSG_SUBSCRIBE).put(topicUri).toString());
    }
}
