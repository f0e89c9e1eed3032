// Stand-in for the forecasts server: the seed data from seed.json plus the state that calls change while it runs.
package ru.lorlatia.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static java.nio.charset.StandardCharsets.UTF_8;

public class Store {
    /** The names of the bets that the seed's forecasts and odds name by code. */
    static final Map<String, String> BETS = new LinkedHashMap<>();

    static {
        BETS.put("p1", "П1");
        BETS.put("x", "X");
        BETS.put("p2", "П2");
        BETS.put("tb25", "ТБ 2.5");
        BETS.put("tm25", "ТМ 2.5");
    }

    public final JsonObject seed;
    private final String base;
    /** user_token -> user id */
    final Map<String, Integer> sessions = new HashMap<>();
    /** device_id -> {user_id, push_id, list_push} */
    final Map<String, JsonObject> pushes = new HashMap<>();
    /** code_id -> {name, email, password_md5, code} awaiting confirmation */
    final Map<String, JsonObject> pending = new LinkedHashMap<>();
    int codeIds;

    Store(String base) throws IOException {
        this.base = base;
        try (Reader in = Files.newBufferedReader(Paths.get(System.getProperty("lorlatia.seed", "stubs/server/seed.json")), UTF_8)) {
            seed = new Gson().fromJson(in, JsonObject.class);
        }
    }

    public JsonArray list(String name) {
        return seed.getAsJsonArray(name);
    }

    /** Absolute URL on this server for a path such as /img/x.png. */
    public String url(String path) {
        return base + path.substring(1);
    }

    public static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    public static Map<String, Object> ok(Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", "OK");
        m.put("data", data);
        return m;
    }

    public static Map<String, Object> error(String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", "Error");
        m.put("errormessage", message);
        return m;
    }

    public JsonObject userById(int id) {
        for (JsonElement e : list("users"))
            if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        return null;
    }

    /** A user by login name or e-mail, ignoring case. */
    public JsonObject findUser(String login) {
        if (login == null) return null;
        for (JsonElement e : list("users")) {
            JsonObject u = e.getAsJsonObject();
            if (login.equalsIgnoreCase(str(u, "name")) || login.equalsIgnoreCase(str(u, "email"))) return u;
        }
        return null;
    }

    /** The user whose user_token and user_token_id the request carries, or null. */
    public JsonObject user(Req r) {
        Integer id = sessions.get(r.get("user_token"));
        return id != null && String.valueOf(id).equals(r.get("user_token_id")) ? userById(id) : null;
    }

    /** Opens a session: the AuthResponse data. */
    public Map<String, Object> login(JsonObject u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, u.get("id").getAsInt());
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("user_token", token);
        data.put("user_token_id", u.get("id").getAsString());
        return ok(data);
    }

    JsonObject addUser(String name, String email, String passwordMd5) {
        int id = 0;
        for (JsonElement e : list("users")) id = Math.max(id, e.getAsJsonObject().get("id").getAsInt());
        JsonObject u = new JsonObject();
        u.addProperty("id", ++id);
        u.addProperty("name", name);
        u.addProperty("email", email);
        u.addProperty("password_md5", passwordMd5);
        u.addProperty("foto", "/img/user" + id + ".png");
        u.addProperty("info", "");
        u.addProperty("group_name", "Пользователь");
        u.addProperty("ubank", "10000");
        u.addProperty("ucredit", "0");
        u.addProperty("reg_date", LocalDate.now().toString());
        list("users").add(u);
        return u;
    }

    String lastConfirmationCode(String login) {
        List<JsonObject> all = new ArrayList<>(pending.values());
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject p = all.get(i);
            if (login.equalsIgnoreCase(str(p, "name")) || login.equalsIgnoreCase(str(p, "email"))) return str(p, "code");
        }
        return null;
    }

    public static String md5(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(UTF_8))) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
