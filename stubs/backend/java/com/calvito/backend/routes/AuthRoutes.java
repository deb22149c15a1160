package com.calvito.backend.routes;

import com.calvito.backend.Backend;
import com.calvito.backend.Ctx;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashSet;
import java.util.Set;

import static com.calvito.backend.Backend.error;
import static com.calvito.backend.Backend.intOf;
import static com.calvito.backend.Backend.ok;

/**
 * Backend stand-in: sign-in, Firebase token, double login, tenant info, unfinished panic, notification counts, and the
 * app's update feed (the file stubs/backend/androidupdate.json, or the one the system property "backend.update" names).
 */
public class AuthRoutes {

    public static void register(Backend b) {
        b.post("api/auth/signin", ctx -> signin(b, ctx));
        b.get("androidupdate.json", ctx -> Backend.readJson("backend.update", "stubs/backend/androidupdate.json"));
        b.get("androidupdatepkss.json", ctx -> Backend.readJson("backend.update", "stubs/backend/androidupdate.json"));

        b.post("api/send_double_auth_notification", ctx -> {
            ctx.requireUser();
            JsonObject target = b.find("users", ctx.intParam("user_id", 0));
            if (target == null) return error(404, "User tidak ditemukan");
            JsonObject p = b.personnelOf(target);
            JsonObject note = new JsonObject();
            note.addProperty("user_id", intOf(target, "id"));
            note.addProperty("action", ctx.param("action"));
            note.addProperty("firebase_token", p == null ? "" : p.get("firebase_token").getAsString());
            if ("kick".equalsIgnoreCase(ctx.param("action")) && p != null) p.addProperty("firebase_token", "");
            return ok(b.insert("double_auth_notifications", note));
        });

        b.post("api/store_firebase_token", ctx -> {
            JsonObject p = b.personnelOf(b.find("users", intOf(ctx.requireUser(), "id")));
            String token = ctx.param("firebase_token");
            if (token == null || token.isEmpty()) return error(422, "The firebase token field is required.");
            if (p == null) return error(404, "Personnel tidak ditemukan");
            p.addProperty("firebase_token", token);
            return ok(b.personnelView(p));
        });

        b.post("api/clear_firebase_token", ctx -> {
            JsonObject p = b.personnelOf(b.find("users", intOf(ctx.requireUser(), "id")));
            if (p != null) p.addProperty("firebase_token", "");
            return ok(new com.google.gson.JsonPrimitive(true));
        });

        b.get("api/tenant_info", ctx -> ok(tenantFor(b, ctx.requireUser())));

        b.get("api/do_i_have_unfinished_panic", ctx -> {
            JsonObject me = ctx.requireUser().getAsJsonObject("personnel");
            JsonObject open = null;
            for (JsonObject panic : b.where("panics", "personnel_id", intOf(me, "id"))) {
                if (isTrue(panic.get("is_active")) || isTrue(panic.get("active"))) open = panic;
            }
            JsonObject success = new JsonObject();
            success.addProperty("have_unfinished_panic", open != null);
            success.add("panic", open);
            return ok(success);
        });

        // One entry per asked type (every type in the store when none is asked): the unread count in "total".
        b.get("api/count_all_mobile_notif", ctx -> {
            int userId = intOf(ctx.requireUser(), "id");
            Set<Integer> types = new LinkedHashSet<>();
            for (String t : ctx.params("type[]")) types.add(Integer.parseInt(t.trim()));
            if (types.isEmpty()) {
                for (JsonElement n : b.store("mobile_notifs")) types.add(intOf(n.getAsJsonObject(), "m_type_mobile_notification_id"));
            }
            JsonArray list = new JsonArray();
            for (int type : types) {
                int total = 0;
                for (JsonObject n : b.where("mobile_notifs", "user_id", userId)) {
                    if (intOf(n, "m_type_mobile_notification_id") == type && intOf(n, "read_status") == 0) total++;
                }
                JsonObject count = new JsonObject();
                count.addProperty("m_type_mobile_notification_id", type);
                count.addProperty("total", total);
                list.add(count);
            }
            return ok(list);
        });
    }

    private static JsonElement signin(Backend b, Ctx ctx) {
        String login = ctx.param("email");
        String password = ctx.param("password");
        if (login == null || login.isEmpty() || password == null || password.isEmpty()) {
            return error(422, "Username dan password harus diisi");
        }
        JsonObject found = null;
        for (JsonElement e : b.store("users")) {
            JsonObject u = e.getAsJsonObject();
            if (login.equalsIgnoreCase(u.get("username").getAsString()) || login.equalsIgnoreCase(u.get("email").getAsString())) found = u;
        }
        if (found == null || !password.equals(found.get("password").getAsString())) {
            return error(401, "Username atau password salah");
        }
        found.addProperty("device_id", ctx.param("device_id"));
        JsonObject user = b.userView(found);
        JsonObject success = new JsonObject();
        success.addProperty("token", b.issueToken(intOf(found, "id")));
        success.addProperty("token_type", "Bearer");
        success.add("user", user);
        JsonObject tenant = tenantFor(b, user);
        success.add("tenant", tenant);
        success.addProperty("status_offline_mode", intOf(tenant, "status_offline_mode"));
        JsonObject project = b.find("projects", intOf(user.getAsJsonObject("personnel"), "project_id"));
        success.addProperty("status_gps_tracking", intOf(project, "status_gps_tracking"));
        return ok(success);
    }

    /** The seed tenant, with project_name taken from the user's project. */
    private static JsonObject tenantFor(Backend b, JsonObject user) {
        JsonObject tenant = b.seed().getAsJsonObject("tenant").deepCopy();
        JsonElement p = user.get("personnel");
        JsonObject project = p == null || p.isJsonNull() ? null : b.find("projects", intOf(p.getAsJsonObject(), "project_id"));
        if (project != null) tenant.addProperty("project_name", project.get("name").getAsString());
        return tenant;
    }

    private static boolean isTrue(JsonElement e) {
        if (e == null || e.isJsonNull()) return false;
        String s = e.getAsString();
        return s.equals("1") || s.equalsIgnoreCase("true");
    }
}
