/*
 * Runs WampConnection against the test server's WAMP endpoint from end to end. It connects and
 * waits for onOpen, then subscribes to "livescores" with LiveResultDetailResponseSocket as the
 * event type. It publishes a plain map from the server and checks that the map arrives as that
 * model, then disconnects.
 */
package ru.lorlatia.WebSocket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ru.lorlatia.ModelsResponse.LiveResultDetailResponseSocket;
import ru.lorlatia.TestServer;
import ru.lorlatia.stubserver.WampServer;

@RunWith(RobolectricTestRunner.class)
public class WampConnectionTest {

    @Test
    public void welcomeOpensSubscribedEventArrivesAsModelAndDisconnectCloses() {
        WampServer server = TestServer.get().wamp();
        WampConnection wamp = new WampConnection();
        AtomicBoolean opened = new AtomicBoolean();
        // onClose is left empty; only the open is awaited, and isConnected must already report
        // true once onOpen fires.
        wamp.connect(server.uri(), new Wamp.ConnectionHandler() {
            @Override
            public void onOpen() {
                opened.set(true);
            }

            @Override
            public void onClose(int code, String reason) {
            }
        }, new WampOptions());
        TestServer.waitUntil(opened::get);
        assertTrue(wamp.isConnected());

        AtomicReference<Object> received = new AtomicReference<>();
        // The class argument is the type that each event's payload is turned into; the handler
        // keeps the latest event.
        wamp.subscribe("livescores", LiveResultDetailResponseSocket.class, (topic, event) -> received.set(event));
        // An event published before the server has registered the subscription could reach no one,
        // so the test waits for the registration first.
        TestServer.waitUntil(() -> server.isSubscribed("livescores"));
        Map<String, Object> score = new HashMap<>();
        score.put("id", "42");
        score.put("name", "Home - Away");
        score.put("res1", "2");
        score.put("res2", "1");
        score.put("finished", true);
        // A key the model has no field for, which must not stop the conversion.
        score.put("unknown", "ignored");
        // Other tests' sockets may hold the topic too, so publish until this one's handler has it.
        TestServer.waitUntil(() -> {
            server.publish("livescores", score);
            return received.get() != null;
        });
        LiveResultDetailResponseSocket live = (LiveResultDetailResponseSocket) received.get();
        assertEquals("42", live.getId());
        assertEquals("Home - Away", live.getName());
        assertEquals("2", live.getRes1());
        assertEquals("1", live.getRes2());
        assertTrue(live.isFinished());

        // isConnected must be false as soon as disconnect returns, with no wait.
        wamp.disconnect();
        assertFalse(wamp.isConnected());
    }
}
