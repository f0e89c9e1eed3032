// Stand-in for the forecasts server: the wizard actions (creating a forecast, tournaments, their bets and rating).
package ru.lorlatia.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static ru.lorlatia.stubserver.Store.error;
import static ru.lorlatia.stubserver.Store.ok;
import static ru.lorlatia.stubserver.Store.str;

final class WizardHandlers {
    private static final String[][] GROUPS = {{"Исход", "p1", "x", "p2"}, {"Тотал", "tb25", "tm25"}};
    private static final Map<String, String> BET_NAMES = new HashMap<>();

    static {
        String[] codes = {"p1", "x", "p2", "tb25", "tm25"}, names = {"П1", "X", "П2", "ТБ 2.5", "ТМ 2.5"};
        for (int i = 0; i < codes.length; i++) BET_NAMES.put(codes[i], names[i]);
    }

    private final Store st;
    private final long start = System.currentTimeMillis();
    /** "idstage/user id" -> the bookmaker login given for that tournament */
    private final Map<String, String> loginsBk = new HashMap<>();

    private WizardHandlers(Store st) {
        this.st = st;
    }

    static void register(StubServer server) {
        WizardHandlers w = new WizardHandlers(server.store);
        Store st = server.store;

        server.on("addtips/getbk", r -> w.bookmakers(null));
        server.on("addtips/getsports", r -> w.sports(r, false));
        server.on("addtips/getleague", r -> w.leagues(r, false));
        server.on("addtips/getmatch", r -> w.matches(r, false));
        server.on("addtips/getbets", w::bets);
        server.on("addtips/setbets", r -> w.setBets(r, null));

        server.on("addtipsturnir/getbk", r -> w.bookmakers(w.tournament(r)));
        server.on("addtipsturnir/getsports", r -> w.sports(r, true));
        server.on("addtipsturnir/getleague", r -> w.leagues(r, true));
        server.on("addtipsturnir/getmatch", r -> w.matches(r, true));
        server.on("addtipsturnir/getbets", w::bets);
        server.on("addtipsturnir/getlistsum", r -> w.tournament(r).get("stakes"));
        server.on("addtipsturnir/setbets", r -> {
            JsonObject t = w.tournament(r);
            return t == null || w.minutes(t, "end_min") < w.now() ? error("Турнир завершён") : w.setBets(r, t);
        });

        server.on("addtipsturnir/get_current", r -> w.tournaments(true));
        server.on("addtipsturnir/get_end", r -> w.tournaments(false));
        server.on("addtipsturnir/get_list_turnir", r -> {
            List<Object> data = new ArrayList<>();
            for (JsonElement e : st.list("tournaments")) {
                JsonObject t = e.getAsJsonObject();
                data.add(map("idstage", str(t, "idstage"), "name", str(t, "name")));
            }
            return ok(data);
        });
        server.on("addtipsturnir/get_description", r -> {
            JsonObject t = w.tournament(r);
            Map<String, Object> d = w.tournamentData(t);
            d.put("max_count_member", "100");
            d.put("full_description", str(t, "description"));
            d.put("type_turnir", "На банк");
            d.put("bank_begin", str(t, "bank"));
            JsonArray stakes = t.getAsJsonArray("stakes");
            d.put("min_sum_stake", stakes.get(0).getAsString());
            d.put("max_sum_stake", stakes.get(stakes.size() - 1).getAsString());
            d.put("kf_min", "1.3");
            d.put("kf_max", "5");
            d.put("max_odds", "5");
            d.put("max_odds_event", "1");
            JsonObject bk = w.byId("bookmakers", t.get("bk_id").getAsInt());
            d.put("link_bk", str(bk, "site"));
            d.put("name_link_bk", str(bk, "name"));
            return ok(Collections.singletonList(d));
        });
        server.on("addtipsturnir/get_top3", r -> {
            JsonObject t = w.tournament(r);
            List<Object> data = new ArrayList<>();
            for (Map<String, Object> row : w.rating(t).subList(0, 3)) {
                row.put("num", String.valueOf(data.size() + 1));
                row.put("rrating", row.get("profit"));
                row.put("idstage", str(t, "idstage"));
                data.add(row);
            }
            return ok(data);
        });
        // type=turnir is the tournament rating; the players' boards answer the other types.
        server.on("get_user_rating", r -> "turnir".equals(r.get("type"))
                ? ok(page(w.rating(w.tournament(r)), r)) : ProfileHandlers.userRating(st, r));
        server.on("addtipsturnir/get_myrating", r -> {
            JsonObject t = w.tournament(r);
            List<Map<String, Object>> rating = w.rating(t);
            for (int i = 0; i < rating.size(); i++) {
                Map<String, Object> row = rating.get(i);
                if (!row.get("iduser").equals(r.get("iduser"))) continue;
                int count = Integer.parseInt((String) row.get("win")) + Integer.parseInt((String) row.get("lose"))
                        + Integer.parseInt((String) row.get("draw")) + (int) row.get("wait");
                return ok(map("place", String.valueOf(i + 1), "profit", row.get("profit"), "rate", row.get("bank"),
                        "count", String.valueOf(count)));
            }
            return ok(map("place", "", "profit", "0", "rate", str(t, "bank"), "count", "0"));
        });
        server.on("addtipsturnir/get_oddstipster", r -> {
            List<Object> data = new ArrayList<>();
            for (JsonElement e : st.list("tournament_bets")) {
                JsonObject b = e.getAsJsonObject();
                if (str(b, "idstage").equals(r.get("idstage"))
                        && (r.get("iduser") == null || str(b, "user_id").equals(r.get("iduser"))))
                    data.add(w.tournamentBet(b, r));
            }
            Collections.reverse(data);
            return ok(page(data, r));
        });
        server.on("addtipsturnir/get_loginbk", r -> w.loginBk(r, false));
        server.on("addtipsturnir/set_loginbk", r -> w.loginBk(r, true));
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static <T> List<T> page(List<T> all, Req r) {
        int from = Math.min(all.size(), (r.get("page") == null ? 0 : Integer.parseInt(r.get("page"))) * 20);
        return all.subList(from, Math.min(all.size(), from + 20));
    }

    private long now() {
        return (System.currentTimeMillis() - start) / 60000;
    }

    private long minutes(JsonObject o, String key) {
        return o.get(key).getAsLong();
    }

    private String unix(long minutes) {
        return String.valueOf(start / 1000 + minutes * 60);
    }

    private JsonObject byId(String list, int id) {
        for (JsonElement e : st.list(list))
            if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        return null;
    }

    private JsonObject tournament(Req r) {
        for (JsonElement e : st.list("tournaments"))
            if (str(e.getAsJsonObject(), "idstage").equals(r.get("idstage"))) return e.getAsJsonObject();
        return null;
    }

    private Map<String, Object> bookmakers(JsonObject tournament) {
        List<Object> data = new ArrayList<>();
        for (JsonElement e : st.list("bookmakers")) {
            JsonObject b = e.getAsJsonObject();
            if (tournament != null && tournament.get("bk_id").getAsInt() != b.get("id").getAsInt()) continue;
            data.add(map("id", str(b, "id"), "name", str(b, "name"), "logo_one", st.url(str(b, "logo")),
                    "bonus", "", "ref_link", str(b, "site"), "rating", b.get("rating").getAsFloat()));
        }
        return ok(data);
    }

    /** Matches not yet started with odds of bookmaker idbk (in a tournament: starting within 48 hours). */
    private List<JsonObject> open(Req r, boolean tournament) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : st.list("matches")) {
            JsonObject m = e.getAsJsonObject();
            long at = minutes(m, "start_min");
            if (at > now() && (!tournament || at < now() + 48 * 60) && m.getAsJsonObject("odds").has(r.get("idbk"))) out.add(m);
        }
        return out;
    }

    private JsonObject league(JsonObject match) {
        return byId("leagues", match.get("league_id").getAsInt());
    }

    private Map<String, Object> sports(Req r, boolean tournament) {
        List<Object> data = new ArrayList<>();
        for (JsonElement e : st.list("sports")) {
            int id = e.getAsJsonObject().get("id").getAsInt();
            for (JsonObject m : open(r, tournament))
                if (league(m).get("sport_id").getAsInt() == id) {
                    data.add(map("id", id, "name", str(e.getAsJsonObject(), "name")));
                    break;
                }
        }
        return ok(data);
    }

    private Map<String, Object> leagues(Req r, boolean tournament) {
        List<Object> data = new ArrayList<>();
        for (JsonElement e : st.list("leagues")) {
            JsonObject l = e.getAsJsonObject();
            if (!str(l, "sport_id").equals(r.get("idsport"))) continue;
            for (JsonObject m : open(r, tournament))
                if (str(m, "league_id").equals(str(l, "id"))) {
                    data.add(map("id", l.get("id").getAsInt(), "name", str(l, "name")));
                    break;
                }
        }
        return ok(data);
    }

    private String title(JsonObject m) {
        return str(byId("teams", m.get("home").getAsInt()), "name") + " - " + str(byId("teams", m.get("away").getAsInt()), "name");
    }

    private Map<String, Object> matches(Req r, boolean tournament) {
        List<Object> data = new ArrayList<>();
        for (JsonObject m : open(r, tournament))
            if (str(m, "league_id").equals(r.get("idleague")))
                data.add(map("id", m.get("id").getAsInt(), "name", title(m), "unix_date", Long.parseLong(unix(minutes(m, "start_min")))));
        return ok(data);
    }

    private Map<String, Object> bets(Req r) {
        JsonObject m = byId("matches", Integer.parseInt(r.get("idmatch")));
        JsonObject odds = m.getAsJsonObject("odds").getAsJsonObject(r.get("idbk"));
        List<Object> data = new ArrayList<>();
        for (String[] group : GROUPS) {
            List<Object> list = new ArrayList<>();
            for (int i = 1; i < group.length; i++)
                if (odds.has(group[i]))
                    list.add(map("idoutcome", m.get("id") + "_" + r.get("idbk") + "_" + group[i],
                            "odds_name", BET_NAMES.get(group[i]) + " <b>" + odds.get(group[i]).getAsString() + "</b>"));
            if (!list.isEmpty()) data.add(map("name", group[0], "list_odds", list));
        }
        return ok(data);
    }

    /** idoutcome is "match_bk_bet", an express sends "[o1,o2,]"; the forecast joins the store's forecasts, a tournament bet its bets. */
    private Object setBets(Req r, JsonObject tournament) {
        JsonObject u = st.user(r);
        if (u == null) return map("status", "error", "error", "Ошибка авторизации", "message", "Войдите снова");
        JsonArray legs = new JsonArray();
        int bk = 0, sport = 0;
        for (String outcome : r.get("idoutcome").replaceAll("[\\[\\]]", "").split(",")) {
            if (outcome.isEmpty()) continue;
            String[] p = outcome.split("_");
            JsonObject m = byId("matches", Integer.parseInt(p[0]));
            JsonObject odds = m == null ? null : m.getAsJsonObject("odds").getAsJsonObject(p[1]);
            if (odds == null || !odds.has(p[2]) || minutes(m, "start_min") <= now())
                return map("status", "error", "error", "Ставка не принята", "message", "Событие недоступно");
            JsonObject leg = new JsonObject();
            leg.addProperty("match_id", m.get("id").getAsInt());
            leg.addProperty("bet", p[2]);
            leg.addProperty("odds", odds.get(p[2]).getAsDouble());
            legs.add(leg);
            bk = Integer.parseInt(p[1]);
            sport = league(m).get("sport_id").getAsInt();
        }
        if (legs.size() == 0) return map("status", "error", "error", "Ставка не принята", "message", "Нет исхода");
        // typesum 0: the value is a sum, also when an express sends it as "percent"
        double stake = r.get("sum") != null ? Double.parseDouble(r.get("sum"))
                : "0".equals(r.get("typesum")) ? Double.parseDouble(r.get("percent"))
                : Double.parseDouble(r.get("percent")) * Double.parseDouble(str(u, "ubank")) / 100;
        String list = tournament == null ? "forecasts" : "tournament_bets";
        int id = 0;
        for (JsonElement e : st.list(list)) id = Math.max(id, e.getAsJsonObject().get("id").getAsInt());
        JsonObject f = new JsonObject();
        f.addProperty("id", id + 1);
        f.addProperty("user_id", u.get("id").getAsInt());
        f.addProperty("bk_id", bk);
        f.addProperty("date_min", now());
        f.addProperty("stake", Math.round(stake));
        if (tournament == null) {
            f.addProperty("type", legs.size() > 1 ? "express" : "single");
            f.addProperty("sport_id", sport);
            f.addProperty("text", r.get("short_story"));
            f.add("legs", legs);
            f.add("result", null);
        } else {
            JsonObject leg = legs.get(0).getAsJsonObject();
            f.addProperty("idstage", str(tournament, "idstage"));
            f.add("match_id", leg.get("match_id"));
            f.add("bet", leg.get("bet"));
            f.add("odds", leg.get("odds"));
            if (!tournament.getAsJsonArray("users").contains(u.get("id"))) tournament.getAsJsonArray("users").add(u.get("id"));
        }
        st.list(list).add(f);
        return map("status", "OK");
    }

    private Map<String, Object> tournamentData(JsonObject t) {
        return map("idstage", str(t, "idstage"), "name", str(t, "name"),
                "date_endrequest", unix(minutes(t, "end_min")), "date_start", unix(minutes(t, "start_min")),
                "date_stop", unix(minutes(t, "end_min")), "sport", str(t, "sport"),
                "count_member", String.valueOf(t.getAsJsonArray("users").size()),
                "short_description", str(t, "short_description"), "bonus", str(t, "bonus"));
    }

    private Map<String, Object> tournaments(boolean current) {
        List<Object> data = new ArrayList<>();
        for (JsonElement e : st.list("tournaments")) {
            JsonObject t = e.getAsJsonObject();
            if ((minutes(t, "end_min") > now()) != current) continue;
            Map<String, Object> d = tournamentData(t);
            String background = st.url("/img/tournament" + str(t, "idstage") + ".png");
            d.put("background", background);
            d.put("url_background", background);
            d.put("typetournir", "bank");
            data.add(d);
        }
        return ok(data);
    }

    /** A bet's outcome: 1 won, -1 lost, 0 not settled. */
    private int outcome(JsonObject match, String bet) {
        if (!"finished".equals(str(match, "status"))) return 0;
        int h = match.getAsJsonArray("score").get(0).getAsInt(), a = match.getAsJsonArray("score").get(1).getAsInt();
        boolean won = bet.equals("p1") ? h > a : bet.equals("x") ? h == a : bet.equals("p2") ? h < a
                : bet.equals("tb25") ? h + a > 2 : h + a < 3;
        return won ? 1 : -1;
    }

    /** Participants of a tournament, best profit first. */
    private List<Map<String, Object>> rating(JsonObject t) {
        List<Map<String, Object>> rows = new ArrayList<>();
        double bank = t.get("bank").getAsDouble();
        for (JsonElement id : t.getAsJsonArray("users")) {
            int win = 0, lose = 0, wait = 0;
            double gain = 0;
            for (JsonElement e : st.list("tournament_bets")) {
                JsonObject b = e.getAsJsonObject();
                if (!str(b, "idstage").equals(str(t, "idstage")) || b.get("user_id").getAsInt() != id.getAsInt()) continue;
                int res = outcome(byId("matches", b.get("match_id").getAsInt()), str(b, "bet"));
                if (res > 0) win++;
                else if (res < 0) lose++;
                else wait++;
                gain += res > 0 ? b.get("stake").getAsDouble() * (b.get("odds").getAsDouble() - 1) : res < 0 ? -b.get("stake").getAsDouble() : 0;
            }
            Map<String, Object> row = map("iduser", id.getAsString(), "author", str(st.userById(id.getAsInt()), "name"),
                    "profit", String.valueOf(Math.round(gain * 100 / bank)),
                    "proc", String.valueOf(win + lose == 0 ? 0 : win * 100 / (win + lose)),
                    "win", String.valueOf(win), "lose", String.valueOf(lose), "draw", "0", "wait", wait);
            row.put("bank", String.valueOf(Math.round(bank + gain)));
            rows.add(row);
        }
        rows.sort((x, y) -> Long.compare(Long.parseLong((String) y.get("profit")), Long.parseLong((String) x.get("profit"))));
        return rows;
    }

    private Map<String, Object> tournamentBet(JsonObject b, Req r) {
        JsonObject m = byId("matches", b.get("match_id").getAsInt());
        JsonObject l = league(m);
        int res = outcome(m, str(b, "bet"));
        double stake = b.get("stake").getAsDouble(), odds = b.get("odds").getAsDouble();
        JsonArray score = m.get("score").isJsonNull() ? null : m.getAsJsonArray("score");
        int gmt = r.get("gmt") == null ? 3 : Integer.parseInt(r.get("gmt"));
        String date = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm").withZone(ZoneOffset.ofHours(gmt))
                .format(Instant.ofEpochSecond(Long.parseLong(unix(minutes(m, "start_min")))));
        return map("id", str(b, "id"), "tid", str(b, "id"), "date", date,
                "sportname", str(byId("sports", l.get("sport_id").getAsInt()), "name"), "league", str(l, "name"),
                "home", str(byId("teams", m.get("home").getAsInt()), "name"), "away", str(byId("teams", m.get("away").getAsInt()), "name"),
                "sum", String.valueOf(Math.round(stake)), "kf", str(b, "odds"), "idstage", str(b, "idstage"),
                "author", str(st.userById(b.get("user_id").getAsInt()), "name"), "iduser", str(b, "user_id"),
                "id_bk", str(b, "bk_id"), "res1", score == null ? "" : score.get(0).getAsString(),
                "res2", score == null ? "" : score.get(1).getAsString(),
                "rating", res > 0 ? "+" + Math.round(stake * (odds - 1)) : res < 0 ? "-" + Math.round(stake) : "",
                "profit", res > 0 ? String.valueOf(Math.round(stake * (odds - 1))) : res < 0 ? "-" + Math.round(stake) : "0",
                "odds", str(b, "bet"), "fora", "", "modelodds", "", "model", "", "fullresult", "",
                "type", "single", "prognoz", BET_NAMES.get(str(b, "bet")));
    }

    private Object loginBk(Req r, boolean set) {
        JsonObject u = st.user(r);
        if (u == null) return error("Ошибка авторизации");
        String key = r.get("idstage") + "/" + str(u, "id");
        if (set) loginsBk.put(key, r.get("loginbk"));
        JsonObject bk = byId("bookmakers", tournament(r).get("bk_id").getAsInt());
        return ok(map("value", loginsBk.getOrDefault(key, ""), "name_value", "логин в " + str(bk, "name")));
    }
}
