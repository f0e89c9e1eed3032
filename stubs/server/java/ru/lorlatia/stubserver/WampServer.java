// Stand-in for the live-scores and chat WAMP v1 endpoints: WELCOME on connect, SUBSCRIBE/UNSUBSCRIBE, and publish() as EVENT.
package ru.lorlatia.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;

import org.java_websocket.WebSocket;
import org.java_websocket.drafts.Draft_6455;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.protocols.IProtocol;
import org.java_websocket.protocols.Protocol;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class WampServer extends WebSocketServer {
    private static final Gson GSON = new Gson();
    private final Map<String, Set<WebSocket>> subscribers = new ConcurrentHashMap<>();
    private final CountDownLatch started = new CountDownLatch(1);

    private WampServer(int port) {
        // "wamp" for clients that ask for it, "" for those that name no subprotocol.
        super(new InetSocketAddress("127.0.0.1", port), Collections.singletonList(new Draft_6455(
                Collections.emptyList(), Arrays.<IProtocol>asList(new Protocol("wamp"), new Protocol("")))));
        setReuseAddr(true);
    }

    static WampServer start(int port) throws InterruptedException {
        WampServer s = new WampServer(port);
        s.start();
        if (!s.started.await(10, TimeUnit.SECONDS)) throw new IllegalStateException("WAMP server did not start");
        return s;
    }

    public String uri() {
        return "ws://127.0.0.1:" + getPort() + "/";
    }

    /** Sends EVENT [8, topic, payload] to the topic's subscribers. */
    public void publish(String topic, Object payload) {
        JsonArray msg = new JsonArray();
        msg.add(8);
        msg.add(topic);
        msg.add(GSON.toJsonTree(payload));
        for (WebSocket ws : subscribers.getOrDefault(topic, Collections.emptySet()))
            if (ws.isOpen()) ws.send(msg.toString());
    }

    public boolean isSubscribed(String topic) {
        return !subscribers.getOrDefault(topic, Collections.emptySet()).isEmpty();
    }

    void close() {
        try {
            stop(1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        conn.send(GSON.toJson(Arrays.asList(0, UUID.randomUUID().toString().replace("-", ""), 1, "stub")));
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
        JsonArray msg = GSON.fromJson(message, JsonArray.class);
        int type = msg.get(0).getAsInt();
        // Only SUBSCRIBE (5) and UNSUBSCRIBE (6) take effect here. WAMP v1 also defines PREFIX
        // (1), CALL (2), answered with CALLRESULT or CALLERROR, and PUBLISH (7), sent on to
        // subscribers as EVENT. This stub drops all of these without reply, and it keeps a topic
        // as sent, never expanding it from a prefix.
        if (type == 5) subscribers.computeIfAbsent(msg.get(1).getAsString(), k -> ConcurrentHashMap.newKeySet()).add(conn);
        else if (type == 6) subscribers.getOrDefault(msg.get(1).getAsString(), Collections.emptySet()).remove(conn);
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        for (Set<WebSocket> set : subscribers.values()) set.remove(conn);
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        ex.printStackTrace();
    }

    @Override
    public void onStart() {
        started.countDown();
    }
}
