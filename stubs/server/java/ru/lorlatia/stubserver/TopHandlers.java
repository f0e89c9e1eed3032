// Stand-in for the forecasts server: the top actions (sports with top bets, matches by users' picks, a match's picks and odds).
package ru.lorlatia.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static ru.lorlatia.stubserver.Store.error;
import static ru.lorlatia.stubserver.Store.ok;
import static ru.lorlatia.stubserver.Store.str;

final class TopHandlers {

    private TopHandlers() {
    }

    static void register(StubServer server) {
        Store st = server.store;
        long start = System.currentTimeMillis();

        // Sports that have top matches; gmt only shifts the server's day counts, which this stand-in has not.
        server.on("get_list_sport", r -> {
            List<Object> data = new ArrayList<>();
            int total = 0;
            for (JsonElement e : st.list("sports")) {
                String id = e.getAsJsonObject().get("id").getAsString();
                int n = topMatches(st, id, null, start).size();
                if (n == 0) continue;
                total += n;
                data.add(map("id", id, "name", str(e.getAsJsonObject(), "name")));
            }
            Map<String, Object> answer = ok(data);
            answer.put("totalevent", String.valueOf(total));
            return answer;
        });

        // Matches with users' picks, most picked first; idsport 0 is every sport, date (yyyy-MM-dd) the local day.
        server.on("get_top", r -> {
            List<Object> data = new ArrayList<>();
            for (JsonObject m : topMatches(st, r.get("idsport"), r.get("date"), start)) {
                data.add(map("id", m.get("id").getAsString(),
                        "league", str(byId(st, "leagues", m.get("league_id").getAsString()), "name"),
                        "date", String.valueOf(startMillis(m, start) / 1000),
                        "home", str(byId(st, "teams", m.get("home").getAsString()), "name"),
                        "away", str(byId(st, "teams", m.get("away").getAsString()), "name"),
                        "count", String.valueOf(picks(st, m).size())));
            }
            return data.isEmpty() ? error("Нет ставок") : ok(data);
        });

        server.on("get_top_detail", r -> {
            JsonObject m = byId(st, "matches", r.get("id"));
            if (m == null) return error("Матч не найден");
            Map<String, Object> odds = map("home", 0, "draw", 0, "away", 0, "over", 0, "under", 0, "other", 0);
            List<Object> users = new ArrayList<>();
            for (JsonObject[] p : picks(st, m)) {
                odds.merge(kind(str(p[1], "bet")), 1, (a, b) -> (Integer) a + (Integer) b);
                users.add(pick(st, p, "idnews"));
            }
            JsonObject home = byId(st, "teams", m.get("home").getAsString()), away = byId(st, "teams", m.get("away").getAsString());
            Map<String, Object> data = map("home", str(home, "name"), "away", str(away, "name"),
                    "logo_home", st.url(str(home, "logo")), "logo_away", st.url(str(away, "logo")),
                    "result", "finished".equals(str(m, "status"))
                            ? m.get("score").getAsJsonArray().get(0) + " : " + m.get("score").getAsJsonArray().get(1) : null,
                    "dataOdds", odds, "dataUsers", users);
            return ok(data);
        });

        // Odds of every bookmaker, one entry per bet (a bare list, not wrapped in status/data): its own
        // odds, then those its 1X2 and total imply (double chance, handicaps, both teams to score).
        server.on("get_kf", r -> {
            JsonObject m = byId(st, "matches", r.get("id"));
            Map<String, List<Object>> byBet = new LinkedHashMap<>();
            if (m != null) {
                for (Map.Entry<String, JsonElement> bk : m.getAsJsonObject("odds").entrySet()) {
                    JsonObject b = byId(st, "bookmakers", bk.getKey());
                    Map<String, String> kfs = new LinkedHashMap<>();
                    for (Map.Entry<String, JsonElement> o : bk.getValue().getAsJsonObject().entrySet())
                        kfs.put(betName(o.getKey()), o.getValue().getAsString());
                    kfs.putAll(implied(bk.getValue().getAsJsonObject()));
                    kfs.forEach((name, kf) -> byBet.computeIfAbsent(name, k -> new ArrayList<>()).add(map(
                            "kf", kf, "bk", bk.getKey(), "namebk", str(b, "name"),
                            "imagebk", st.url(str(b, "logo")), "linkbk", str(b, "site"))));
                }
            }
            List<Object> data = new ArrayList<>();
            byBet.forEach((name, kf) -> data.add(map("name", name, "kf", kf)));
            return data;
        });

        // Users' picks grouped by bet.
        server.on("get_top_listodds", r -> {
            JsonObject m = byId(st, "matches", r.get("id"));
            Map<String, List<Object>> byBet = new LinkedHashMap<>();
            if (m != null)
                for (JsonObject[] p : picks(st, m))
                    byBet.computeIfAbsent(betName(str(p[1], "bet")), k -> new ArrayList<>()).add(pick(st, p, "id"));
            List<Object> data = new ArrayList<>();
            byBet.forEach((name, list) -> data.add(map("nameOdds", name, "listOdds", list)));
            return data.isEmpty() ? error("Нет ставок") : ok(data);
        });
    }

    private static long startMillis(JsonObject m, long start) {
        return start + m.get("start_min").getAsLong() * 60000;
    }

    private static List<JsonObject> topMatches(Store st, String sport, String date, long start) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : st.list("matches")) {
            JsonObject m = e.getAsJsonObject();
            String matchSport = byId(st, "leagues", m.get("league_id").getAsString()).get("sport_id").getAsString();
            String day = Instant.ofEpochMilli(startMillis(m, start)).atZone(ZoneId.systemDefault()).toLocalDate().toString();
            if (picks(st, m).isEmpty() || sport != null && !"0".equals(sport) && !sport.equals(matchSport)
                    || date != null && !date.equals(day)) continue;
            out.add(m);
        }
        out.sort(Comparator.comparingInt((JsonObject m) -> -picks(st, m).size())
                .thenComparingLong(m -> m.get("start_min").getAsLong()));
        return out;
    }

    /** Each forecast leg on the match: {forecast, leg}. */
    private static List<JsonObject[]> picks(Store st, JsonObject m) {
        List<JsonObject[]> out = new ArrayList<>();
        for (JsonElement f : st.list("forecasts"))
            for (JsonElement leg : f.getAsJsonObject().getAsJsonArray("legs"))
                if (leg.getAsJsonObject().get("match_id").getAsInt() == m.get("id").getAsInt())
                    out.add(new JsonObject[]{f.getAsJsonObject(), leg.getAsJsonObject()});
        return out;
    }

    /** A pick row: the forecast id, its author, the bet and its odds, the author's pass rate and profit in percent. */
    private static Map<String, Object> pick(Store st, JsonObject[] p, String idKey) {
        int userId = p[0].get("user_id").getAsInt(), settled = 0, won = 0;
        double staked = 0, profit = 0;
        for (JsonElement e : st.list("forecasts")) {
            JsonObject f = e.getAsJsonObject();
            String result = str(f, "result");
            if (f.get("user_id").getAsInt() != userId || result == null) continue;
            double stake = f.has("stake") ? f.get("stake").getAsDouble() : 0, odds = 1;
            for (JsonElement leg : f.getAsJsonArray("legs")) odds *= leg.getAsJsonObject().get("odds").getAsDouble();
            settled++;
            staked += stake;
            if ("win".equals(result)) {
                won++;
                profit += stake * (odds - 1);
            } else if ("lose".equals(result)) {
                profit -= stake;
            }
        }
        return map(idKey, p[0].get("id").getAsString(),
                "author", str(st.userById(userId), "name"),
                "odds", betName(str(p[1], "bet")) + " (" + p[1].get("odds").getAsString() + ")",
                "prohod", String.valueOf(settled == 0 ? 0 : won * 100 / settled),
                "profit", String.valueOf(staked == 0 ? 0 : Math.round(profit * 100 / staked)));
    }

    /** The bet's name as the odds tables read it: p1, x, p2, tb25 -> П1, Ничья, П2, ТБ +2.5. */
    private static String betName(String bet) {
        switch (bet) {
            case "p1": return "П1";
            case "x": return "Ничья";
            case "p2": return "П2";
            default:
                if (bet.startsWith("tb") || bet.startsWith("tm")) {
                    String line = bet.substring(2);
                    return (bet.startsWith("tb") ? "ТБ +" : "ТМ +") + line.substring(0, line.length() - 1) + "." + line.substring(line.length() - 1);
                }
                return bet.toUpperCase();
        }
    }

    /**
     * The odds a bookmaker's 1X2 (and its total, if it has one) imply, with the same margin: double
     * chance and draw no bet (handicap 0) directly; handicap 1.5 and both teams to score from the
     * Poisson goal rates of both teams that fit those odds best.
     */
    private static Map<String, String> implied(JsonObject o) {
        Map<String, String> out = new LinkedHashMap<>();
        if (!o.has("p1") || !o.has("x") || !o.has("p2")) return out;
        double q1 = 1 / o.get("p1").getAsDouble(), qx = 1 / o.get("x").getAsDouble(), q2 = 1 / o.get("p2").getAsDouble();
        double margin = q1 + qx + q2, line = -1, over = 0;
        for (String key : o.keySet())
            if (key.startsWith("tb") && o.has("tm" + key.substring(2))) {
                double qo = 1 / o.get(key).getAsDouble(), qu = 1 / o.get("tm" + key.substring(2)).getAsDouble();
                line = Double.parseDouble(betName(key).substring(4));
                over = qo / (qo + qu);
            }
        out.put("Двойной шанс 1X", odds(q1 + qx));
        out.put("Двойной шанс 12", odds(q1 + q2));
        out.put("Двойной шанс X2", odds(qx + q2));
        out.put("ФОРА1 0.00", odds(q1 / (1 - qx)));
        out.put("ФОРА2 0.00", odds(q2 / (1 - qx)));
        double[] best = null;
        for (int h = 1; h <= 80; h++)
            for (int a = 1; a <= 80; a++) {
                double[] p = poisson(h * 0.05, a * 0.05, line);
                double err = Math.pow(p[0] - q1 / margin, 2) + Math.pow(p[1] - qx / margin, 2) + Math.pow(p[2] - q2 / margin, 2)
                        + (line < 0 ? 0 : Math.pow(p[3] - over, 2));
                if (best == null || err < best[0]) best = new double[]{err, p[4], p[5]};
            }
        out.put("ФОРА1 -1.5", odds(best[1] * margin));
        out.put("ФОРА2 +1.5", odds((1 - best[1]) * margin));
        out.put("Обе команды забьют: Нет", odds((1 - best[2]) * margin));
        out.put("Обе команды забьют: Да", odds(best[2] * margin));
        return out;
    }

    /** With home and away goals Poisson(h) and Poisson(a): home win, draw, away win, over line, home by 2+, both score. */
    private static double[] poisson(double h, double a, double line) {
        double[] p = new double[6];
        for (int i = 0; i <= 10; i++)
            for (int j = 0; j <= 10; j++) {
                double pr = Math.exp(-h - a) * Math.pow(h, i) * Math.pow(a, j) / fact(i) / fact(j);
                p[i > j ? 0 : i == j ? 1 : 2] += pr;
                if (i + j > line) p[3] += pr;
                if (i - j >= 2) p[4] += pr;
                if (i > 0 && j > 0) p[5] += pr;
            }
        return p;
    }

    private static double fact(int n) {
        return n < 2 ? 1 : n * fact(n - 1);
    }

    /** Odds for a probability that already carries the bookmaker's margin. */
    private static String odds(double q) {
        return String.format(Locale.US, "%.2f", 1 / q);
    }

    private static String kind(String bet) {
        return "p1".equals(bet) ? "home" : "x".equals(bet) ? "draw" : "p2".equals(bet) ? "away"
                : bet.startsWith("tb") ? "over" : bet.startsWith("tm") ? "under" : "other";
    }

    private static JsonObject byId(Store st, String list, String id) {
        for (JsonElement e : st.list(list))
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        return null;
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }
}
