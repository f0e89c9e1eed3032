// Stand-in for the forecasts server: the analytics actions (sports, leagues, matches, head-to-head; odds are TopHandlers' get_kf) and the bookmaker rating.
package ru.lorlatia.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static ru.lorlatia.stubserver.Store.error;
import static ru.lorlatia.stubserver.Store.ok;
import static ru.lorlatia.stubserver.Store.str;

final class AnalyticsHandlers {
    private AnalyticsHandlers() {
    }

    static void register(StubServer server) {
        Store st = server.store;
        long t0 = System.currentTimeMillis() / 1000;

        server.on("get_sport_analytics", r -> {
            List<Map<String, Object>> data = new ArrayList<>();
            for (JsonElement e : st.list("sports")) {
                JsonObject s = e.getAsJsonObject();
                if (upcoming(st, t0, str(s, "id"), null, Integer.MAX_VALUE / 60, null).isEmpty()) continue;
                Map<String, Object> g = new LinkedHashMap<>();
                g.put("id", str(s, "id"));
                g.put("name", str(s, "name"));
                data.add(g);
            }
            return ok(data);
        });

        server.on("get_match_analytics/league", r -> {
            int hour = Integer.parseInt(r.get("hour"));
            List<Map<String, Object>> data = new ArrayList<>();
            for (JsonElement e : st.list("leagues")) {
                JsonObject l = e.getAsJsonObject();
                if (upcoming(st, t0, r.get("idsport"), str(l, "id"), hour, r.get("idbk")).isEmpty()) continue;
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("idleague", str(l, "id"));
                m.put("league", str(l, "name"));
                m.put("idsport", r.get("idsport"));
                m.put("idbk", Integer.parseInt(r.get("idbk")));
                m.put("hour", hour);
                data.add(m);
            }
            return ok(data);
        });

        server.on("get_match_analytics/match", r -> {
            List<Map<String, Object>> data = new ArrayList<>();
            for (JsonObject m : upcoming(st, t0, r.get("idsport"), r.get("idleague"), Integer.parseInt(r.get("hour")), r.get("idbk"))) {
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("idmatch", str(m, "id"));
                d.put("home", str(team(st, m.get("home").getAsInt()), "name"));
                d.put("away", str(team(st, m.get("away").getAsInt()), "name"));
                d.put("date", String.valueOf(t0 + m.get("start_min").getAsLong() * 60));
                data.add(d);
            }
            return ok(data);
        });

        server.on("get_h2h_analytics", r -> {
            JsonObject match = r.get("type_odds") != null ? NewsHandlers.match(st, r.get("id"), r.get("type_odds"), r.get("num"))
                    : byId(st.list("matches"), r.get("id"));
            if (match == null) return error("Матч не найден");
            int home = match.get("home").getAsInt(), away = match.get("away").getAsInt();
            JsonObject th = team(st, home), ta = team(st, away);
            List<JsonObject> past = new ArrayList<>();
            for (JsonElement e : st.list("matches"))
                if ("finished".equals(str(e.getAsJsonObject(), "status"))) past.add(e.getAsJsonObject());
            for (JsonElement e : st.list("past_results")) past.add(e.getAsJsonObject());
            past.sort((a, b) -> Long.compare(b.get("start_min").getAsLong(), a.get("start_min").getAsLong()));
            boolean total = "total".equals(r.get("type"));

            Map<String, Object> dh = teamStats(past, home, total), da = teamStats(past, away, total);
            List<Map<String, Object>> meetings = new ArrayList<>();
            int h2hGoals = 0;
            for (JsonObject m : past) {
                int mh = m.get("home").getAsInt(), ma = m.get("away").getAsInt();
                if (!(mh == home && ma == away || mh == away && ma == home)) continue;
                int g1 = goals(m, 0), g2 = goals(m, 1);
                h2hGoals += g1 + g2;
                JsonObject lh = team(st, mh), la = team(st, ma);
                Map<String, Object> h = new LinkedHashMap<>();
                h.put("date", String.valueOf(t0 + m.get("start_min").getAsLong() * 60));
                h.put("league", str(byId(st.list("leagues"), str(m, "league_id")), "name"));
                h.put("home", str(lh, "name"));
                h.put("away", str(la, "name"));
                h.put("fullresult", g1 + ":" + g2);
                h.put("res1", String.valueOf(g1));
                h.put("res2", String.valueOf(g2));
                h.put("winner", g1 > g2 ? "home" : g1 < g2 ? "away" : "draw");
                h.put("logo_home", st.url(str(lh, "logo")));
                h.put("logo_away", st.url(str(la, "logo")));
                h.put("tsportid", str(byId(st.list("leagues"), str(m, "league_id")), "sport_id"));
                h.put("thomeid", String.valueOf(mh));
                h.put("tawayid", String.valueOf(ma));
                meetings.add(h);
            }
            String avgH2h = meetings.isEmpty() ? "0" : fmt((float) h2hGoals / meetings.size());
            Map<String, Object> h2h = new LinkedHashMap<>();
            h2h.put("h2h", meetings);
            h2h.put("avgPoint", avgH2h);

            float avgHome = (float) dh.get("avgPoint"), avgAway = (float) da.get("avgPoint");
            Map<String, Object> main = new LinkedHashMap<>();
            main.put("avgPointHome", fmt(avgHome));
            main.put("avgPointAway", fmt(avgAway));
            main.put("avgPointH2H", avgH2h);
            main.put("avgPoint", fmt((avgHome + avgAway) / 2));
            main.put("forecast", total ? ((avgHome + avgAway) / 2 > 2.5f ? "ТБ 2.5" : "ТМ 2.5")
                    : points(dh) > points(da) ? "П1" : points(dh) < points(da) ? "П2" : "Ничья");
            main.put("logo_home", logoFile(th));
            main.put("logo_away", logoFile(ta));
            main.put("home", str(th, "name"));
            main.put("away", str(ta, "name"));
            main.put("league", str(byId(st.list("leagues"), str(match, "league_id")), "name"));

            Map<String, Object> data = new LinkedHashMap<>();
            data.put("away", da);
            data.put("home", dh);
            data.put("h2h", h2h);
            data.put("main", main);
            return ok(data);
        });

        // getGamblingCompanies (no id: the rating list) and getGamblingCompany (one bookmaker).
        server.on("get_gambling_company", r -> {
            if (r.get("id") == null) {
                List<Map<String, Object>> data = new ArrayList<>();
                for (JsonElement e : st.list("bookmakers")) data.add(company(st, e.getAsJsonObject(), false));
                data.sort((a, b) -> Float.compare((float) b.get("rating"), (float) a.get("rating")));
                return ok(data);
            }
            JsonObject b = byId(st.list("bookmakers"), r.get("id"));
            return b == null ? error("Букмекер не найден") : ok(company(st, b, true));
        });

        server.on("get_gambling_description", r -> {
            JsonObject review = review(st, r.get("id"));
            return review == null ? error("Букмекер не найден") : ok(str(review, "description"));
        });
    }

    private static Map<String, Object> company(Store st, JsonObject b, boolean full) {
        JsonObject review = review(st, str(b, "id"));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", str(b, "id"));
        m.put("name", str(b, "name"));
        m.put("logo_one", st.url(str(b, "logo")));
        m.put("bonus", review == null ? "" : str(review, "bonus"));
        m.put("ref_link", str(b, "site"));
        m.put("rating", b.get("rating").getAsFloat());
        if (full && review != null) {
            m.put("mini_desc", str(review, "mini_desc"));
            m.put("rrating_kf", review.get("rating_kf").getAsFloat());
            m.put("rrating_line", review.get("rating_line").getAsFloat());
            m.put("rrating_ps", review.get("rating_ps").getAsFloat());
            m.put("rrating_sure", review.get("rating_sure").getAsFloat());
            List<JsonObject> payments = new ArrayList<>();
            for (JsonElement e : review.getAsJsonArray("payment_system")) {
                JsonObject p = e.getAsJsonObject().deepCopy();
                p.addProperty("img", st.url(str(p, "img")));
                payments.add(p);
            }
            m.put("payment_system", payments);
        }
        return m;
    }

    private static JsonObject review(Store st, String bkId) {
        for (JsonElement e : st.list("bookmaker_reviews"))
            if (e.getAsJsonObject().get("bk_id").getAsString().equals(bkId)) return e.getAsJsonObject();
        return null;
    }

    /** Scheduled matches of a sport (and league) starting within the next hours, priced by the bookmaker when given. */
    private static List<JsonObject> upcoming(Store st, long t0, String sportId, String leagueId, int hours, String bkId) {
        List<JsonObject> out = new ArrayList<>();
        long now = (System.currentTimeMillis() / 1000 - t0) / 60;
        for (JsonElement e : st.list("matches")) {
            JsonObject m = e.getAsJsonObject();
            JsonObject league = byId(st.list("leagues"), str(m, "league_id"));
            long start = m.get("start_min").getAsLong();
            if (!"scheduled".equals(str(m, "status")) || start < now || start > now + (long) hours * 60) continue;
            if (!str(league, "sport_id").equals(sportId) || leagueId != null && !leagueId.equals(str(m, "league_id"))) continue;
            if (bkId != null && !m.getAsJsonObject("odds").has(bkId)) continue;
            out.add(m);
        }
        return out;
    }

    /** One team's form from its finished games (newest first): last five results and totals, counts, chart. */
    private static Map<String, Object> teamStats(List<JsonObject> past, int team, boolean total) {
        int win = 0, draw = 0, lose = 0, goals = 0, games = 0;
        int[] home = new int[2], away = new int[2];
        List<List<String>> series = new ArrayList<>(), totals = new ArrayList<>();
        List<Integer> chartSteps = new ArrayList<>();
        for (JsonObject m : past) {
            boolean atHome = m.get("home").getAsInt() == team;
            if (!atHome && m.get("away").getAsInt() != team) continue;
            int own = goals(m, atHome ? 0 : 1), other = goals(m, atHome ? 1 : 0);
            String res = own > other ? "win" : own < other ? "lose" : "draw";
            if (own > other) win++;
            else if (own < other) lose++;
            else draw++;
            int[] side = atHome ? home : away;
            side[0] += own;
            side[1] += other;
            goals += own + other;
            games++;
            if (series.size() < 5) {
                series.add(Arrays.asList(res, own + ":" + other));
                totals.add(Arrays.asList(own + other > 2 ? "over" : "under", String.valueOf(own + other)));
            }
            if (chartSteps.size() < 10) chartSteps.add(0, total ? own + other : own > other ? 3 : own == other ? 1 : 0);
        }
        List<List<Float>> chart = new ArrayList<>();
        float sum = 0;
        for (int i = 0; i < chartSteps.size(); i++) {
            sum += chartSteps.get(i);
            chart.add(Arrays.asList((float) i + 1, sum));
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("avgPoint", games == 0 ? 0f : (float) goals / games);
        d.put("win", win);
        d.put("draw", draw);
        d.put("lose", lose);
        d.put("percent", games == 0 ? "0" : String.valueOf(win * 100 / games));
        d.put("data", chart.isEmpty() ? null : chart);
        d.put("count_home", home[0]);
        d.put("count_home_out", home[1]);
        d.put("count_away", away[0]);
        d.put("count_away_out", away[1]);
        d.put("h2h", series);
        d.put("h2h_total", totals);
        return d;
    }

    private static int points(Map<String, Object> stats) {
        return 3 * (int) stats.get("win") + (int) stats.get("draw");
    }

    private static int goals(JsonObject m, int side) {
        JsonArray score = m.getAsJsonArray("score");
        return score.get(side).getAsInt();
    }

    private static String logoFile(JsonObject team) {
        String logo = str(team, "logo");
        return logo.substring(logo.lastIndexOf('/') + 1);
    }

    private static String fmt(float f) {
        return String.format(java.util.Locale.US, "%.1f", f);
    }

    private static JsonObject team(Store st, int id) {
        return byId(st.list("teams"), String.valueOf(id));
    }

    private static JsonObject byId(JsonArray list, String id) {
        for (JsonElement e : list)
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        return null;
    }
}
