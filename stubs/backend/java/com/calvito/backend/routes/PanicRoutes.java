package com.calvito.backend.routes;

import com.calvito.backend.Backend;
import com.calvito.backend.Ctx;
import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static com.calvito.backend.Backend.error;
import static com.calvito.backend.Backend.intOf;
import static com.calvito.backend.Backend.ok;

/**
 * Backend stand-in, panic signals, on the "panics" store (personnel_id, group_id, panic_type_id, latitude,
 * longitude, is_active, report) and the seed's "panic_types": send, finish with a report and photos, my / my group /
 * a group's panics (paged, newest first) and one panic by id. Sending leaves an unread type-11 entry in
 * "mobile_notifs" for every other member of the sender's group.
 */
public class PanicRoutes {

    static final int PANIC_NOTIFICATION_TYPE = 11;

    public static void register(Backend b) {
        b.post("api/send_panic", ctx -> {
            JsonObject me = me(b, ctx);
            int typeId = ctx.intParam("panic_type_id", 0);
            if (type(b, typeId) == null) return error(422, "Jenis panik tidak dikenal");
            JsonObject p = new JsonObject();
            p.addProperty("personnel_id", intOf(me, "id"));
            p.addProperty("group_id", intOf(me, "group_id"));
            p.addProperty("panic_type_id", typeId);
            p.addProperty("latitude", ctx.param("latitude"));
            p.addProperty("longitude", ctx.param("longitude"));
            p.add("description", JsonNull.INSTANCE);
            p.addProperty("is_active", true);
            p.add("report", JsonNull.INSTANCE);
            b.insert("panics", p);
            JsonObject view = view(b, p);
            for (JsonObject member : b.where("personnels", "group_id", intOf(me, "group_id"))) {
                if (intOf(member, "id") == intOf(me, "id")) continue;
                JsonObject n = new JsonObject();
                n.addProperty("user_id", intOf(member, "user_id"));
                n.addProperty("m_type_mobile_notification_id", PANIC_NOTIFICATION_TYPE);
                n.addProperty("detail_id", intOf(p, "id"));
                n.addProperty("title", "Panik " + type(b, typeId).get("name").getAsString());
                n.addProperty("message", me.get("complete_name").getAsString() + " mengirim sinyal panik");
                n.add("sender_photo_url", me.get("photo_url"));
                n.addProperty("read_status", 0);
                b.insert("mobile_notifs", n);
            }
            return ok(view);
        });

        b.post("api/finish_panic", ctx -> {
            JsonObject me = me(b, ctx);
            JsonObject p = b.find("panics", ctx.intParam("panic_id", 0));
            if (p == null) return error(404, "Sinyal panik tidak ditemukan");
            if (intOf(p, "personnel_id") != intOf(me, "id")) return error(403, "Sinyal panik bukan milik Anda");
            if (!p.get("is_active").getAsBoolean()) return error(422, "Sinyal panik sudah selesai");
            String subject = ctx.param("subject");
            if (subject == null || subject.trim().isEmpty()) return error(422, "Perihal harus diisi");
            JsonObject report = new JsonObject();
            report.addProperty("id", intOf(p, "id"));
            report.addProperty("subject", subject);
            report.addProperty("description", ctx.param("description"));
            report.addProperty("created_at", Backend.now());
            JsonArray attachments = new JsonArray();
            for (Backend.Upload f : ctx.files("attachments[]")) {
                JsonObject a = new JsonObject();
                a.addProperty("id", attachments.size() + 1);
                a.addProperty("attachment_url", b.saveFile(f));
                attachments.add(a);
            }
            report.add("attachments", attachments);
            p.add("report", report);
            p.addProperty("description", ctx.param("description"));
            p.addProperty("is_active", false);
            p.addProperty("updated_at", Backend.now());
            return ok(view(b, p));
        });

        b.get("api/my_panic", ctx -> page(b, ctx, b.where("panics", "personnel_id", intOf(me(b, ctx), "id"))));
        b.get("api/my_group_panic", ctx -> page(b, ctx, b.where("panics", "group_id", intOf(me(b, ctx), "group_id"))));
        b.get("api/group_panic", ctx -> {
            me(b, ctx);
            if (b.find("groups", ctx.intParam("group_id", 0)) == null) return error(404, "Regu tidak ditemukan");
            return page(b, ctx, b.where("panics", "group_id", ctx.intParam("group_id", 0)));
        });

        b.get("api/get_panic_by_id", ctx -> {
            me(b, ctx);
            JsonObject p = b.find("panics", ctx.intParam("panic_id", 0));
            if (p == null) return error(404, "Sinyal panik tidak ditemukan");
            JsonObject success = new JsonObject();
            success.add("panic", view(b, p));
            return ok(success);
        });
    }

    private static JsonObject me(Backend b, Ctx ctx) {
        JsonObject me = b.personnelOf(b.find("users", intOf(ctx.requireUser(), "id")));
        if (me == null) throw new Backend.Fail(404, "Personnel tidak ditemukan");
        return me;
    }

    private static JsonObject type(Backend b, int id) {
        for (JsonObject t : b.where("panic_types", "id", id)) return t;
        return null;
    }

    /** The panic with its type and sender, as the app's Panic models read it. */
    private static JsonObject view(Backend b, JsonObject p) {
        JsonObject v = p.deepCopy();
        JsonObject t = type(b, intOf(p, "panic_type_id"));
        v.add("type", t == null ? JsonNull.INSTANCE : t.deepCopy());
        JsonObject sender = b.find("personnels", intOf(p, "personnel_id"));
        JsonObject s = new JsonObject();
        s.addProperty("id", intOf(sender, "id"));
        s.add("complete_name", sender == null ? JsonNull.INSTANCE : sender.get("complete_name"));
        s.add("photo_url", sender == null ? JsonNull.INSTANCE : sender.get("photo_url"));
        v.add("personnel", s);
        return v;
    }

    /** One page (list_per_page, page from 1) of the panics, newest first. */
    private static JsonObject page(Backend b, Ctx ctx, List<JsonObject> panics) {
        List<JsonObject> rows = new ArrayList<>(panics);
        rows.sort((x, y) -> intOf(y, "id") - intOf(x, "id"));
        int size = Math.max(1, ctx.intParam("list_per_page", 10));
        int from = (Math.max(1, ctx.intParam("page", 1)) - 1) * size;
        JsonArray out = new JsonArray();
        for (int i = from; i < Math.min(rows.size(), from + size); i++) out.add(view(b, rows.get(i)));
        JsonObject success = new JsonObject();
        success.add("panics", out);
        return ok(success);
    }
}
