// Stand-in for the forecasts server: the feeds actions (forecast search, favourite forecasts, subscribed authors' feed, subscriptions, push settings).
package ru.lorlatia.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;

import static ru.lorlatia.stubserver.Store.error;
import static ru.lorlatia.stubserver.Store.ok;
import static ru.lorlatia.stubserver.Store.str;

/**
 * Wires feed actions into a StubServer and answers them from the Store's seeded JSON. Search and
 * feed handlers filter the "forecasts" list with a predicate, sort it by date_min (newest first
 * unless order is "1"), and cut 20-item pages using the zero-based "page" parameter. The
 * favorites, subscriptions, rss_read, rss_hidden, excluded_matches and emails entries under
 * "feeds" are changed in place, so later requests to the same Store see earlier changes.
 * Timestamps come from this object's creation time in seconds plus minute offsets taken from the
 * seed. Push settings live in the Store's pushes map under device_id as a four-number bracketed
 * string, and the settings from get_push default to all ones.
 */
final class FeedsHandlers {
    private static final String NO_AUTH = "Ошибка авторизации";
    private static final int PER_PAGE = 20;
    private static final String DEFAULT_PUSH = "[1,1,1,1]";
    private final Store st;
    private final JsonObject feeds;
    private final long start = System.currentTimeMillis() / 1000;

    private FeedsHandlers(Store st) {
        this.st = st;
        this.feeds = st.seed.getAsJsonObject("feeds");
    }

    static void register(StubServer server) {
        FeedsHandlers f = new FeedsHandlers(server.store);
        server.on("get_search_param", f::searchParams);
        server.on("get_search_result", f::searchResult);
        server.on("get_description", f::description);
        server.on("set_search_exclude_match", r -> {
            JsonArray excluded = f.feeds.getAsJsonArray("excluded_matches");
            if ("clear".equals(r.get("status"))) {
                while (excluded.size() > 0) excluded.remove(0);
                return status("OK");
            }
            JsonObject fc = f.forecast(r.get("id"));
            if (fc == null) return error("Прогноз не найден");
            for (JsonElement leg : fc.getAsJsonArray("legs")) excluded.add(leg.getAsJsonObject().get("match_id"));
            return status("OK");
        });
        server.on("get_fav_rss", f::feed);
        server.on("set_fav_rss", f::forecastAction);
        server.on("set_subscribe_rss", f::subscribe);
        server.on("user_profile/get_push", f::getPush);
        server.on("user_profile/reset_push", f::resetPush);
    }

    // ---- search

    private Object searchParams(Req r) {
        List<Map<String, Object>> list = new ArrayList<>();
        list.add(filter("kf_from", "Коэффициент от", "text", "1", null));
        list.add(filter("kf_to", "Коэффициент до", "text", "100", null));
        List<Map<String, String>> sports = new ArrayList<>();
        sports.add(option("0", "Все виды спорта"));
        for (JsonElement e : st.list("sports"))
            sports.add(option(str(e.getAsJsonObject(), "id"), str(e.getAsJsonObject(), "name")));
        list.add(filter("sport", "Вид спорта", "checkbox", "0", sports));
        list.add(filter("result", "Результат", "select", "0", Arrays.asList(option("0", "Все"),
                option("win", "Выигрыш"), option("lose", "Проигрыш"), option("wait", "Не рассчитан"))));
        list.add(filter("date", "Дата матча", "date", "", null));
        return list;
    }

    private Object searchResult(Req r) {
        JsonArray excluded = feeds.getAsJsonArray("excluded_matches");
        String text = r.get("name_command"), sports = r.get("sport"), result = r.get("result"), date = r.get("date");
        double from = number(r.get("kf_from"), 0), to = number(r.get("kf_to"), Double.MAX_VALUE);
        List<JsonObject> found = forecasts(fc -> {
            for (JsonElement leg : fc.getAsJsonArray("legs"))
                if (excluded.contains(leg.getAsJsonObject().get("match_id"))) return false;
            double kf = kf(fc);
            if (kf < from || kf > to) return false;
            if (text != null && !text.isEmpty() && !command(fc).toLowerCase().contains(text.toLowerCase())) return false;
            if (sports != null && !sports.isEmpty() && !Arrays.asList(sports.split(",")).contains("0")
                    && !Arrays.asList(sports.split(",")).contains(str(fc, "sport_id"))) return false;
            if (result != null && !"0".equals(result) && !result.equals(str(fc, "result") == null ? "wait" : str(fc, "result"))) return false;
            return date == null || date.isEmpty() || sameDay(date, matchDate(fc));
        }, "0");
        List<Map<String, Object>> page = new ArrayList<>();
        for (JsonObject fc : page(found, r)) {
            JsonObject m = firstMatch(fc);
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("id", fc.get("id").getAsInt());
            d.put("uid", str(fc, "user_id"));
            d.put("author", str(st.userById(fc.get("user_id").getAsInt()), "name"));
            d.put("command", command(fc));
            d.put("league", str(byId("leagues", m.get("league_id").getAsInt()), "name"));
            d.put("date", String.valueOf(matchDate(fc)));
            d.put("date_add", String.valueOf(time(fc.get("date_min").getAsInt())));
            d.put("odds", bets(fc).get(0));
            d.put("kf", kfText(fc));
            d.put("link_kf", str(byId("bookmakers", fc.get("bk_id").getAsInt()), "site"));
            d.put("rating", "win".equals(str(fc, "result")) ? "+" : "lose".equals(str(fc, "result")) ? "-" : "");
            d.put("result", str(fc, "result"));
            d.put("res1", score(fc, 0));
            d.put("res2", score(fc, 1));
            page.add(d);
        }
        if (page.isEmpty() && page(r) == 0) return error("Прогнозы не найдены");
        Map<String, Object> answer = ok(page);
        answer.put("perpages", PER_PAGE);
        answer.put("totalevent", page.size());
        return answer;
    }

    private Object description(Req r) {
        JsonObject fc = forecast(r.get("id"));
        if (fc == null) return error("Прогноз не найден");
        StringBuilder html = new StringBuilder();
        for (JsonElement e : fc.getAsJsonArray("legs")) {
            JsonObject leg = e.getAsJsonObject(), m = byId("matches", leg.get("match_id").getAsInt());
            html.append("<b>").append(teams(m)).append("</b>: ").append(Store.BETS.get(str(leg, "bet")))
                    .append(" (").append(str(leg, "odds")).append(")<br/>");
        }
        html.append("Ставка: ").append(str(fc, "stake")).append("<br/>").append(str(fc, "text"));
        return ok(html.toString());
    }

    // ---- favourite forecasts (type=favorite) and subscribed authors' feed (type=rss)

    private Object feed(Req r) {
        JsonObject u = st.user(r);
        if (u == null) return error(NO_AUTH);
        int uid = u.get("id").getAsInt();
        if ("get_param".equals(r.get("act"))) return feedParams(uid);
        String type = r.get("type"), author = r.get("listauthor"), typeOdds = r.get("type_odds"), sport = r.get("sport");
        boolean rss = "rss".equals(type);
        List<JsonObject> found = forecasts(fc -> {
            int fid = fc.get("id").getAsInt(), aid = fc.get("user_id").getAsInt();
            if (rss) {
                JsonObject s = find("subscriptions", uid, "author_id", aid);
                if (s == null || s.get("rss").getAsInt() != 1 || find("rss_hidden", uid, "forecast_id", fid) != null) return false;
                if (author != null && !author.isEmpty() && !"0".equals(author) && !author.equals(String.valueOf(aid))) return false;
            } else if (find("favorites", uid, "forecast_id", fid) == null) return false;
            if ("1".equals(typeOdds) && !"single".equals(str(fc, "type")) || "2".equals(typeOdds) && !"express".equals(str(fc, "type"))) return false;
            return sport == null || "0".equals(sport) || sport.equals(str(fc, "sport_id"));
        }, r.get("order"));
        // the feeds show their "no data" view on "Error"
        if (found.isEmpty()) return error("Прогнозов нет");
        List<Map<String, Object>> page = new ArrayList<>();
        for (JsonObject fc : page(found, r)) {
            int fid = fc.get("id").getAsInt();
            boolean read = rss ? find("rss_read", uid, "forecast_id", fid) != null
                    : find("favorites", uid, "forecast_id", fid).get("read").getAsInt() == 1;
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("id", String.valueOf(fid));
            d.put("type", "express".equals(str(fc, "type")) ? "express" : "prognoz");
            d.put("state", read ? "read" : "unread");
            d.put("author_id", str(fc, "user_id"));
            d.put("author", str(st.userById(fc.get("user_id").getAsInt()), "name"));
            d.put("date", String.valueOf(matchDate(fc)));
            d.put("rating", rating(fc));
            d.put("kf", kfText(fc));
            d.put("res1", score(fc, 0));
            d.put("res2", score(fc, 1));
            d.put("odds", bets(fc));
            List<Map<String, String>> command = new ArrayList<>();
            for (JsonElement e : fc.getAsJsonArray("legs")) {
                JsonObject m = byId("matches", e.getAsJsonObject().get("match_id").getAsInt());
                JsonObject home = byId("teams", m.get("home").getAsInt()), away = byId("teams", m.get("away").getAsInt());
                Map<String, String> c = new LinkedHashMap<>();
                c.put("home", str(home, "name"));
                c.put("away", str(away, "name"));
                c.put("logo_home", st.url(str(home, "logo")));
                c.put("logo_away", st.url(str(away, "logo")));
                command.add(c);
            }
            d.put("command", command);
            page.add(d);
        }
        Map<String, Object> answer = ok(page);
        answer.put("perpages", PER_PAGE);
        answer.put("totalevent", found.size());
        return answer;
    }

    private Object feedParams(int uid) {
        List<Map<String, String>> authors = new ArrayList<>();
        authors.add(option("0", "Все авторы"));
        for (JsonElement e : feeds.getAsJsonArray("subscriptions")) {
            JsonObject s = e.getAsJsonObject();
            if (s.get("user_id").getAsInt() == uid)
                authors.add(option(str(s, "author_id"), str(st.userById(s.get("author_id").getAsInt()), "name")));
        }
        Map<String, String> sports = new LinkedHashMap<>();
        sports.put("0", "Все виды спорта");
        for (JsonElement e : st.list("sports")) sports.put(str(e.getAsJsonObject(), "id"), str(e.getAsJsonObject(), "name"));
        Map<String, String> order = new LinkedHashMap<>();
        order.put("0", "Сначала новые");
        order.put("1", "Сначала старые");
        Map<String, String> types = new LinkedHashMap<>();
        types.put("0", "Все");
        types.put("1", "Одинары");
        types.put("2", "Экспрессы");
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("listauthor", Collections.singletonMap("list_value", authors));
        answer.put("sport", Collections.singletonMap("list_value", sports));
        answer.put("order", Collections.singletonMap("list_value", order));
        answer.put("type_odds", Collections.singletonMap("list_value", types));
        return answer;
    }

    private Object forecastAction(Req r) {
        JsonObject u = st.user(r);
        if (u == null) return error(NO_AUTH);
        int uid = u.get("id").getAsInt();
        String act = String.valueOf(r.get("act"));
        if ("exclude_all".equals(act)) {
            removeAll("favorites", uid, null, 0);
            return status("OK");
        }
        JsonObject fc = forecast(r.get("id"));
        if (fc == null) return error("Прогноз не найден");
        int fid = fc.get("id").getAsInt();
        JsonObject fav = find("favorites", uid, "forecast_id", fid);
        switch (act) {
            case "add_favorite":
                if (fav != null) return error("Прогноз уже в избранном");
                add("favorites", uid, "forecast_id", fid).addProperty("read", 0);
                return status("OK");
            case "read_favorite":
            case "unread_favorite":
                if (fav == null) return error("Прогноза нет в избранном");
                fav.addProperty("read", "read_favorite".equals(act) ? 1 : 0);
                return status("OK");
            case "exclude_favorite":
                removeAll("favorites", uid, "forecast_id", fid);
                return status("OK");
            case "read":
                if (find("rss_read", uid, "forecast_id", fid) == null) add("rss_read", uid, "forecast_id", fid);
                return status("OK");
            case "unread":
                removeAll("rss_read", uid, "forecast_id", fid);
                return status("OK");
            case "exclude":
                if (find("rss_hidden", uid, "forecast_id", fid) == null) add("rss_hidden", uid, "forecast_id", fid);
                return status("OK");
            default:
                return error("Неизвестное действие");
        }
    }

    // ---- subscriptions to authors

    private Object subscribe(Req r) {
        JsonObject u = st.user(r);
        if (u == null) return error(NO_AUTH);
        int uid = u.get("id").getAsInt();
        String act = String.valueOf(r.get("act"));
        if ("get_list_rss".equals(act)) {
            List<Map<String, Object>> list = new ArrayList<>();
            for (JsonElement e : feeds.getAsJsonArray("subscriptions")) {
                JsonObject s = e.getAsJsonObject();
                if (s.get("user_id").getAsInt() != uid) continue;
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("id", str(s, "author_id"));
                d.put("author_id", str(s, "author_id"));
                d.put("author", str(st.userById(s.get("author_id").getAsInt()), "name"));
                d.put("email", email(u));
                d.put("state_rss", s.get("rss").getAsInt());
                d.put("state_push", s.get("push").getAsInt());
                d.put("state_email", s.get("email").getAsInt());
                list.add(d);
            }
            if (list.isEmpty()) return error("Нет подписок");
            Map<String, Object> answer = ok(list);
            answer.put("totalevent", list.size());
            return answer;
        }
        if ("changeglobal_email".equals(act)) {
            String email = r.get("email");
            if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return error("Неверный e-mail");
            JsonObject emails = feeds.getAsJsonObject("emails");
            emails.addProperty(String.valueOf(uid), email);
            return status("OK");
        }
        if ("create_rss".equals(act)) {
            JsonObject author = st.userById(number(r.get("author_id")));
            if (author == null) return error("Автор не найден");
            int aid = author.get("id").getAsInt();
            if (aid == uid || find("subscriptions", uid, "author_id", aid) != null) return error("Вы уже подписались");
            JsonObject s = add("subscriptions", uid, "author_id", aid);
            s.addProperty("rss", 1);
            s.addProperty("push", 1);
            s.addProperty("email", 0);
            return status("OK");
        }
        int aid = number(r.get("id"));
        JsonObject s = find("subscriptions", uid, "author_id", aid);
        if (s == null) return error("Подписка не найдена");
        if ("delete".equals(act)) {
            removeAll("subscriptions", uid, "author_id", aid);
            return status("OK");
        }
        String channel = act.startsWith("activate_") ? act.substring("activate_".length()) : "";
        if (!s.has(channel) || "author_id".equals(channel) || "user_id".equals(channel)) return error("Неизвестное действие");
        s.addProperty(channel, 1 - s.get(channel).getAsInt());
        return status("OK");
    }

    // ---- push settings of this device: list_push is "[global,robobet,message,shop]" as setPushSettings sends it

    private Object getPush(Req r) {
        JsonObject u = st.user(r);
        if (u == null) return error(NO_AUTH);
        JsonObject p = st.pushes.get(device(r));
        String list = p != null && p.get("user_id").getAsInt() == u.get("id").getAsInt() && p.has("list_push")
                ? str(p, "list_push") : DEFAULT_PUSH;
        String[] v = list.replaceAll("[\\[\\] ]", "").split(",");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("global", Integer.parseInt(v[0]));
        data.put("robobet", Integer.parseInt(v[1]));
        data.put("message", Integer.parseInt(v[2]));
        data.put("shop", Integer.parseInt(v[3]));
        return ok(data);
    }

    private Object resetPush(Req r) {
        JsonObject u = st.user(r);
        if (u == null) return error(NO_AUTH);
        int uid = u.get("id").getAsInt();
        for (JsonObject p : st.pushes.values())
            if (p.get("user_id").getAsInt() == uid) p.addProperty("list_push", DEFAULT_PUSH);
        JsonObject p = st.pushes.computeIfAbsent(device(r), k -> new JsonObject());
        p.addProperty("user_id", uid);
        p.addProperty("list_push", DEFAULT_PUSH);
        if (r.get("push_id") != null) p.addProperty("push_id", r.get("push_id"));
        return status("OK");
    }

    // ---- helpers

    private List<JsonObject> forecasts(Predicate<JsonObject> keep, String order) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : st.list("forecasts"))
            if (keep.test(e.getAsJsonObject())) found.add(e.getAsJsonObject());
        Comparator<JsonObject> byDate = Comparator.comparingInt(fc -> fc.get("date_min").getAsInt());
        found.sort("1".equals(order) ? byDate : byDate.reversed());
        return found;
    }

    private static int page(Req r) {
        return number(r.get("page"));
    }

    private static <T> List<T> page(List<T> all, Req r) {
        int from = Math.min(all.size(), page(r) * PER_PAGE);
        return all.subList(from, Math.min(all.size(), from + PER_PAGE));
    }

    private JsonObject forecast(String id) {
        return byId("forecasts", number(id));
    }

    private JsonObject byId(String list, int id) {
        for (JsonElement e : st.list(list))
            if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        return null;
    }

    private JsonObject firstMatch(JsonObject fc) {
        return byId("matches", fc.getAsJsonArray("legs").get(0).getAsJsonObject().get("match_id").getAsInt());
    }

    private String teams(JsonObject m) {
        return str(byId("teams", m.get("home").getAsInt()), "name") + " - " + str(byId("teams", m.get("away").getAsInt()), "name");
    }

    private String command(JsonObject fc) {
        return "express".equals(str(fc, "type")) ? "Экспресс" : teams(firstMatch(fc));
    }

    private long matchDate(JsonObject fc) {
        return time(firstMatch(fc).get("start_min").getAsInt());
    }

    private long time(int minutes) {
        return start + minutes * 60L;
    }

    private static List<String> bets(JsonObject fc) {
        List<String> bets = new ArrayList<>();
        for (JsonElement e : fc.getAsJsonArray("legs")) bets.add(Store.BETS.get(str(e.getAsJsonObject(), "bet")));
        return bets;
    }

    private static double kf(JsonObject fc) {
        double kf = 1;
        for (JsonElement e : fc.getAsJsonArray("legs")) kf *= e.getAsJsonObject().get("odds").getAsDouble();
        return kf;
    }

    private static String kfText(JsonObject fc) {
        return String.format(Locale.US, "%.2f", kf(fc));
    }

    private static String rating(JsonObject fc) {
        int stake = fc.get("stake").getAsInt();
        String result = str(fc, "result");
        return "win".equals(result) ? "+" + Math.round(stake * (kf(fc) - 1)) : "lose".equals(result) ? "-" + stake : null;
    }

    private String score(JsonObject fc, int side) {
        JsonObject m = firstMatch(fc);
        return "express".equals(str(fc, "type")) || !m.has("score") || m.get("score").isJsonNull()
                ? "-" : m.getAsJsonArray("score").get(side).getAsString();
    }

    private boolean sameDay(String filter, long seconds) {
        try {
            SimpleDateFormat day = new SimpleDateFormat("dd-MM-yyyy zzz", Locale.US);
            long from = day.parse(filter).getTime() / 1000;
            return seconds >= from && seconds < from + 86400;
        } catch (ParseException e) {
            return true;
        }
    }

    private JsonObject find(String list, int uid, String key, int value) {
        for (JsonElement e : feeds.getAsJsonArray(list)) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("user_id").getAsInt() == uid && o.get(key).getAsInt() == value) return o;
        }
        return null;
    }

    private JsonObject add(String list, int uid, String key, int value) {
        JsonObject o = new JsonObject();
        o.addProperty("user_id", uid);
        o.addProperty(key, value);
        feeds.getAsJsonArray(list).add(o);
        return o;
    }

    private void removeAll(String list, int uid, String key, int value) {
        JsonArray a = feeds.getAsJsonArray(list);
        for (int i = a.size() - 1; i >= 0; i--) {
            JsonObject o = a.get(i).getAsJsonObject();
            if (o.get("user_id").getAsInt() == uid && (key == null || o.get(key).getAsInt() == value)) a.remove(i);
        }
    }

    private String email(JsonObject u) {
        JsonElement e = feeds.getAsJsonObject("emails").get(u.get("id").getAsString());
        return e != null ? e.getAsString() : str(u, "email");
    }

    private static Map<String, Object> filter(String name, String field, String type, String value, List<Map<String, String>> values) {
        Map<String, Object> f = new LinkedHashMap<>();
        f.put("name", name);
        f.put("name_field", field);
        f.put("type", type);
        f.put("value", value);
        if (values != null) f.put("list_value", values);
        return f;
    }

    private static Map<String, String> option(String id, String name) {
        Map<String, String> o = new LinkedHashMap<>();
        o.put("id", id);
        o.put("name", name);
        return o;
    }

    private static int number(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static double number(String s, double otherwise) {
        try {
            return Double.parseDouble(s.trim().replace(',', '.'));
        } catch (RuntimeException e) {
            return otherwise;
        }
    }

    private static String device(Req r) {
        return r.get("device_id") == null ? "" : r.get("device_id");
    }

    private static Map<String, Object> status(String status) {
        return Collections.singletonMap("status", status);
    }
}
