// Stand-in for the forecasts server: the news actions (forecast feed and its categories, full forecasts, comments, teams' last games, the match field animation).
package ru.lorlatia.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static ru.lorlatia.stubserver.Store.error;
import static ru.lorlatia.stubserver.Store.ok;
import static ru.lorlatia.stubserver.Store.str;

final class NewsHandlers {
    private static final int PER_PAGE = 10;
    /** the feed's page: small, so that the seed's forecasts take more than one */
    private static final int FEED_PAGE = 3;
    private final Store st;
    private final long start = System.currentTimeMillis() / 1000;
    /** forecast id -> views since the server started */
    private final Map<Integer, Integer> views = new HashMap<>();

    private NewsHandlers(Store st) {
        this.st = st;
    }

    static void register(StubServer server) {
        NewsHandlers n = new NewsHandlers(server.store);
        // getListNews (page, category_id, date window), getMyForecast (user_id) and getForecastUser (user_id, dates, page).
        server.on("get_list_news", n::listNews);
        server.on("get_list_news_cat", r -> n.categories());
        server.on("get_full_news", n::fullNews);
        server.on("get_comments", n::comments);
        server.on("set_comments", n::addComment);
        server.on("get_h2h", n::lastGames);
        server.on("get_animation", n::animation);
    }

    // ---- feed

    private Object listNews(Req r) {
        String cat = r.get("category_id"), user = r.get("user_id");
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : st.list("forecasts")) {
            JsonObject fc = e.getAsJsonObject();
            long added = time(fc.get("date_min").getAsInt());
            if (user != null && !user.equals(str(fc, "user_id"))) continue;
            if (r.get("date_from") != null && added < Long.parseLong(r.get("date_from"))) continue;
            if (r.get("date_to") != null && added > Long.parseLong(r.get("date_to"))) continue;
            if (cat != null && !inCategory(fc, cat)) continue;
            found.add(fc);
        }
        found.sort(Comparator.comparingInt((JsonObject fc) -> fc.get("date_min").getAsInt()).reversed());
        // getMyForecast sends no page: a user's own forecasts are answered whole.
        int size = r.get("page") == null ? found.size() : FEED_PAGE;
        List<Map<String, Object>> rows = new ArrayList<>();
        for (JsonObject fc : page(found, r, size)) rows.add(row(fc));
        return found.isEmpty() ? error("Прогнозов нет") : paged(rows, size);
    }

    // category_id is a category id, "<category>.s<sport>" or "<category>.l<league>".
    private boolean inCategory(JsonObject fc, String id) {
        String[] p = id.split("\\.");
        JsonObject c = byId("news_categories", Integer.parseInt(p[0]));
        if (c == null || !str(c, "group_name").equals(str(author(fc), "group_name"))) return false;
        if (p.length == 1) return true;
        int want = Integer.parseInt(p[1].substring(1));
        for (JsonObject m : matches(fc)) {
            JsonObject l = byId("leagues", m.get("league_id").getAsInt());
            if (p[1].startsWith("l") ? l.get("id").getAsInt() == want : l.get("sport_id").getAsInt() == want) return true;
        }
        return false;
    }

    private Object categories() {
        Map<String, Object> data = new LinkedHashMap<>();
        for (JsonElement e : st.list("news_categories")) {
            String id = str(e.getAsJsonObject(), "id");
            List<Map<String, Object>> sports = new ArrayList<>();
            for (JsonElement s : st.list("sports")) {
                List<Map<String, Object>> leagues = new ArrayList<>();
                for (JsonElement l : st.list("leagues"))
                    if (str(l.getAsJsonObject(), "sport_id").equals(str(s.getAsJsonObject(), "id")))
                        leagues.add(item(id + ".l" + str(l.getAsJsonObject(), "id"), str(l.getAsJsonObject(), "name"), null));
                sports.add(item(id + ".s" + str(s.getAsJsonObject(), "id"), str(s.getAsJsonObject(), "name"), leagues));
            }
            data.put(str(e.getAsJsonObject(), "key"), item(id, null, sports));
        }
        return ok(data);
    }

    private static Map<String, Object> item(String id, String name, List<Map<String, Object>> list) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", id);
        if (name != null) m.put("name", name);
        if (list != null) m.put("list", list);
        return m;
    }

    /** One forecast in the shape of ListNewsResponse.Data, ForecastPersonResponceData and the full-news models. */
    private Map<String, Object> row(JsonObject fc) {
        JsonObject author = author(fc);
        List<JsonObject> ms = matches(fc);
        JsonObject first = ms.get(0);
        boolean express = "express".equals(str(fc, "type"));
        List<String> leagues = new ArrayList<>(), odds = new ArrayList<>(), kfs = new ArrayList<>();
        List<Map<String, Object>> command = new ArrayList<>();
        JsonArray legs = fc.getAsJsonArray("legs");
        for (int i = 0; i < legs.size(); i++) {
            JsonObject leg = legs.get(i).getAsJsonObject(), m = ms.get(i);
            JsonObject home = byId("teams", m.get("home").getAsInt()), away = byId("teams", m.get("away").getAsInt());
            leagues.add(str(byId("leagues", m.get("league_id").getAsInt()), "name"));
            odds.add(Store.BETS.get(str(leg, "bet")));
            kfs.add(String.format(Locale.US, "%.2f", leg.get("odds").getAsDouble()));
            Map<String, Object> c = new LinkedHashMap<>();
            c.put("home", str(home, "name"));
            c.put("away", str(away, "name"));
            c.put("logo_home", st.url(str(home, "logo")));
            c.put("logo_away", st.url(str(away, "logo")));
            c.put("date", time(m.get("start_min").getAsInt()));
            c.put("full_result", finished(m) ? score(m, 0) + ":" + score(m, 1) : "Wait");
            command.add(c);
        }
        Integer rating = "win".equals(str(fc, "result")) ? Integer.valueOf(1) : "lose".equals(str(fc, "result")) ? Integer.valueOf(-1) : null;
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("id", str(fc, "id"));
        d.put("type", express ? "express" : "prognoz");
        d.put("date", time(first.get("start_min").getAsInt()));
        d.put("date_add", time(fc.get("date_min").getAsInt()));
        d.put("result", !express && finished(first) ? score(first, 0) + ":" + score(first, 1) : "");
        d.put("res1", express || !finished(first) ? "-" : score(first, 0));
        d.put("res2", express || !finished(first) ? "-" : score(first, 1));
        d.put("rating", rating);
        d.put("link_kf", str(byId("bookmakers", fc.get("bk_id").getAsInt()), "site"));
        d.put("league", leagues);
        d.put("odds", odds);
        d.put("kf_express", kfs);
        d.put("command", command);
        d.put("user_id", str(author, "id"));
        d.put("author", str(author, "name"));
        d.put("text", str(fc, "text"));
        d.put("kf", String.format(Locale.US, "%.2f", kf(fc)));
        d.put("sum", str(fc, "stake"));
        d.put("user_rating", userRating(author.get("id").getAsInt()));
        d.put("view_num", String.valueOf(views(fc)));
        d.put("comm_num", String.valueOf(comments(fc.get("id").getAsInt()).size()));
        d.put("user_bank", Double.parseDouble(str(author, "ubank")));
        return d;
    }

    /** Return on stakes in percent of the author's settled forecasts, signed: "+12", "-5", "0". */
    private String userRating(int userId) {
        double staked = 0, profit = 0;
        for (JsonElement e : st.list("forecasts")) {
            JsonObject fc = e.getAsJsonObject();
            String result = str(fc, "result");
            if (fc.get("user_id").getAsInt() != userId || result == null) continue;
            int stake = fc.get("stake").getAsInt();
            staked += stake;
            profit += "win".equals(result) ? stake * (kf(fc) - 1) : -stake;
        }
        long pct = staked == 0 ? 0 : Math.round(profit / staked * 100);
        return pct > 0 ? "+" + pct : String.valueOf(pct);
    }

    // ---- full forecast: the row plus, for a signed-in user, the two flags of the detail screens'
    // icons ("rss" drives the add-forecast icon, "favorites" the subscribe-to-author icon).

    private Object fullNews(Req r) {
        JsonObject fc = byId("forecasts", number(r.get("id")));
        if (fc == null) return error("Прогноз не найден");
        JsonObject u = st.user(r);
        Map<String, Object> d = row(fc);
        if (u == null) {
            views.merge(fc.get("id").getAsInt(), 1, Integer::sum);
        } else {
            JsonObject feeds = st.seed.getAsJsonObject("feeds");
            d.put("rss", has(feeds, "favorites", u, "forecast_id", fc.get("id").getAsInt()) ? "1" : "0");
            d.put("favorites", has(feeds, "subscriptions", u, "author_id", fc.get("user_id").getAsInt()) ? "1" : "0");
        }
        return ok(d);
    }

    private static boolean has(JsonObject feeds, String list, JsonObject u, String key, int value) {
        for (JsonElement e : feeds.getAsJsonArray(list)) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("user_id").getAsInt() == u.get("id").getAsInt() && o.get(key).getAsInt() == value) return true;
        }
        return false;
    }

    private int views(JsonObject fc) {
        return views.getOrDefault(fc.get("id").getAsInt(), 0);
    }

    // ---- comments

    private Object comments(Req r) {
        List<JsonObject> all = comments(number(r.get("id")));
        all.sort(Comparator.comparingInt((JsonObject c) -> c.get("date_min").getAsInt()).reversed());
        SimpleDateFormat fmt = new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.US);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (JsonObject c : page(all, r, PER_PAGE)) {
            JsonObject u = st.userById(c.get("user_id").getAsInt());
            String foto = str(u, "foto");
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("user_id", str(u, "id"));
            d.put("author", str(u, "name"));
            d.put("foto", foto == null ? "" : foto.substring(foto.lastIndexOf('/') + 1));
            d.put("date", fmt.format(new Date(time(c.get("date_min").getAsInt()) * 1000)));
            d.put("text", str(c, "text"));
            rows.add(d);
        }
        return all.isEmpty() ? error("Комментариев нет") : paged(rows, PER_PAGE);
    }

    private List<JsonObject> comments(int forecastId) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : st.list("comments"))
            if (e.getAsJsonObject().get("forecast_id").getAsInt() == forecastId) found.add(e.getAsJsonObject());
        return found;
    }

    private Object addComment(Req r) {
        JsonObject u = st.user(r);
        if (u == null) return error("Ошибка авторизации");
        if ("0".equals(r.get("id"))) return ProfileHandlers.setAbout(u, r.get("comments"));
        JsonObject fc = byId("forecasts", number(r.get("id")));
        if (fc == null) return error("Прогноз не найден");
        String text = r.get("comments") == null ? "" : r.get("comments").trim();
        if (text.isEmpty()) return error("Пустой комментарий");
        int id = 0;
        for (JsonElement e : st.list("comments")) id = Math.max(id, e.getAsJsonObject().get("id").getAsInt());
        JsonObject c = new JsonObject();
        c.addProperty("id", id + 1);
        c.addProperty("forecast_id", fc.get("id").getAsInt());
        c.addProperty("user_id", u.get("id").getAsInt());
        c.addProperty("date_min", (System.currentTimeMillis() / 1000 - start) / 60);
        c.addProperty("text", text);
        st.list("comments").add(c);
        return Collections.singletonMap("status", "OK");
    }

    // ---- last games of the two teams of a forecast's leg (num 0 or 1 is the first) or of a Robobet pick (type turnir)

    /** The match that getLastGames / getAnalyticsNewsH2H / getAnimation name by (id, type, num). */
    static JsonObject match(Store st, String id, String type, String num) {
        NewsHandlers n = new NewsHandlers(st);
        if ("turnir".equals(type)) {
            JsonObject pick = n.byId("robobets", number(id));
            return pick == null ? null : n.byId("matches", pick.get("match_id").getAsInt());
        }
        JsonObject fc = n.byId("forecasts", number(id));
        if (fc == null) return null;
        List<JsonObject> ms = n.matches(fc);
        return ms.get(Math.min(Math.max(number(num) - 1, 0), ms.size() - 1));
    }

    private Object lastGames(Req r) {
        JsonObject m = match(st, r.get("id"), r.get("type"), r.get("num"));
        if (m == null) return error("Матч не найден");
        int home = m.get("home").getAsInt(), away = m.get("away").getAsInt();
        String sub = String.valueOf(r.get("sub_type"));
        List<Map<String, Object>> games = new ArrayList<>();
        for (JsonObject g : past()) {
            int gh = g.get("home").getAsInt(), ga = g.get("away").getAsInt();
            boolean keep = "home".equals(sub) ? gh == home || ga == home
                    : "away".equals(sub) ? gh == away || ga == away
                    : gh == home && ga == away || gh == away && ga == home;
            if (!keep) continue;
            int s1 = Integer.parseInt(score(g, 0)), s2 = Integer.parseInt(score(g, 1));
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("date", time(g.get("start_min").getAsInt()));
            d.put("home", str(byId("teams", gh), "name"));
            d.put("away", str(byId("teams", ga), "name"));
            d.put("res1", String.valueOf(s1));
            d.put("res2", String.valueOf(s2));
            d.put("winner", s1 > s2 ? "home" : s1 < s2 ? "away" : "draw");
            games.add(d);
        }
        Map<String, Object> name = new LinkedHashMap<>();
        name.put("home", str(byId("teams", home), "name"));
        name.put("away", str(byId("teams", away), "name"));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("name", name);
        List<Map<String, Object>> shown = page(games, r, PER_PAGE);
        data.put("home".equals(sub) || "away".equals(sub) ? sub : "h2h", shown);
        Map<String, Object> answer = ok(data);
        answer.put("perpages", PER_PAGE);
        answer.put("totalevent", shown.size());
        return answer;
    }

    /** Finished games, newest first: the seed's past results and the finished matches. */
    private List<JsonObject> past() {
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : st.list("matches"))
            if (finished(e.getAsJsonObject())) all.add(e.getAsJsonObject());
        for (JsonElement e : st.list("past_results")) all.add(e.getAsJsonObject());
        all.sort(Comparator.comparingInt((JsonObject g) -> g.get("start_min").getAsInt()).reversed());
        return all;
    }

    // ---- field animation of a Robobet pick's match (getAnimation sends the pick id as idmatch)

    private Object animation(Req r) {
        JsonObject m = match(st, r.get("idmatch"), "turnir", null);
        if (m == null) return error("Матч не найден");
        String home = str(byId("teams", m.get("home").getAsInt()), "name");
        String away = str(byId("teams", m.get("away").getAsInt()), "name");
        String score = m.has("score") && !m.get("score").isJsonNull() ? score(m, 0) + " : " + score(m, 1) : "- : -";
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("block", "<body><div class=\"field\" data-status=\"" + str(m, "status") + "\">"
                + home + " " + score + " " + away + "</div></body>");
        data.put("link", st.url("/img/field" + str(m, "id") + ".png"));
        return ok(data);
    }

    // ---- helpers

    private long time(int minutes) {
        return start + minutes * 60L;
    }

    private static Map<String, Object> paged(List<Map<String, Object>> rows, int size) {
        Map<String, Object> answer = ok(rows);
        answer.put("perpages", size);
        answer.put("totalevent", rows.size());
        return answer;
    }

    private static <T> List<T> page(List<T> all, Req r, int size) {
        int from = Math.min(all.size(), number(r.get("page")) * size);
        return all.subList(from, Math.min(all.size(), from + size));
    }

    private JsonObject author(JsonObject fc) {
        return st.userById(fc.get("user_id").getAsInt());
    }

    private List<JsonObject> matches(JsonObject fc) {
        List<JsonObject> ms = new ArrayList<>();
        for (JsonElement e : fc.getAsJsonArray("legs")) ms.add(byId("matches", e.getAsJsonObject().get("match_id").getAsInt()));
        return ms;
    }

    private static double kf(JsonObject fc) {
        double kf = 1;
        for (JsonElement e : fc.getAsJsonArray("legs")) kf *= e.getAsJsonObject().get("odds").getAsDouble();
        return kf;
    }

    private static boolean finished(JsonObject m) {
        return "finished".equals(str(m, "status"));
    }

    private static String score(JsonObject m, int side) {
        return m.getAsJsonArray("score").get(side).getAsString();
    }

    private JsonObject byId(String list, int id) {
        for (JsonElement e : st.list(list))
            if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        return null;
    }

    private static int number(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
