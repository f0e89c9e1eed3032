// Stand-in for the forecasts server: the chat actions (contact lists, conversations, sending and reading messages, WAMP channels).
package ru.lorlatia.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static ru.lorlatia.stubserver.Store.error;
import static ru.lorlatia.stubserver.Store.str;

final class ChatHandlers {
    private static final String NO_AUTH = "Ошибка авторизации";
    private static final int PER_PAGE = 20;

    private final Store st;
    private final WampServer wamp;
    private final long start = System.currentTimeMillis() / 1000;

    private interface UserHandler {
        Object handle(Req r, JsonObject me);
    }

    private ChatHandlers(StubServer server) {
        st = server.store;
        wamp = server.wamp();
    }

    static void register(StubServer server) {
        ChatHandlers c = new ChatHandlers(server);
        server.on("personal_message/get_chanel", c.authed((r, me) -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("token", channel(id(me)));
            data.put("token_notify", "notify_" + Store.md5("notify:" + id(me)));
            return Store.ok(data);
        }));
        server.on("personal_message/get_contactlist", c.authed(c::contactList));
        server.on("personal_message/get_top_user", c.authed(c::topUsers));
        server.on("personal_message/add_contact", c.authed((r, me) -> c.setContact(me, r.get("uid"), "")));
        server.on("personal_message/set_status_contact", c.authed(c::statusContact));
        server.on("personal_message/get_messages", c.authed(c::messages));
        server.on("personal_message/send_message", c.authed(c::send));
        server.on("personal_message/set_read_all_message", c.authed((r, me) -> c.read(me, r.get("uid"), null)));
        server.on("personal_message/set_read_one_message", c.authed((r, me) -> c.read(me, r.get("uid"), r.get("pid"))));
        server.on("personal_message/search_user", c.authed(c::searchUser));
        // AllContactsActivity: every contact of the chat list.
        server.on("user_profile/get_list_friends", c.authed((r, me) -> {
            List<Object> rows = new ArrayList<>();
            for (int uid : c.partners(me)) rows.add(c.friend(c.st.userById(uid)));
            return page(rows, 0, rows.size());
        }));
    }

    private Object searchUser(Req r, JsonObject me) {
        List<Object> rows = new ArrayList<>();
        String q = r.get("search_name") == null ? "" : r.get("search_name").toLowerCase();
        for (JsonElement e : st.list("users")) {
            JsonObject u = e.getAsJsonObject();
            if (id(u) != id(me) && str(u, "name").toLowerCase().contains(q)) rows.add(friend(u));
        }
        return page(rows, 0, rows.size());
    }

    private StubServer.Handler authed(UserHandler h) {
        return r -> {
            JsonObject me = st.user(r);
            return me == null ? error(NO_AUTH) : h.handle(r, me);
        };
    }

    private static String channel(int userId) {
        return "pm_" + Store.md5("chat:" + userId);
    }

    private static int id(JsonObject o) {
        return o.get("id").getAsInt();
    }

    private static int num(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException | NullPointerException e) {
            return -1;
        }
    }

    private static Map<String, Object> page(List<Object> rows, int page, int perPage) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", "OK");
        int from = Math.min(rows.size(), page * perPage);
        m.put("data", rows.subList(from, Math.min(rows.size(), from + perPage)));
        m.put("perpages", perPage);
        m.put("totalevent", rows.size());
        return m;
    }

    private static Map<String, Object> status(String s) {
        return Collections.singletonMap("status", s);
    }

    private JsonObject contact(JsonObject me, int uid) {
        for (JsonElement e : st.list("contacts")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("owner").getAsInt() == id(me) && c.get("user").getAsInt() == uid) return c;
        }
        return null;
    }

    private String contactStatus(JsonObject me, int uid) {
        JsonObject c = contact(me, uid);
        return c == null ? null : str(c, "status");
    }

    private long time(JsonObject m) {
        return start + Math.round(m.get("date_min").getAsDouble() * 60);
    }

    private static boolean between(JsonObject m, int a, int b) {
        int from = m.get("from").getAsInt(), to = m.get("to").getAsInt();
        return from == a && to == b || from == b && to == a;
    }

    private List<JsonObject> conversation(int a, int b) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : st.list("messages"))
            if (between(e.getAsJsonObject(), a, b)) list.add(e.getAsJsonObject());
        list.sort(Comparator.comparingLong(this::time));
        return list;
    }

    /** The chat list: conversation partners and added contacts, newest conversation first, without the blacklist. */
    private List<Integer> partners(JsonObject me) {
        Set<Integer> ids = new LinkedHashSet<>();
        for (JsonElement e : st.list("messages")) {
            JsonObject m = e.getAsJsonObject();
            if (m.get("from").getAsInt() == id(me)) ids.add(m.get("to").getAsInt());
            if (m.get("to").getAsInt() == id(me)) ids.add(m.get("from").getAsInt());
        }
        for (JsonElement e : st.list("contacts"))
            if (e.getAsJsonObject().get("owner").getAsInt() == id(me)) ids.add(e.getAsJsonObject().get("user").getAsInt());
        List<Integer> list = new ArrayList<>();
        for (int uid : ids) if (!"blacklist".equals(contactStatus(me, uid))) list.add(uid);
        list.sort(Comparator.comparingLong(uid -> {
            List<JsonObject> conv = conversation(id(me), uid);
            return conv.isEmpty() ? Long.MAX_VALUE : -time(conv.get(conv.size() - 1));
        }));
        return list;
    }

    private Map<String, Object> user(JsonObject u, String idKey) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put(idKey, str(u, "id"));
        row.put("name", str(u, "name"));
        row.put("foto", st.url(str(u, "foto")));
        return row;
    }

    private Map<String, Object> friend(JsonObject u) {
        return user(u, "id");
    }

    private String online(int uid) {
        return st.sessions.containsValue(uid) ? "on" : "off";
    }

    private Map<String, Object> chatRow(JsonObject me, int uid) {
        Map<String, Object> row = user(st.userById(uid), "user_id");
        List<JsonObject> conv = conversation(id(me), uid);
        JsonObject last = conv.isEmpty() ? null : conv.get(conv.size() - 1);
        int unread = 0;
        for (JsonObject m : conv)
            if (m.get("to").getAsInt() == id(me) && m.get("read").getAsInt() == 0) unread++;
        row.put("txt", last == null ? "" : str(last, "text"));
        row.put("cnt_noread", unread);
        row.put("online", online(uid));
        row.put("maxdate", last == null ? null : format("yyyy-MM-dd HH:mm:ss", time(last)));
        return row;
    }

    private static String format(String pattern, long seconds) {
        return new SimpleDateFormat(pattern).format(new Date(seconds * 1000));
    }

    private Object contactList(Req r, JsonObject me) {
        String status = r.get("status");
        List<Object> rows = new ArrayList<>();
        if ("favorite".equals(status) || "blacklist".equals(status)) {
            for (JsonElement e : st.list("contacts")) {
                JsonObject c = e.getAsJsonObject();
                if (c.get("owner").getAsInt() != id(me) || !status.equals(str(c, "status"))) continue;
                Map<String, Object> row = user(st.userById(c.get("user").getAsInt()), "user_id");
                if ("favorite".equals(status)) row.put("pmstatus", "2");
                rows.add(row);
            }
            return page(rows, 0, rows.size());
        }
        for (int uid : partners(me)) {
            Map<String, Object> row = chatRow(me, uid);
            if ("noread".equals(status) && (int) row.get("cnt_noread") == 0) continue;
            if ("online".equals(status) && !"on".equals(row.get("online"))) continue;
            rows.add(row);
        }
        return status == null ? page(rows, Math.max(0, num(r.get("page"))), PER_PAGE) : page(rows, 0, rows.size());
    }

    private Object topUsers(Req r, JsonObject me) {
        long dayAgo = System.currentTimeMillis() / 1000 - 86400;
        List<Integer> partners = partners(me);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (JsonElement e : st.list("users")) {
            JsonObject u = e.getAsJsonObject();
            int day = 0, all = 0, unread = 0;
            for (JsonElement el : st.list("messages")) {
                JsonObject m = el.getAsJsonObject();
                if (m.get("from").getAsInt() != id(u)) continue;
                all++;
                if (time(m) > dayAgo) day++;
                if (m.get("to").getAsInt() == id(me) && m.get("read").getAsInt() == 0) unread++;
            }
            if (id(u) == id(me) || day == 0) continue;
            Map<String, Object> row = user(u, "user_id");
            row.put("author", str(u, "name"));
            row.put("cnt", String.valueOf(day));
            row.put("cnt_global", String.valueOf(all));
            row.put("new_message", String.valueOf(unread));
            row.put("state_contact", partners.contains(id(u)) ? 1 : 0);
            rows.add(row);
        }
        rows.sort(Comparator.comparingInt(row -> -Integer.parseInt((String) row.get("cnt"))));
        return page(new ArrayList<Object>(rows), 0, rows.size());
    }

    private Object setContact(JsonObject me, String uid, String status) {
        if (st.userById(num(uid)) == null) return error("Пользователь не найден");
        JsonObject c = contact(me, num(uid));
        if (c == null) {
            c = new JsonObject();
            c.addProperty("owner", id(me));
            c.addProperty("user", num(uid));
            st.list("contacts").add(c);
        }
        c.addProperty("status", status);
        return status("OK");
    }

    private Object statusContact(Req r, JsonObject me) {
        String status = r.get("status"), uid = r.get("uid");
        switch (String.valueOf(status)) {
            case "favorite":
            case "blacklist":
                return setContact(me, uid, status);
            case "exclude":
                JsonObject c = contact(me, num(uid));
                if (c != null) st.list("contacts").remove(c);
                return status("OK");
            case "deletehistory":
                for (Iterator<JsonElement> it = st.list("messages").iterator(); it.hasNext(); )
                    if (between(it.next().getAsJsonObject(), id(me), num(uid))) it.remove();
                return status("OK");
            default:
                return error("Неизвестное действие");
        }
    }

    /** The MessageData of m as viewer sees it. */
    private Map<String, Object> messageData(JsonObject viewer, JsonObject m) {
        JsonObject from = st.userById(m.get("from").getAsInt());
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("author", str(from, "name"));
        row.put("date", format("HH:mm:ss dd-MM-yyyy", time(m)));
        row.put("message", str(m, "text"));
        row.put("pid", str(m, "id"));
        row.put("my", id(from) == id(viewer) ? "_my" : "");
        row.put("state", m.get("read").getAsInt() == 1 ? "read" : "sent");
        return row;
    }

    private Map<String, Object> messageRow(JsonObject me, JsonObject m) {
        JsonObject from = st.userById(m.get("from").getAsInt());
        Map<String, Object> row = messageData(me, m);
        row.put("foto", st.url(str(from, "foto")));
        row.put("pmdate", format("yyyy-MM-dd HH:mm:ss", time(m)));
        row.put("datetime", (int) time(m));
        row.put("pread", m.get("read").getAsInt());
        row.put("puser_group", str(from, "group_name"));
        row.put("type_pm", "text");
        row.put("new_message", id(from) != id(me) && m.get("read").getAsInt() == 0 ? "1" : "0");
        row.put("user_id", str(from, "id"));
        return row;
    }

    /** Page 0 is the newest PER_PAGE messages, oldest first; later pages go back in time. */
    private Object messages(Req r, JsonObject me) {
        if (st.userById(num(r.get("uid"))) == null) return error("Пользователь не найден");
        List<JsonObject> conv = conversation(id(me), num(r.get("uid")));
        int page = Math.max(0, num(r.get("page"))), end = conv.size() - page * PER_PAGE;
        if (page > 0 && end <= 0) return error("Больше сообщений нет");
        List<Object> rows = new ArrayList<>();
        for (JsonObject m : conv.subList(Math.max(0, end - PER_PAGE), Math.max(0, end))) rows.add(messageRow(me, m));
        Map<String, Object> answer = page(rows, 0, PER_PAGE);
        answer.put("totalevent", conv.size());
        return answer;
    }

    private Object send(Req r, JsonObject me) {
        JsonObject to = st.userById(num(r.get("uid")));
        String text = r.get("message");
        if (to == null || text == null || text.trim().isEmpty()) return error("Сообщение не отправлено");
        int max = 0;
        for (JsonElement e : st.list("messages")) max = Math.max(max, e.getAsJsonObject().get("id").getAsInt());
        JsonObject m = new JsonObject();
        m.addProperty("id", max + 1);
        m.addProperty("from", id(me));
        m.addProperty("to", id(to));
        m.addProperty("date_min", (System.currentTimeMillis() / 1000 - start) / 60.0);
        m.addProperty("text", text);
        m.addProperty("read", 0);
        st.list("messages").add(m);

        Map<String, Object> event = new LinkedHashMap<>();
        event.put("messageData", messageData(to, m));
        event.put("status", "newmessage");
        event.put("uid", str(me, "id"));
        event.put("cnt_unread", chatRow(to, id(me)).get("cnt_noread"));
        wamp.publish(channel(id(to)), event);

        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("messageData", messageData(me, m));
        answer.put("uid", str(to, "id"));
        return answer;
    }

    /** Marks read the messages from uid to me (only pid when given) and tells uid's chat over WAMP. */
    private Object read(JsonObject me, String uid, String pid) {
        if (st.userById(num(uid)) == null) return error("Пользователь не найден");
        for (JsonElement e : st.list("messages")) {
            JsonObject m = e.getAsJsonObject();
            if (m.get("from").getAsInt() == num(uid) && m.get("to").getAsInt() == id(me)
                    && (pid == null || pid.equals(str(m, "id")))) m.addProperty("read", 1);
        }
        Map<String, Object> event = new LinkedHashMap<>();
        event.put("status", "readmessage");
        event.put("set_read_type", pid == null ? "all" : "one");
        event.put("set_read_pid", pid);
        event.put("set_read_uid", str(me, "id"));
        wamp.publish(channel(num(uid)), event);
        return status("OK");
    }
}
