// Stand-in for the forecasts server: answers the app's ?action= calls from seed.json and in-memory state, plus a WAMP v1 endpoint.
package ru.lorlatia.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

public class StubServer {

    public interface Handler {
        Object handle(Req r);
    }

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private final Map<String, Handler> handlers = new ConcurrentHashMap<>();
    private final HttpServer http;
    private final WampServer wamp;
    private final byte[] png;
    /** One daemon thread for the server's timed work, stopped with it. */
    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "stub-timer");
        t.setDaemon(true);
        return t;
    });
    public final Store store;

    private StubServer(int port) throws Exception {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        store = new Store(baseUrl());
        wamp = WampServer.start(port == 0 ? 0 : port + 1);
        png = placeholderPng();
        AccountHandlers.register(this);
        NewsHandlers.register(this);
        ProfileHandlers.register(this);
        ChatHandlers.register(this);
        LiveHandlers.register(this);
        WizardHandlers.register(this);
        AnalyticsHandlers.register(this);
        TopHandlers.register(this);
        FeedsHandlers.register(this);
        http.start();
    }

    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Registers an action; key is "action" or "action/sub_action". Returns the handler it replaces. */
    public Handler on(String key, Handler h) {
        return handlers.put(key, h);
    }

    /** Runs task every so many seconds until the server stops. */
    public void every(long seconds, Runnable task) {
        timer.scheduleAtFixedRate(() -> {
            try {
                task.run();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }, seconds, seconds, TimeUnit.SECONDS);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** Value for the system property lorlatia.api. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** Value for the system property lorlatia.wamp. */
    public String wampUri() {
        return wamp.uri();
    }

    public WampServer wamp() {
        return wamp;
    }

    public String lastConfirmationCode(String login) {
        synchronized (store) {
            return store.lastConfirmationCode(login);
        }
    }

    public void stop() {
        timer.shutdownNow();
        http.stop(0);
        wamp.close();
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (path.startsWith("/img/") || path.startsWith("/uploads/")) {
            send(ex, 200, "image/png", png);
            return;
        }
        Req r = Req.parse(ex);
        String action = String.valueOf(r.get("action"));
        Handler h = handlers.get(action + "/" + r.get("sub_action"));
        if (h == null) h = handlers.get(action);
        if (h == null) {
            send(ex, 404, "application/json; charset=utf-8",
                    GSON.toJson(Store.error("unknown action " + action)).getBytes(StandardCharsets.UTF_8));
            return;
        }
        Object answer;
        int code = 200;
        try {
            synchronized (store) {
                answer = h.handle(r);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            answer = Store.error(String.valueOf(e));
            code = 500;
        }
        send(ex, code, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] placeholderPng() throws IOException {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 64; y++)
            for (int x = 0; x < 64; x++)
                img.setRGB(x, y, 0x9e9e9e);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    public static void main(String[] args) {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("lorlatia.api=" + s.baseUrl());
        System.out.println("lorlatia.wamp=" + s.wampUri());
    }
}
