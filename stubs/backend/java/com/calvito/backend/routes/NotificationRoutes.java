package com.calvito.backend.routes;

import com.calvito.backend.Backend;
import com.calvito.backend.Ctx;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static com.calvito.backend.Backend.intOf;
import static com.calvito.backend.Backend.ok;

/**
 * Mobile notification endpoints of the backend stand-in, on the "mobile_notifs" store
 * (user_id, m_type_mobile_notification_id, detail_id, title, message, sender_photo_url,
 * read_status). Other routes add entries with notify(...) when they store what a notification
 * tells of.
 */
public class NotificationRoutes {

    static final int PAGE_SIZE = 10;

    public static void register(Backend b) {
        b.get("api/mobile_notif", ctx -> ok(page(mine(b, ctx, types(ctx, "type")), ctx)));
        b.get("api/mobile_multiple_notif", ctx -> ok(page(mine(b, ctx, types(ctx, "type[]")), ctx)));
        b.get("api/count_mobile_notif", ctx -> ok(new JsonPrimitive(unread(mine(b, ctx, types(ctx, "type"))).size())));
        b.get("api/count_multiple_mobile_notif", ctx -> ok(new JsonPrimitive(unread(mine(b, ctx, types(ctx, "type[]"))).size())));

        b.get("api/read_mobile_notif", ctx -> {
            int userId = intOf(ctx.requireUser(), "id");
            JsonObject n = b.find("mobile_notifs", ctx.intParam("id", 0));
            if (n == null || intOf(n, "user_id") != userId) return Backend.error(404, "Notifikasi tidak ditemukan");
            n.addProperty("read_status", 1);
            return ok(new JsonPrimitive(true));
        });

        // Background GPS tracking (MyGPSService): one stored point per post.
        b.post("api/store_personnel_gps_tracking", ctx -> {
            JsonObject point = new JsonObject();
            point.addProperty("user_id", intOf(ctx.requireUser(), "id"));
            for (String field : new String[]{"latitude", "longitude", "idPersonnel", "group", "projectId", "status"}) {
                point.addProperty(field, ctx.param(field));
            }
            b.insert("gps_tracking", point);
            return new JsonPrimitive("Lokasi tersimpan");
        });

        b.get("api/read_all_mobile_notif", ctx -> {
            for (JsonObject n : unread(mine(b, ctx, types(ctx, "m_type_mobile_notification_id[]")))) n.addProperty("read_status", 1);
            return ok(new JsonPrimitive(true));
        });
    }

    /** Adds an unread notification for the user. */
    public static JsonObject notify(Backend b, int userId, int type, int detailId, String title, String message, JsonElement senderPhotoUrl) {
        JsonObject n = new JsonObject();
        n.addProperty("user_id", userId);
        n.addProperty("m_type_mobile_notification_id", type);
        n.addProperty("detail_id", detailId);
        n.addProperty("title", title);
        n.addProperty("message", message);
        n.add("sender_photo_url", senderPhotoUrl);
        n.addProperty("read_status", 0);
        return b.insert("mobile_notifs", n);
    }

    private static Set<Integer> types(Ctx ctx, String name) {
        Set<Integer> types = new HashSet<>();
        for (String t : ctx.params(name)) types.add(Integer.parseInt(t.trim()));
        return types;
    }

    /** The signed-in user's notifications of those types, newest first. */
    private static List<JsonObject> mine(Backend b, Ctx ctx, Set<Integer> types) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject n : b.where("mobile_notifs", "user_id", intOf(ctx.requireUser(), "id"))) {
            if (types.contains(intOf(n, "m_type_mobile_notification_id"))) out.add(n);
        }
        out.sort((x, y) -> intOf(y, "id") - intOf(x, "id"));
        return out;
    }

    private static List<JsonObject> unread(List<JsonObject> list) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject n : list) if (intOf(n, "read_status") == 0) out.add(n);
        return out;
    }

    private static JsonArray page(List<JsonObject> list, Ctx ctx) {
        JsonArray out = new JsonArray();
        int from = (Math.max(1, ctx.intParam("page", 1)) - 1) * PAGE_SIZE;
        for (int i = from; i < Math.min(list.size(), from + PAGE_SIZE); i++) out.add(list.get(i).deepCopy());
        return out;
    }
}
