// Stand-in for the forecasts server: the profile actions (own and other users' profiles, bank charts, monthly rating, avatar, friends, players' boards).
package ru.lorlatia.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static ru.lorlatia.stubserver.Store.error;
import static ru.lorlatia.stubserver.Store.ok;
import static ru.lorlatia.stubserver.Store.str;

final class ProfileHandlers {
    private static final String NO_AUTH = "Ошибка авторизации";
    private static final ZoneId ZONE = ZoneId.systemDefault();
    private static final int PER_PAGE = 20;
    private static long start;
    private static int photos;

    private ProfileHandlers() {
    }

    static void register(StubServer server) {
        Store st = server.store;
        start = System.currentTimeMillis();

        server.on("user_profile/get_properties_my", r -> {
            JsonObject u = st.user(r);
            return u == null ? error(NO_AUTH) : ok(profile(st, u, u));
        });

        server.on("user_profile/get_properties", r -> {
            JsonObject u = userOf(st, r.get("uid"));
            return u == null ? error("Пользователь не найден") : ok(profile(st, u, st.user(r)));
        });

        server.on("user_profile/edit_photo", r -> {
            JsonObject u = st.user(r);
            if (u == null) return error(NO_AUTH);
            byte[] file = r.files.get("file");
            if (file == null || file.length == 0) return error("Нет файла");
            u.addProperty("foto", "/img/user" + u.get("id").getAsInt() + "_" + (++photos) + ".png");
            return Collections.singletonMap("status", "OK");
        });

        server.on("user_profile/set_status_friends", r -> {
            JsonObject u = st.user(r);
            JsonObject other = userOf(st, r.get("uid"));
            if (u == null) return error(NO_AUTH);
            if (other == null) return error("Пользователь не найден");
            int me = id(u), him = id(other);
            JsonObject link = link(st, me, him);
            switch (String.valueOf(r.get("status"))) {
                case "add":
                    if (link == null) {
                        link = new JsonObject();
                        link.addProperty("from", me);
                        link.addProperty("to", him);
                        link.addProperty("status", "request");
                        st.list("friends").add(link);
                    } else if (link.get("to").getAsInt() == me) {
                        link.addProperty("status", "friends");
                    }
                    break;
                case "approve":
                    if (link == null || link.get("to").getAsInt() != me) return error("Нет заявки");
                    link.addProperty("status", "friends");
                    break;
                case "delete":
                    if (link != null) st.list("friends").remove(link);
                    break;
                default:
                    return error("Неверное действие");
            }
            return Collections.singletonMap("status", "OK");
        });

        // The bank after each day of the last 30 ("month") or after each month since registration ("year"), newest first.
        server.on("user_profile/get_full_data", r -> {
            JsonObject u = userOf(st, r.get("uid"));
            if (u == null) return error("Пользователь не найден");
            List<Map<String, Object>> points = new ArrayList<>();
            LocalDate today = LocalDate.now(ZONE);
            if ("month".equals(r.get("type"))) {
                for (int i = 0; i < 30; i++) {
                    LocalDate day = today.minusDays(i);
                    points.add(point(st, u, day.plusDays(1), day.atStartOfDay(ZONE).toEpochSecond(), "day", day.toString()));
                }
            } else {
                YearMonth first = YearMonth.parse(str(u, "reg_date").substring(0, 7));
                for (YearMonth m = YearMonth.from(today); !m.isBefore(first); m = m.minusMonths(1))
                    points.add(point(st, u, m.plusMonths(1).atDay(1), m.atDay(1).atStartOfDay(ZONE).toEpochSecond(), "month", m.toString()));
            }
            Map<String, Object> answer = ok(points);
            answer.put("count", points.size());
            return answer;
        });

        // One row per month with settled forecasts, newest first.
        server.on("user_profile/get_rating", r -> {
            JsonObject u = userOf(st, r.get("uid"));
            if (u == null) return error("Пользователь не найден");
            Map<YearMonth, List<JsonObject>> months = new LinkedHashMap<>();
            for (JsonObject f : forecasts(st, id(u), null))
                months.computeIfAbsent(YearMonth.from(time(f).atZone(ZONE)), k -> new ArrayList<>()).add(f);
            List<YearMonth> keys = new ArrayList<>(months.keySet());
            keys.sort(Comparator.reverseOrder());
            List<Map<String, Object>> rows = new ArrayList<>();
            for (YearMonth m : keys) {
                Stats s = new Stats(months.get(m));
                if (s.settled() == 0) continue;
                Map<String, Object> row = s.row();
                row.put("id", m.toString());
                row.put("m", String.format("%02d", m.getMonthValue()));
                row.put("y", String.valueOf(m.getYear()));
                row.put("rating", String.valueOf(Math.round(s.profit)));
                row.put("profit", String.format(Locale.US, "%.1f", s.roi()));
                rows.add(row);
            }
            if (rows.isEmpty()) return error("Нет данных");
            Map<String, Object> answer = ok(rows);
            answer.put("totalevent", rows.size());
            answer.put("perpages", PER_PAGE);
            return answer;
        });
    }

    /** The players' boards: sports (act=get_param), stable / all / series for the 30 days up to date, global, popular. */
    static Object userRating(Store st, Req r) {
        if ("get_param".equals(r.get("act"))) {
            List<Map<String, Object>> sports = new ArrayList<>();
            sports.add(sport(0, "Все виды"));
            for (JsonElement e : st.list("sports"))
                sports.add(sport(e.getAsJsonObject().get("id").getAsInt(), str(e.getAsJsonObject(), "name")));
            return ok(Collections.singletonList(Collections.singletonMap("list_value", sports)));
        }
        String type = String.valueOf(r.get("type"));
        Instant to = r.get("date") == null || r.get("date").isEmpty() ? Instant.now() : Instant.ofEpochSecond(Long.parseLong(r.get("date")) + 1);
        Instant from = to.minus(Duration.ofDays(30));
        String sport = r.get("sport") == null || "0".equals(r.get("sport")) ? null : r.get("sport");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (JsonElement e : st.list("users")) {
            JsonObject u = e.getAsJsonObject();
            List<JsonObject> fs = forecasts(st, id(u), sport);
            if (!type.equals("global") && !type.equals("popular")) fs.removeIf(f -> time(f).isBefore(from) || time(f).isAfter(to));
            if (fs.isEmpty()) continue;
            Stats s = new Stats(fs);
            if (type.equals("stable") && (s.settled() == 0 || s.profit < 0)) continue;
            Map<String, Object> row = s.row();
            row.put(type.equals("series") || type.equals("popular") ? "iduser" : "id", u.get("id").getAsString());
            row.put("author", str(u, "name"));
            row.put("profit", String.valueOf(Math.round(s.profit)));
            row.put("profitall", String.valueOf(Math.round(s.profit)));
            row.put("rating", String.valueOf(Math.round(s.profit)));
            row.put("win_series", String.valueOf(s.series));
            row.put("count_subscribe", String.valueOf(followers(st, id(u), false)));
            row.put("count_email", String.valueOf(followers(st, id(u), true)));
            row.put("lastdate", s.last / 1000);
            rows.add(row);
        }
        Comparator<Map<String, Object>> order;
        if (type.equals("series")) order = Comparator.comparing(m -> Integer.parseInt((String) m.get("win_series")));
        else if (type.equals("popular")) order = Comparator.comparing(m -> Integer.parseInt((String) m.get("count_subscribe")));
        else if (type.equals("stable") || type.equals("all") || type.equals("global")) order = Comparator.comparing(m -> Long.parseLong((String) m.get("profit")));
        else return error("Неизвестный рейтинг " + type);
        rows.sort(order.reversed());
        for (int i = 0; i < rows.size(); i++) rows.get(i).put("num", String.valueOf(i + 1));
        int page = r.get("page") == null ? 0 : Integer.parseInt(r.get("page"));
        Map<String, Object> answer = ok(rows.subList(Math.min(rows.size(), page * PER_PAGE), Math.min(rows.size(), (page + 1) * PER_PAGE)));
        answer.put("totalevent", rows.size());
        answer.put("perpages", PER_PAGE);
        return answer;
    }

    /** set_comments with id 0 (ProfileEdtAboutDialog): the user's "about me". */
    static Object setAbout(JsonObject u, String text) {
        u.addProperty("info", text);
        return Collections.singletonMap("status", "OK");
    }

    /** ProfileRepsonceData of u as seen by viewer (null for a guest). */
    private static Map<String, Object> profile(Store st, JsonObject u, JsonObject viewer) {
        int uid = id(u);
        JsonObject seen = null;
        for (JsonElement e : st.list("profiles"))
            if (e.getAsJsonObject().get("user_id").getAsInt() == uid) seen = e.getAsJsonObject();
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("user_id", String.valueOf(uid));
        d.put("name", str(u, "name"));
        if (viewer != null && id(viewer) == uid) d.put("email", str(u, "email"));
        d.put("group_name", str(u, "group_name"));
        d.put("foto", st.url(str(u, "foto")));
        d.put("info", str(u, "info"));
        d.put("ubank", str(u, "ubank"));
        d.put("ucredit", str(u, "ucredit"));
        d.put("reg_date", str(u, "reg_date"));
        d.put("news_num", String.valueOf(forecasts(st, uid, null).size()));
        d.put("comm_num", String.valueOf(count(st.list("comments"), "user_id", uid)));
        int friends = 0;
        for (JsonElement e : st.list("friends")) {
            JsonObject l = e.getAsJsonObject();
            if ("friends".equals(str(l, "status")) && (l.get("from").getAsInt() == uid || l.get("to").getAsInt() == uid)) friends++;
        }
        d.put("count_friends", String.valueOf(friends));
        d.put("count_subscriber", String.valueOf(followers(st, uid, false)));
        d.put("offline", seen == null ? "off" : str(seen, "offline"));
        d.put("last_date", (start + (seen == null ? 0 : seen.get("last_min").getAsLong()) * 60000) / 1000);
        d.put("status_friends", viewer == null ? "add" : friendStatus(st, id(viewer), uid));
        return d;
    }

    /** The friend button the viewer sees: add, wait (request sent), approve (request received), delete (friends). */
    private static String friendStatus(Store st, int me, int him) {
        JsonObject l = link(st, me, him);
        if (l == null) return "add";
        if ("friends".equals(str(l, "status"))) return "delete";
        return l.get("from").getAsInt() == me ? "wait" : "approve";
    }

    private static JsonObject link(Store st, int a, int b) {
        for (JsonElement e : st.list("friends")) {
            JsonObject l = e.getAsJsonObject();
            int from = l.get("from").getAsInt(), to = l.get("to").getAsInt();
            if (from == a && to == b || from == b && to == a) return l;
        }
        return null;
    }

    private static int followers(Store st, int uid, boolean byEmail) {
        JsonObject feeds = st.seed.getAsJsonObject("feeds");
        if (feeds == null || !feeds.has("subscriptions")) return 0;
        int n = 0;
        for (JsonElement e : feeds.getAsJsonArray("subscriptions")) {
            JsonObject s = e.getAsJsonObject();
            if (s.get("author_id").getAsInt() == uid && (!byEmail || s.has("email") && s.get("email").getAsInt() == 1)) n++;
        }
        return n;
    }

    /** The bank at the moment "before": today's bank less the profit of forecasts settled since. */
    private static Map<String, Object> point(Store st, JsonObject u, LocalDate before, long unixdate, String type, String format) {
        long limit = before.atStartOfDay(ZONE).toInstant().toEpochMilli();
        double bank = Double.parseDouble(str(u, "ubank"));
        for (JsonObject f : forecasts(st, id(u), null))
            if (time(f).toEpochMilli() >= limit) bank -= profit(f);
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("sumrate", bank);
        p.put("unixdate", unixdate);
        p.put("type", type);
        p.put("format", format);
        return p;
    }

    private static Map<String, Object> sport(int id, String name) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", id);
        m.put("name", name);
        return m;
    }

    private static List<JsonObject> forecasts(Store st, int uid, String sport) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : st.list("forecasts")) {
            JsonObject f = e.getAsJsonObject();
            if (f.get("user_id").getAsInt() == uid && (sport == null || sport.equals(str(f, "sport_id")))) out.add(f);
        }
        out.sort(Comparator.comparing(ProfileHandlers::time));
        return out;
    }

    private static Instant time(JsonObject f) {
        return Instant.ofEpochMilli(start + f.get("date_min").getAsLong() * 60000);
    }

    private static double odds(JsonObject f) {
        double k = 1;
        for (JsonElement leg : f.getAsJsonArray("legs")) k *= leg.getAsJsonObject().get("odds").getAsDouble();
        return k;
    }

    private static double profit(JsonObject f) {
        String result = str(f, "result");
        double stake = f.get("stake").getAsDouble();
        return "win".equals(result) ? stake * (odds(f) - 1) : "lose".equals(result) ? -stake : 0;
    }

    private static JsonObject userOf(Store st, String id) {
        try {
            return id == null ? null : st.userById(Integer.parseInt(id.trim()));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static int id(JsonObject o) {
        return o.get("id").getAsInt();
    }

    private static int count(JsonArray list, String key, int value) {
        int n = 0;
        for (JsonElement e : list) if (e.getAsJsonObject().get(key).getAsInt() == value) n++;
        return n;
    }

    /** Counts of one user's forecasts (in time order). */
    private static final class Stats {
        int win, lose, draw, wait, series, run;
        double profit, stakes, kf;
        long last;

        Stats(List<JsonObject> fs) {
            for (JsonObject f : fs) {
                String result = str(f, "result");
                last = Math.max(last, time(f).toEpochMilli());
                if (result == null) {
                    wait++;
                    continue;
                }
                if ("win".equals(result)) win++;
                else if ("lose".equals(result)) lose++;
                else draw++;
                run = "win".equals(result) ? run + 1 : 0;
                series = Math.max(series, run);
                profit += profit(f);
                stakes += f.get("stake").getAsDouble();
                kf += odds(f);
            }
        }

        int settled() {
            return win + lose + draw;
        }

        double roi() {
            return stakes == 0 ? 0 : profit * 100 / stakes;
        }

        Map<String, Object> row() {
            int n = settled();
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("win", String.valueOf(win));
            m.put("lose", String.valueOf(lose));
            m.put("draw", String.valueOf(draw));
            m.put("wait", String.valueOf(wait));
            m.put("approve", String.valueOf(n));
            m.put("proc", String.valueOf(n == 0 ? 0 : win * 100 / n));
            m.put("roi", String.format(Locale.US, "%.1f", roi()));
            m.put("avgkf", String.format(Locale.US, "%.2f", n == 0 ? 0 : kf / n));
            m.put("avgsum", String.valueOf(n == 0 ? 0 : Math.round(stakes / n)));
            return m;
        }
    }
}
