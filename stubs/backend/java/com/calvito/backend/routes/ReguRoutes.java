package com.calvito.backend.routes;

import com.calvito.backend.Backend;
import com.calvito.backend.Ctx;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import static com.calvito.backend.Backend.error;
import static com.calvito.backend.Backend.intOf;
import static com.calvito.backend.Backend.ok;

/**
 * Backend stand-in, squad: my group and a group by id, each member with today's attendance, absence
 * (mangkir) and permission records from the "attendances", "absents" and "permissions" stores.
 */
public class ReguRoutes {

    public static void register(Backend b) {
        b.get("api/my_group", ctx -> {
            JsonObject me = ctx.requireUser().getAsJsonObject("personnel");
            return group(b, me == null ? null : b.find("groups", intOf(me, "group_id")), "Anda belum terdaftar di regu manapun");
        });
        b.get("api/group", ctx -> {
            ctx.requireUser();
            return group(b, b.find("groups", ctx.intParam("group_id", 0)), "Regu tidak ditemukan");
        });
    }

    private static JsonObject group(Backend b, JsonObject group, String notFound) {
        if (group == null) return error(404, notFound);
        String today = Backend.now().substring(0, 10);
        JsonArray members = new JsonArray();
        for (JsonObject p : b.where("personnels", "group_id", intOf(group, "id"))) {
            JsonObject m = b.personnelView(p);
            m.add("attendance_today", first(b, "attendances", p, "date", today, null));
            m.add("absent_today", first(b, "absents", p, "absent_date", today, null));
            m.add("permission_today", first(b, "permissions", p, "permission_for_date", today, false));
            m.add("permission_today_approved", first(b, "permissions", p, "permission_for_date", today, true));
            members.add(m);
        }
        JsonObject success = new JsonObject();
        success.add("my_group", b.groupView(group));
        success.add("my_group_members", members);
        JsonElement shift = AbsensiRoutes.shift(b, intOf(group, "id"));
        success.add("personel_shift", shift);
        success.add("shift_name", shift.isJsonNull() ? shift : shift.getAsJsonObject().get("name"));
        return ok(success);
    }

    /** The personnel's first record in the store dated today; approved, when given, also asks that approved_at is (not) set. */
    private static JsonElement first(Backend b, String store, JsonObject p, String dateField, String today, Boolean approved) {
        for (JsonObject r : b.where(store, "personnel_id", intOf(p, "id"))) {
            JsonElement d = r.get(dateField);
            if (d == null || d.isJsonNull() || !d.getAsString().startsWith(today)) continue;
            if (approved != null) {
                JsonElement a = r.get("approved_at"), x = r.get("declined_at");
                boolean isApproved = a != null && !a.isJsonNull() && !a.getAsString().isEmpty();
                boolean isDeclined = x != null && !x.isJsonNull() && !x.getAsString().isEmpty();
                if (isDeclined || isApproved != approved) continue;
            }
            return r.deepCopy();
        }
        return JsonNull.INSTANCE;
    }
}
