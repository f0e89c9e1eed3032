// Stand-in for the forecasts server: the account actions (login, registration, social login, push ids, unread count, banners).
package ru.lorlatia.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import static ru.lorlatia.stubserver.Store.error;
import static ru.lorlatia.stubserver.Store.ok;
import static ru.lorlatia.stubserver.Store.str;

final class AccountHandlers {
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final String NO_AUTH = "Ошибка авторизации";

    private AccountHandlers() {
    }

    static void register(StubServer server) {
        Store st = server.store;

        server.on("get_user_token", r -> {
            JsonObject u = st.findUser(r.get("login_name"));
            String md5 = u == null ? null : str(u, "password_md5");
            return md5 != null && md5.equalsIgnoreCase(r.get("login_password"))
                    ? st.login(u) : error("Неверный логин или пароль");
        });

        server.on("user_register/check", r -> {
            String name = r.get("name"), email = r.get("email"), pass = r.get("password1");
            if (empty(name) || empty(email) || empty(pass)) return error("Заполните все поля");
            if (!pass.equals(r.get("password2"))) return error("Пароли не совпадают");
            if (pass.length() < 6) return error("Пароль короче 6 символов");
            if (!email.contains("@")) return error("Неверный e-mail");
            if (st.findUser(name) != null || st.findUser(email) != null) return error("Логин или e-mail уже заняты");
            String codeId = String.valueOf(++st.codeIds);
            JsonObject p = new JsonObject();
            p.addProperty("name", name);
            p.addProperty("email", email);
            p.addProperty("password_md5", Store.md5(pass));
            p.addProperty("code", String.format("%06d", RANDOM.nextInt(1000000)));
            st.pending.put(codeId, p);
            return ok(Collections.singletonMap("code_id", codeId));
        });

        server.on("user_register/confirm", r -> {
            JsonObject p = st.pending.get(r.get("code_id"));
            if (p == null || !str(p, "code").equals(r.get("code"))) return error("Неверный код подтверждения");
            st.pending.remove(r.get("code_id"));
            st.addUser(str(p, "name"), str(p, "email"), str(p, "password_md5"));
            return status("OK");
        });

        // getVkAuth (provider=vk) and getGoogleAuth: the account bound to that social id, else the one with
        // that e-mail (then bound), else a new one.
        server.on("oauth", r -> {
            String field = "vk".equals(r.get("provider")) ? "vk_id" : "google_id";
            String id = r.get("id"), email = r.get("email");
            if (empty(id) || empty(r.get("access_token"))) return error(NO_AUTH);
            JsonObject u = null;
            for (JsonElement e : st.list("users"))
                if (id.equals(str(e.getAsJsonObject(), field))) u = e.getAsJsonObject();
            if (u == null && !empty(email)) u = st.findUser(email);
            if (u == null) {
                String name = !empty(r.get("name")) ? r.get("name") : !empty(email) ? email.split("@")[0] : field.substring(0, 2) + id;
                u = st.addUser(st.findUser(name) == null ? name : name + id, email, null);
            }
            u.addProperty(field, id);
            return st.login(u);
        });

        server.on("user_profile/check_push", r -> {
            JsonObject u = st.user(r);
            if (u == null) return error(NO_AUTH);
            JsonObject p = st.pushes.get(device(r));
            boolean up = p != null && p.get("user_id").getAsInt() == u.get("id").getAsInt() && !empty(str(p, "push_id"));
            return ok(Collections.singletonMap("up_onesignal_id", up));
        });

        // setPush (push_id) and setPushSettings (list_push) share this action.
        server.on("user_profile/set_push", r -> {
            JsonObject u = st.user(r);
            if (u == null) return error(NO_AUTH);
            JsonObject p = st.pushes.computeIfAbsent(device(r), k -> new JsonObject());
            p.addProperty("user_id", u.get("id").getAsInt());
            if (r.get("push_id") != null) p.addProperty("push_id", r.get("push_id"));
            if (r.get("list_push") != null) p.addProperty("list_push", r.get("list_push"));
            return status("OK");
        });

        server.on("user_profile/close_push", r -> {
            JsonObject u = st.user(r);
            if (u == null) return error(NO_AUTH);
            JsonObject p = st.pushes.get(device(r));
            if (p != null && p.get("user_id").getAsInt() == u.get("id").getAsInt()) st.pushes.remove(device(r));
            return status("OK");
        });

        server.on("personal_message/get_count_mess", r -> {
            JsonObject u = st.user(r);
            if (u == null) return error(NO_AUTH);
            int count = 0;
            for (JsonElement e : st.list("messages")) {
                JsonObject m = e.getAsJsonObject();
                if (m.get("to").getAsInt() == u.get("id").getAsInt() && m.get("read").getAsInt() == 0) count++;
            }
            return ok(Collections.singletonMap("count", count));
        });

        // sub_action names the placement.
        server.on("get_banner", r -> {
            for (JsonElement e : st.list("banners")) {
                JsonObject b = e.getAsJsonObject();
                if (!str(b, "placement").equals(r.get("sub_action"))) continue;
                String src = st.url(str(b, "image"));
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("Src", src);
                data.put("block", "<a href=\"" + str(b, "link") + "\"><img src=\"" + src + "\" width=\"100%\"/></a>");
                data.put("width", b.get("width").getAsInt());
                data.put("link", str(b, "link"));
                data.put("color", str(b, "color"));
                return ok(data);
            }
            return error("Нет баннера для " + r.get("sub_action"));
        });
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static String device(Req r) {
        return r.get("device_id") == null ? "" : r.get("device_id");
    }

    private static Map<String, Object> status(String status) {
        return Collections.singletonMap("status", status);
    }
}
