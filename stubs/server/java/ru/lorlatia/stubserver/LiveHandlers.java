// Stand-in for the forecasts server: the live actions (Robobet sports and picks, live sports, leagues, matches and scores, the "livescores" WAMP topic).
package ru.lorlatia.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static ru.lorlatia.stubserver.Store.error;
import static ru.lorlatia.stubserver.Store.ok;
import static ru.lorlatia.stubserver.Store.str;

public final class LiveHandlers {
    private static final String[] OUTCOMES = {"home", "draw", "away"};
    private static final String[] LABELS = {"П1", "X", "П2"};
    private static final String[] ODDS = {"p1", "x", "p2"};
    /** The server's start: seed times are minutes from it. */
    private static volatile long t0;

    private LiveHandlers() {
    }

    static void register(StubServer server) {
        Store st = server.store;
        t0 = System.currentTimeMillis();

        server.on("get_robobet_sport", r -> {
            List<Map<String, Object>> games = new ArrayList<>();
            for (JsonElement e : st.list("sports")) {
                JsonObject s = e.getAsJsonObject();
                for (JsonElement p : st.list("robobets"))
                    if (sportOf(st, match(st, p.getAsJsonObject())) == s.get("id").getAsInt()) {
                        games.add(game(s));
                        break;
                    }
            }
            return ok(games);
        });

        // sport id and date yyyy-MM-dd: the picks of that sport's matches starting that day.
        server.on("get_robobet", r -> {
            long[] day = day(LocalDate.parse(r.get("date")));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (JsonElement e : st.list("robobets")) {
                JsonObject p = e.getAsJsonObject();
                JsonObject m = match(st, p);
                if (String.valueOf(sportOf(st, m)).equals(r.get("sport")) && in(m, day)) rows.add(pick(st, p, m));
            }
            return ok(rows);
        });

        server.on("get_time_listen", r -> ok(st.seed.get("live_listen")));

        server.on("get_live_result", r -> liveScores(st));

        server.on("get_sport_result", r -> {
            List<Map<String, Object>> games = new ArrayList<>();
            for (JsonElement e : st.list("sports")) {
                JsonObject s = e.getAsJsonObject();
                for (JsonElement m : st.list("matches"))
                    if (sportOf(st, m.getAsJsonObject()) == s.get("id").getAsInt()) {
                        games.add(game(s));
                        break;
                    }
            }
            return ok(games);
        });

        // act=get_league: the sport's leagues with matches that day (date in epoch seconds, today if empty);
        // act=get_live_match: the sport's live matches by league; act=get_match: one league's matches that day.
        server.on("get_shedule_result", r -> {
            String act = r.get("act");
            long[] day = empty(r.get("date")) ? day(LocalDate.now())
                    : day(Instant.ofEpochSecond(Long.parseLong(r.get("date"))).atZone(ZoneId.systemDefault()).toLocalDate());
            Map<Integer, List<JsonObject>> byLeague = new LinkedHashMap<>();
            for (JsonElement e : st.list("matches")) {
                JsonObject m = e.getAsJsonObject();
                boolean wanted = "get_live_match".equals(act) ? "live".equals(str(m, "status"))
                        : in(m, day) && ("get_league".equals(act) || m.get("league_id").getAsString().equals(r.get("league_id")));
                if (wanted && String.valueOf(sportOf(st, m)).equals(r.get("sport")))
                    byLeague.computeIfAbsent(m.get("league_id").getAsInt(), k -> new ArrayList<>()).add(m);
            }
            List<Map<String, Object>> data = new ArrayList<>();
            for (Map.Entry<Integer, List<JsonObject>> e : byLeague.entrySet()) {
                JsonObject l = byId(st, "leagues", e.getKey());
                Map<String, Object> row = new LinkedHashMap<>();
                if ("get_league".equals(act)) {
                    int live = 0;
                    for (JsonObject m : e.getValue()) if ("live".equals(str(m, "status"))) live++;
                    row.put("id", l.get("id").getAsString());
                    row.put("league_id", l.get("id").getAsString());
                    row.put("league", str(l, "name"));
                    row.put("count", e.getValue().size());
                    row.put("count_live", live);
                } else {
                    List<Map<String, Object>> matches = new ArrayList<>();
                    for (JsonObject m : e.getValue()) matches.add(scheduleMatch(st, m, l));
                    row.put("league", str(l, "name"));
                    row.put("lolo_league", st.url(str(l, "logo")));
                    row.put("data", matches);
                }
                data.add(row);
            }
            // the leagues of a day without matches: "Error", on which All games shows "Нет матчей"
            if (data.isEmpty() && "get_league".equals(act)) return error("Матчей нет");
            return ok(data);
        });

        // A live feed sends the live matches' current results every few seconds, not only on a goal.
        server.every(3, () -> publishScores(server));
    }

    /** Sets a match's score and publishes the live scores on "livescores", as the live feed does on a goal. */
    public static void setScore(StubServer server, int matchId, int home, int away) {
        synchronized (server.store) {
            JsonArray score = new JsonArray();
            score.add(home);
            score.add(away);
            byId(server.store, "matches", matchId).add("score", score);
        }
        publishScores(server);
    }

    /** Publishes the live matches' scores on "livescores". */
    private static void publishScores(StubServer server) {
        Object scores;
        synchronized (server.store) {
            scores = liveScores(server.store);
        }
        server.wamp().publish("livescores", scores);
    }

    /** Sets how the app is told to follow live scores: "socket", or "time" polling every interval seconds. */
    public static void setListen(StubServer server, String type, int interval) {
        synchronized (server.store) {
            JsonObject listen = server.store.seed.getAsJsonObject("live_listen");
            listen.addProperty("type", type);
            listen.addProperty("interval", interval);
        }
    }

    /** A match's score as {home, away}, or null before it starts. */
    public static int[] score(StubServer server, int matchId) {
        synchronized (server.store) {
            JsonElement s = byId(server.store, "matches", matchId).get("score");
            return s == null || s.isJsonNull() ? null : new int[]{s.getAsJsonArray().get(0).getAsInt(), s.getAsJsonArray().get(1).getAsInt()};
        }
    }

    /** A match's start in epoch milliseconds. */
    public static long start(StubServer server, int matchId) {
        synchronized (server.store) {
            return start(byId(server.store, "matches", matchId));
        }
    }

    /** LiveResultResponse / LiveResultResponseSocket: the live matches' scores. */
    private static Map<String, Object> liveScores(Store st) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonElement e : st.list("matches")) {
            JsonObject m = e.getAsJsonObject();
            if (!"live".equals(str(m, "status"))) continue;
            String[] res = res(m);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("date", String.valueOf(start(m) / 1000));
            row.put("finished", false);
            row.put("name", team(st, m, "home") + " - " + team(st, m, "away"));
            row.put("league", str(byId(st, "leagues", m.get("league_id").getAsInt()), "name"));
            row.put("id", m.get("id").getAsString());
            row.put("result", res[0] + ":" + res[1]);
            row.put("res1", res[0]);
            row.put("res2", res[1]);
            row.put("livetime", String.valueOf(Math.max(0, (System.currentTimeMillis() - start(m)) / 60000)));
            list.add(row);
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("cat", "live");
        answer.put("list", list);
        return answer;
    }

    /** RobobetData: one pick of the robot with the match's odds and score. */
    private static Map<String, Object> pick(Store st, JsonObject p, JsonObject m) {
        int outcome = Arrays.asList(OUTCOMES).indexOf(str(p, "pick"));
        JsonArray percent = p.getAsJsonArray("percent");
        int best = 0;
        for (int i = 1; i < 3; i++) if (percent.get(i).getAsInt() > percent.get(best).getAsInt()) best = i;
        JsonObject odds = m.getAsJsonObject("odds").getAsJsonObject("1");
        String[] res = res(m);
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", p.get("id").getAsInt());
        row.put("date", String.valueOf(start(m) / 1000));
        row.put("home", team(st, m, "home"));
        row.put("away", team(st, m, "away"));
        row.put("odds", LABELS[outcome]);
        row.put("result", "-".equals(res[0]) ? "-" : res[0] + ":" + res[1]);
        row.put("result_home", res[0]);
        row.put("result_away", res[1]);
        for (int i = 0; i < 3; i++) {
            row.put("kf_" + OUTCOMES[i], odds.has(ODDS[i]) ? String.format(Locale.US, "%.2f", odds.get(ODDS[i]).getAsDouble()) : "-");
            row.put("percent_" + OUTCOMES[i], percent.get(i).getAsString());
            row.put("percent_" + OUTCOMES[i] + "_color", i == best ? "#c8e6c9" : "#f5f5f5");
        }
        row.put("winner", OUTCOMES[outcome]);
        row.put("logo_home", st.url(str(byId(st, "teams", m.get("home").getAsInt()), "logo")));
        row.put("logo_away", st.url(str(byId(st, "teams", m.get("away").getAsInt()), "logo")));
        boolean won = "finished".equals(str(m, "status")) && outcome == Integer.signum(Integer.parseInt(res[1]) - Integer.parseInt(res[0])) + 1;
        row.put("rating", won ? "1" : "-1");
        JsonObject l = byId(st, "leagues", m.get("league_id").getAsInt());
        row.put("league", str(l, "name"));
        row.put("logo_league", st.url(str(l, "logo")));
        row.put("date_add", t0 / 1000 + p.get("date_add_min").getAsLong() * 60);
        row.put("id_live", m.get("id").getAsString());
        return row;
    }

    /** LiveMatchesResponse.Data.Match. */
    private static Map<String, Object> scheduleMatch(Store st, JsonObject m, JsonObject l) {
        String[] res = res(m);
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", m.get("id").getAsString());
        row.put("league_id", l.get("id").getAsString());
        row.put("league", str(l, "name"));
        row.put("sport", str(byId(st, "sports", l.get("sport_id").getAsInt()), "name"));
        row.put("date", String.valueOf(start(m) / 1000));
        row.put("home", team(st, m, "home"));
        row.put("away", team(st, m, "away"));
        row.put("res1", res[0]);
        row.put("res2", res[1]);
        row.put("live", "live".equals(str(m, "status")) ? "1" : "0");
        row.put("end", "finished".equals(str(m, "status")) ? 1 : 0);
        row.put("fullresult", res[0] + ":" + res[1]);
        return row;
    }

    private static Map<String, Object> game(JsonObject sport) {
        Map<String, Object> g = new LinkedHashMap<>();
        g.put("id", sport.get("id").getAsString());
        g.put("name", str(sport, "name"));
        return g;
    }

    private static String[] res(JsonObject m) {
        JsonElement s = m.get("score");
        return s == null || s.isJsonNull() ? new String[]{"-", "-"}
                : new String[]{s.getAsJsonArray().get(0).getAsString(), s.getAsJsonArray().get(1).getAsString()};
    }

    private static JsonObject match(Store st, JsonObject pick) {
        return byId(st, "matches", pick.get("match_id").getAsInt());
    }

    private static int sportOf(Store st, JsonObject m) {
        return byId(st, "leagues", m.get("league_id").getAsInt()).get("sport_id").getAsInt();
    }

    private static String team(Store st, JsonObject m, String side) {
        return str(byId(st, "teams", m.get(side).getAsInt()), "name");
    }

    private static JsonObject byId(Store st, String list, int id) {
        for (JsonElement e : st.list(list))
            if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        return null;
    }

    private static long start(JsonObject m) {
        return t0 + m.get("start_min").getAsLong() * 60000;
    }

    /** Start and end of a local day in epoch milliseconds. */
    private static long[] day(LocalDate d) {
        ZoneId z = ZoneId.systemDefault();
        return new long[]{d.atStartOfDay(z).toInstant().toEpochMilli(), d.plusDays(1).atStartOfDay(z).toInstant().toEpochMilli()};
    }

    private static boolean in(JsonObject m, long[] day) {
        return start(m) >= day[0] && start(m) < day[1];
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }
}
