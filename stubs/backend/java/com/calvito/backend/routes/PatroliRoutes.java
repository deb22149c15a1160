package com.calvito.backend.routes;

import com.calvito.backend.Backend;
import com.calvito.backend.Ctx;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.List;

import static com.calvito.backend.Backend.error;
import static com.calvito.backend.Backend.intOf;
import static com.calvito.backend.Backend.ok;

/**
 * Backend stand-in: patrol and guard zones (seed "zones", their duties "zone_duty_lists", who patrols
 * which zone "patrol_personnels"), zone checks sent online and offline (store "patrol_check_times"),
 * the guard's own and the group's lists, one check by id, the leader's approval, and the RO
 * project/group pickers. A zone whose "type" is "JAGA" is a guard post, any other a patrol zone. A
 * stored check notifies the group's leaders (type 9), an approval the guard (type 10).
 */
public class PatroliRoutes {

    private static final String CHECKS = "patrol_check_times";

    public static void register(Backend b) {
        b.get("api/get_zone_duty_lists", ctx -> {
            ctx.requireUser();
            JsonObject zone = zoneByCode(b, ctx.param("zone_qr_code"));
            JsonObject success = new JsonObject();
            for (String f : new String[]{"id", "name", "description", "latitude", "longitude", "status_geofencing", "radius"}) {
                success.add(f, zone.get(f));
            }
            success.add("patrol_zone_duty_lists", duties(b, intOf(zone, "id")));
            return ok(success);
        });

        b.post("api/scan_qr_zone", ctx -> scan(b, ctx, false));
        b.post("api/scan_qr_zone_offline", ctx -> scan(b, ctx, true));

        b.get("api/my_patrol", ctx -> {
            int me = intOf(personnel(ctx), "id");
            JsonArray patrols = new JsonArray(), guards = new JsonArray();
            for (JsonObject pp : b.where("patrol_personnels", "personnel_id", me)) {
                JsonObject zone = b.find("zones", intOf(pp, "zone_id"));
                if (zone == null) continue;
                JsonObject duty = new JsonObject();
                duty.addProperty("id", intOf(pp, "id"));
                duty.add("zone", zoneView(b, zone));
                duty.add("checked_times", checks(b, intOf(pp, "id")));
                (isGuard(zone) ? guards : patrols).add(duty);
            }
            return lists(patrols, guards);
        });

        b.get("api/my_group_patrol", ctx -> groupPatrol(b, intOf(personnel(ctx), "group_id")));
        b.get("api/group_patrol", ctx -> {
            ctx.requireUser();
            return groupPatrol(b, ctx.intParam("group_id", 0));
        });

        b.get("api/get_patrol_by_id", ctx -> {
            ctx.requireUser();
            JsonObject check = b.find(CHECKS, ctx.intParam("id", 0));
            if (check == null) return error(404, "Patroli tidak ditemukan");
            JsonObject view = checkView(b, check);
            JsonObject pp = new JsonObject();
            pp.addProperty("id", intOf(check, "patrol_personnel_id"));
            JsonObject zone = b.find("zones", intOf(check, "zone_id"));
            JsonObject zv = new JsonObject();
            zv.addProperty("id", intOf(zone, "id"));
            zv.add("name", zone.get("name"));
            pp.add("zone", zv);
            view.add("patrol_personnel", pp);
            JsonObject success = new JsonObject();
            success.add("patrol", view);
            return ok(success);
        });

        // The leader (position level 1) of the checking guard's group, or an RO user, approves a check once.
        b.post("api/danru_patrol_feedback", ctx -> {
            JsonObject user = ctx.requireUser();
            JsonObject me = user.getAsJsonObject("personnel");
            JsonObject check = b.find(CHECKS, ctx.intParam("patrol_check_time_id", 0));
            if (check == null) return error(404, "Patroli tidak ditemukan");
            JsonObject guard = b.find("personnels", intOf(check, "personnel_id"));
            boolean ro = me.has("ro_user") && !me.get("ro_user").isJsonNull();
            boolean leader = intOf(me.getAsJsonObject("position"), "level_id") == 1 && intOf(me, "group_id") == intOf(guard, "group_id");
            if (!ro && !leader) return error(403, "Hanya danru regu ini yang dapat menyetujui patroli");
            if (check.getAsJsonArray("feedbacks").size() > 0) return error(422, "Patroli sudah disetujui");
            JsonObject feedback = new JsonObject();
            feedback.addProperty("status", ctx.param("status"));
            feedback.addProperty("subject", ctx.param("subject"));
            feedback.addProperty("message", ctx.param("message"));
            JsonObject approvedBy = new JsonObject();
            approvedBy.addProperty("id", intOf(user, "id"));
            approvedBy.add("personnel", brief(me));
            feedback.add("approved_by", approvedBy);
            check.getAsJsonArray("feedbacks").add(b.insert("patrol_feedbacks", feedback));
            NotificationRoutes.notify(b, intOf(guard, "user_id"), 10, intOf(check, "id"), "Patroli disetujui",
                    me.get("complete_name").getAsString() + ": " + ctx.param("message"), me.get("photo_url"));
            JsonObject answer = ok(feedback);
            answer.addProperty("status_detail", "Patroli berhasil disetujui");
            return answer;
        });

        b.get("api/get_ro_project_access", ctx -> {
            JsonObject me = personnel(ctx);
            JsonArray projects = new JsonArray();
            JsonElement ro = me.get("ro_user");
            if (ro != null && ro.isJsonObject()) {
                for (JsonElement id : ro.getAsJsonObject().getAsJsonArray("project_ids")) {
                    JsonObject p = b.find("projects", id.getAsInt());
                    if (p != null) projects.add(p.deepCopy());
                }
            }
            return ok(projects);
        });

        b.get("api/groups", ctx -> {
            ctx.requireUser();
            JsonArray groups = new JsonArray();
            for (JsonObject g : b.where("groups", "project_id", ctx.intParam("project_id", 0))) groups.add(g.deepCopy());
            return ok(groups);
        });
    }

    private static JsonElement scan(Backend b, Ctx ctx, boolean offline) {
        JsonObject me = personnel(ctx);
        JsonObject zone = zoneByCode(b, ctx.param("zone_qr_code"));
        JsonObject pp = null;
        for (JsonObject p : b.where("patrol_personnels", "zone_id", intOf(zone, "id"))) {
            if (intOf(p, "personnel_id") == intOf(me, "id")) pp = p;
        }
        if (pp == null) return error(422, "You don't have any patrol duty in this zone!");
        String subject = ctx.param("subject"), message = ctx.param("message");
        if (subject == null || subject.isEmpty() || message == null || message.isEmpty()) {
            return error(422, "Perihal dan keterangan harus diisi");
        }
        String checkedAt = offline ? ctx.param("zone_checked_at") : null;
        if (checkedAt == null || checkedAt.isEmpty()) checkedAt = Backend.now();

        JsonObject check = new JsonObject();
        check.addProperty("patrol_personnel_id", intOf(pp, "id"));
        check.addProperty("personnel_id", intOf(me, "id"));
        check.addProperty("zone_id", intOf(zone, "id"));
        check.addProperty("zone_checked_at", checkedAt);
        check.addProperty("subject", subject);
        check.addProperty("message", message);
        check.addProperty("latitude", ctx.param("latitude") == null ? "" : ctx.param("latitude"));
        check.addProperty("longitude", ctx.param("longitude") == null ? "" : ctx.param("longitude"));
        check.addProperty("offline", offline);
        check.addProperty("sync_at", Backend.now());
        JsonArray dutyIds = new JsonArray();
        for (String d : ctx.params("duty_id[]")) dutyIds.add(Integer.parseInt(d.trim()));
        check.add("duty_ids", dutyIds);
        JsonArray attachments = new JsonArray();
        for (Backend.Upload f : ctx.files("attachments[]")) {
            JsonObject a = new JsonObject();
            a.addProperty("id", attachments.size() + 1);
            a.addProperty("attachment_url", b.saveFile(f).substring(b.baseUrl().length()));
            attachments.add(a);
        }
        check.add("attachments", attachments);
        check.add("feedbacks", new JsonArray());
        b.insert(CHECKS, check);
        // The leaders of the guard's group hear of the check (type 9 opens it by id).
        for (JsonObject leader : b.where("personnels", "group_id", intOf(me, "group_id"))) {
            if (intOf(b.find("positions", intOf(leader, "position_id")), "level_id") == 1) {
                NotificationRoutes.notify(b, intOf(leader, "user_id"), 9, intOf(check, "id"),
                        "Patroli di " + zone.get("name").getAsString(), me.get("complete_name").getAsString() + ": " + subject, me.get("photo_url"));
            }
        }

        JsonObject at = new JsonObject();
        at.addProperty("id", intOf(check, "id"));
        at.addProperty("patrol_personnel_id", intOf(pp, "id"));
        JsonObject date = new JsonObject();
        date.addProperty("date", checkedAt);
        date.addProperty("timezone_type", 3);
        date.addProperty("timezone", "Asia/Jakarta");
        at.add("zone_checked_at", date);
        at.addProperty("subject", subject);
        at.addProperty("message", message);
        at.add("sync_at", check.get("sync_at"));
        JsonObject zv = new JsonObject();
        zv.addProperty("id", intOf(zone, "id"));
        zv.add("name", zone.get("name"));
        JsonObject checked = new JsonObject();
        checked.add("checked_at", at);
        checked.add("zone", zv);
        JsonObject success = new JsonObject();
        success.add("patrol_checked", checked);
        return ok(success);
    }

    /** The zones of a group with each assigned member's checks, split into patrol zones and guard posts. */
    private static JsonElement groupPatrol(Backend b, int groupId) {
        JsonArray patrols = new JsonArray(), guards = new JsonArray();
        for (JsonObject zone : b.where("zones", "group_id", groupId)) {
            JsonObject v = new JsonObject();
            for (String f : new String[]{"id", "name", "minimum_scan", "minimum_personnel"}) v.add(f, zone.get(f));
            v.add("duty_lists", duties(b, intOf(zone, "id")));
            JsonArray people = new JsonArray();
            for (JsonObject pp : b.where("patrol_personnels", "zone_id", intOf(zone, "id"))) {
                JsonObject p = new JsonObject();
                p.add("personnel", brief(b.find("personnels", intOf(pp, "personnel_id"))));
                p.add("checked_times", checks(b, intOf(pp, "id")));
                people.add(p);
            }
            v.add("personnels_in_zone", people);
            (isGuard(zone) ? guards : patrols).add(v);
        }
        return lists(patrols, guards);
    }

    private static JsonObject lists(JsonArray patrols, JsonArray guards) {
        JsonObject success = new JsonObject();
        success.add("my_patrol", patrols);
        success.add("my_guard", guards);
        return ok(success);
    }

    private static JsonObject personnel(Ctx ctx) {
        JsonElement p = ctx.requireUser().get("personnel");
        if (p == null || p.isJsonNull()) throw new Backend.Fail(404, "Personnel tidak ditemukan");
        return p.getAsJsonObject();
    }

    private static JsonObject zoneByCode(Backend b, String code) {
        for (JsonElement e : b.store("zones")) {
            JsonObject z = e.getAsJsonObject();
            if (code != null && code.equals(z.get("barcode").getAsString())) return z;
        }
        throw new Backend.Fail(404, "Zona tidak terdaftar");
    }

    private static boolean isGuard(JsonObject zone) {
        return zone.has("type") && "JAGA".equalsIgnoreCase(zone.get("type").getAsString());
    }

    private static JsonObject zoneView(Backend b, JsonObject zone) {
        JsonObject v = new JsonObject();
        for (String f : new String[]{"id", "name", "description", "latitude", "longitude", "minimum_scan", "minimum_personnel"}) {
            v.add(f, zone.get(f));
        }
        v.add("duty_lists", duties(b, intOf(zone, "id")));
        return v;
    }

    private static JsonArray duties(Backend b, int zoneId) {
        JsonArray out = new JsonArray();
        for (JsonObject d : b.where("zone_duty_lists", "zone_id", zoneId)) out.add(d.deepCopy());
        return out;
    }

    /** The checks of one patrol assignment, newest first. */
    private static JsonArray checks(Backend b, int patrolPersonnelId) {
        List<JsonObject> list = b.where(CHECKS, "patrol_personnel_id", patrolPersonnelId);
        list.sort((x, y) -> {
            int c = y.get("zone_checked_at").getAsString().compareTo(x.get("zone_checked_at").getAsString());
            return c != 0 ? c : intOf(y, "id") - intOf(x, "id");
        });
        JsonArray out = new JsonArray();
        for (JsonObject c : list) out.add(checkView(b, c));
        return out;
    }

    private static JsonObject checkView(Backend b, JsonObject check) {
        JsonObject v = new JsonObject();
        for (String f : new String[]{"id", "patrol_personnel_id", "zone_checked_at", "subject", "message", "latitude", "longitude"}) {
            v.add(f, check.get(f));
        }
        v.add("description", JsonNull.INSTANCE);
        v.add("feedbacks", check.get("feedbacks").deepCopy());
        v.add("attachments", check.get("attachments").deepCopy());
        JsonArray dutyList = new JsonArray();
        for (JsonElement id : check.getAsJsonArray("duty_ids")) {
            JsonObject duty = b.find("zone_duty_lists", id.getAsInt());
            if (duty == null) continue;
            JsonObject d = new JsonObject();
            d.addProperty("patrol_check_time_id", intOf(check, "id"));
            d.addProperty("patrol_zone_duty_list_id", intOf(duty, "id"));
            d.add("description", duty.get("description"));
            d.add("duty", duty.deepCopy());
            dutyList.add(d);
        }
        v.add("duty_list", dutyList);
        return v;
    }

    /** A personnel as the patrol lists show it: id, code, name, photo. */
    private static JsonObject brief(JsonObject p) {
        JsonObject v = new JsonObject();
        v.addProperty("id", intOf(p, "id"));
        for (String f : new String[]{"code", "complete_name", "photo_url"}) {
            JsonElement e = p == null ? null : p.get(f);
            v.add(f, e == null ? JsonNull.INSTANCE : e);
        }
        return v;
    }

    private PatroliRoutes() {
    }
}
