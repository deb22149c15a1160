package com.calvito.backend.routes;

import com.calvito.backend.Backend;
import com.calvito.backend.Ctx;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import static com.calvito.backend.Backend.error;
import static com.calvito.backend.Backend.intOf;
import static com.calvito.backend.Backend.ok;

/**
 * Backend stand-in: attendance (QR and photo check-in/out, my attendance by month, the leader's
 * attendance QR), leave requests with their approval, absences recorded by the leader ("mangkir")
 * and shift swaps ("tukar jaga"). Stores: attendances, attendance_qr_codes, permissions, absents,
 * tukar_jaga; seed: permission_categories, each group's shift.
 */
public class AbsensiRoutes {

    private static final int PAGE_SIZE = 10;

    public static void register(Backend b) {
        // ------------------------------------------------------------ attendance
        b.get("api/my_attendance", ctx -> {
            JsonObject me = me(ctx);
            String month = ctx.param("year_month") == null ? "" : ctx.param("year_month");
            List<JsonObject> days = new ArrayList<>();
            for (JsonObject a : b.where("attendances", "personnel_id", intOf(me, "id"))) {
                if (!a.get("date").getAsString().startsWith(month)) continue;
                JsonObject day = day(a.get("date").getAsString(), a.get("status").getAsString(), attendanceDetails(b, a));
                JsonElement shift = shift(b, intOf(a, "group_id"));
                day.add("shift_name", shift.isJsonNull() ? shift : shift.getAsJsonObject().get("name"));
                day.add("shift", shift);
                days.add(day);
            }
            for (JsonObject a : b.where("absents", "personnel_id", intOf(me, "id"))) {
                if (a.get("absent_date").getAsString().startsWith(month)) {
                    days.add(day(a.get("absent_date").getAsString(), "ABSENT", a));
                }
            }
            for (JsonObject p : b.where("permissions", "personnel_id", intOf(me, "id"))) {
                if (p.get("permission_for_date").getAsString().startsWith(month) && !p.get("approved_at").getAsString().isEmpty()) {
                    days.add(day(p.get("permission_for_date").getAsString(), "PERMISSION", p));
                }
            }
            days.sort(Comparator.comparing(d -> d.get("date").getAsString()));
            JsonArray out = new JsonArray();
            days.forEach(out::add);
            return ok(out);
        });

        b.post("api/qr_attend", ctx -> {
            JsonObject me = me(ctx);
            String qr = ctx.param("qr_code");
            if (qr == null || qr.length() < 2) return error(422, "QR Code tidak valid");
            JsonObject code = null;
            for (JsonObject c : b.where("attendance_qr_codes", "code", qr.substring(1))) code = c;
            if (code == null) return error(422, "QR Code tidak valid");
            if (intOf(code, "group_id") != intOf(me, "group_id")) return error(422, "QR Code bukan milik regu Anda");
            return attend(b, me, qr.charAt(0) == 'i' ? "in" : "out", "qr", null, null, null);
        });

        b.post("api/photo_attend", ctx -> photoAttend(b, ctx, false));
        b.post("api/force_photo_attend_in", ctx -> photoAttend(b, ctx, true));

        b.get("api/danru_attendance_qr_code", ctx -> {
            JsonObject me = me(ctx);
            JsonObject pos = b.find("positions", intOf(me, "position_id"));
            if (pos == null || intOf(pos, "level_id") != 1) return error(403, "Hanya danru yang dapat menampilkan QR absensi");
            return qrCodeOf(b, intOf(me, "group_id"));
        });

        b.get("api/leader_attendance_qr_code", ctx -> {
            me(ctx);
            if (b.find("groups", ctx.intParam("group_id", 0)) == null) return error(404, "Regu tidak ditemukan");
            return qrCodeOf(b, ctx.intParam("group_id", 0));
        });

        // ------------------------------------------------------------ leave requests
        b.get("api/get_permission_category", ctx -> {
            me(ctx);
            return b.seed().get("permission_categories").deepCopy();
        });

        b.post("api/create_permission", ctx -> {
            JsonObject me = me(ctx);
            JsonObject body = ctx.json() != null && ctx.json().isJsonObject() ? ctx.json().getAsJsonObject() : new JsonObject();
            String date = str(body, "permission_for_date");
            String subject = str(body, "subject");
            String message = str(body, "message");
            if (subject.isEmpty() || message.isEmpty() || date.isEmpty()) return error(422, "Tanggal, perihal dan pesan harus diisi");
            JsonObject category = null;
            for (JsonElement c : b.seed().getAsJsonArray("permission_categories")) {
                if (intOf(c.getAsJsonObject(), "id") == intOf(body, "category_id")) category = c.getAsJsonObject();
            }
            if (category == null) return error(422, "Kategori izin tidak valid");
            JsonObject p = new JsonObject();
            p.addProperty("personnel_id", intOf(me, "id"));
            p.addProperty("group_id", intOf(me, "group_id"));
            p.addProperty("category_id", intOf(category, "id"));
            p.addProperty("permission_for_date", date);
            p.addProperty("subject", subject);
            p.addProperty("message", message);
            p.addProperty("approved_at", "");
            p.addProperty("declined_at", "");
            b.insert("permissions", p);
            JsonObject res = ok(permissionView(b, p));
            res.addProperty("status_detail", "Pengajuan izin terkirim");
            return res;
        });

        b.get("api/my_permission", ctx -> {
            JsonArray list = new JsonArray();
            for (JsonObject p : b.where("permissions", "personnel_id", intOf(me(ctx), "id"))) list.add(permissionView(b, p));
            JsonObject success = new JsonObject();
            success.add("my_permissions", list);
            return ok(success);
        });

        b.get("api/my_group_permission", ctx -> groupPermissions(b, intOf(leader(b, ctx), "group_id"), "pending", 0));
        b.get("api/group_permission", ctx -> groupPermissions(b, groupParam(b, ctx), "pending", 0));
        b.get("api/my_group_approved_permission2", ctx -> groupPermissions(b, intOf(leader(b, ctx), "group_id"), "approved", ctx.intParam("page", 1)));
        b.get("api/group_approved_permission2", ctx -> groupPermissions(b, groupParam(b, ctx), "approved", ctx.intParam("page", 1)));
        b.get("api/my_group_denied_permission", ctx -> groupPermissions(b, intOf(leader(b, ctx), "group_id"), "declined", ctx.intParam("page", 1)));
        b.get("api/group_denied_permission", ctx -> groupPermissions(b, groupParam(b, ctx), "declined", ctx.intParam("page", 1)));
        b.post("api/approve_permission_by_danru", ctx -> decide(b, ctx, "approved_at", "Izin disetujui"));
        b.post("api/decline_permission_by_danru", ctx -> decide(b, ctx, "declined_at", "Izin ditolak"));

        // ------------------------------------------------------------ absences (mangkir)
        b.get("api/get_list_personnels_absent", ctx -> {
            JsonObject me = me(ctx);
            String date = ctx.param("for_date");
            JsonArray out = new JsonArray();
            for (JsonObject p : b.where("personnels", "group_id", ctx.intParam("group_id", 0))) {
                if (intOf(p, "id") == intOf(me, "id") || absentOn(b, intOf(p, "id"), date)) continue;
                JsonObject v = new JsonObject();
                v.addProperty("id", intOf(p, "id"));
                v.addProperty("complete_name", p.get("complete_name").getAsString());
                out.add(v);
            }
            return ok(out);
        });

        b.post("api/danru_do_absent_personnel", ctx -> {
            JsonObject me = leader(b, ctx);
            JsonObject p = b.find("personnels", ctx.intParam("personnel_id", 0));
            String date = ctx.param("absent_date");
            if (p == null) return error(404, "Personel tidak ditemukan");
            if (date == null || parseDate(date) == null) return error(422, "Tanggal tidak valid");
            date = parseDate(date);
            if (absentOn(b, intOf(p, "id"), date)) return error(422, p.get("complete_name").getAsString() + " sudah mangkir pada tanggal ini");
            JsonObject a = new JsonObject();
            a.addProperty("personnel_id", intOf(p, "id"));
            a.addProperty("group_id", intOf(p, "group_id"));
            a.addProperty("absent_date", date);
            a.addProperty("description", ctx.param("description") == null ? "" : ctx.param("description"));
            a.addProperty("created_by_personnel_id", intOf(me, "id"));
            b.insert("absents", a);
            JsonObject res = ok(a);
            res.addProperty("status_detail", p.get("complete_name").getAsString() + " dibuat mangkir");
            return res;
        });

        b.get("api/show_absent_by_danru", ctx -> {
            JsonObject me = me(ctx);
            String month = ctx.param("date") == null ? "" : ctx.param("date");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject a : b.where("absents", "created_by_personnel_id", intOf(me, "id"))) {
                if (!a.get("absent_date").getAsString().startsWith(month)) continue;
                JsonObject p = b.find("personnels", intOf(a, "personnel_id"));
                JsonObject g = b.find("groups", intOf(a, "group_id"));
                JsonObject pr = g == null ? null : b.find("projects", intOf(g, "project_id"));
                JsonObject v = new JsonObject();
                v.addProperty("personnel_name", p == null ? "" : p.get("complete_name").getAsString());
                v.addProperty("group_name", g == null ? "" : g.get("name").getAsString());
                v.addProperty("project_name", pr == null ? "" : pr.get("name").getAsString());
                v.addProperty("absent_date", a.get("absent_date").getAsString() + " 00:00:00");
                v.addProperty("description", a.get("description").getAsString());
                rows.add(v);
            }
            JsonObject success = new JsonObject();
            success.add("my_absent_created", page(rows, ctx.intParam("page", 1)));
            return ok(success);
        });

        // ------------------------------------------------------------ shift swaps (tukar jaga)
        b.get("api/personnel_replaced_tukar_jaga", ctx -> {
            me(ctx);
            JsonArray out = new JsonArray();
            for (JsonObject p : b.where("personnels", "group_id", ctx.intParam("group_id", 0))) out.add(b.personnelView(p));
            return ok(out);
        });

        b.post("api/store_tukar_jaga", ctx -> {
            JsonObject me = me(ctx);
            JsonObject replaced = b.find("personnels", ctx.intParam("digantikan", 0));
            JsonObject replacing = b.find("personnels", ctx.intParam("menggantikan", 0));
            String date = ctx.param("date_request") == null ? null : parseDate(ctx.param("date_request"));
            if (replaced == null || replacing == null) return error(422, "Pilih personel yang digantikan dan penggantinya");
            if (intOf(replaced, "id") == intOf(replacing, "id")) return error(422, "Personel tidak dapat menggantikan dirinya sendiri");
            if (date == null) return error(422, "Tanggal tidak valid");
            JsonObject t = new JsonObject();
            t.addProperty("digantikan", intOf(replaced, "id"));
            t.addProperty("menggantikan", intOf(replacing, "id"));
            t.addProperty("group_id", intOf(replaced, "group_id"));
            t.addProperty("project_id", intOf(replaced, "project_id"));
            t.addProperty("date", date);
            t.addProperty("description", ctx.param("description") == null ? "" : ctx.param("description"));
            t.addProperty("created_by_user_id", intOf(ctx.requireUser(), "id"));
            b.insert("tukar_jaga", t);
            JsonObject res = ok(new com.google.gson.JsonPrimitive("Tukar jaga tersimpan"));
            res.addProperty("status_detail", "Tukar jaga tersimpan");
            return res;
        });

        // My project, whose status_project_access_tj lets me pick the replacement in any project.
        b.get("api/project", ctx -> {
            JsonObject project = b.find("projects", intOf(me(ctx), "project_id"));
            return project == null ? error(404, "Proyek tidak ditemukan") : ok(project.deepCopy());
        });

        b.get("api/tukar_jaga_digantikan", ctx -> swaps(b, ctx, "digantikan"));
        b.get("api/tukar_jaga_menggantikan", ctx -> swaps(b, ctx, "menggantikan"));
    }

    // ---------------------------------------------------------------- attendance helpers

    private static JsonObject me(Ctx ctx) {
        JsonElement p = ctx.requireUser().get("personnel");
        if (p == null || !p.isJsonObject()) throw new Backend.Fail(404, "Personel tidak ditemukan");
        return p.getAsJsonObject();
    }

    /** The signed-in leader (position level 1); others are refused. */
    private static JsonObject leader(Backend b, Ctx ctx) {
        JsonObject me = me(ctx);
        JsonObject pos = b.find("positions", intOf(me, "position_id"));
        if (pos == null || intOf(pos, "level_id") != 1) throw new Backend.Fail(403, "Hanya danru yang dapat melakukan ini");
        return me;
    }

    private static JsonObject day(String date, String status, JsonObject details) {
        JsonObject d = new JsonObject();
        d.addProperty("date", date);
        d.addProperty("status", status);
        d.addProperty("details", Backend.GSON.toJson(details));
        return d;
    }

    /** An attendances-store record in the app's Details shape. */
    private static JsonObject attendanceDetails(Backend b, JsonObject a) {
        JsonObject d = a.deepCopy();
        JsonObject g = b.find("groups", intOf(a, "group_id"));
        d.add("group", g == null ? JsonNull.INSTANCE : g.deepCopy());
        JsonObject pr = g == null ? null : b.find("projects", intOf(g, "project_id"));
        d.add("project", pr == null ? JsonNull.INSTANCE : pr.deepCopy());
        d.add("shift", shift(b, intOf(a, "group_id")));
        return d;
    }

    /** The shift of the group (seed "groups"), or null. */
    static JsonElement shift(Backend b, int groupId) {
        JsonObject g = b.find("groups", groupId);
        return g == null || !g.has("shift") ? JsonNull.INSTANCE : g.get("shift").deepCopy();
    }

    private static JsonObject today(Backend b, JsonObject me) {
        String date = Backend.now().substring(0, 10);
        for (JsonObject a : b.where("attendances", "personnel_id", intOf(me, "id"))) {
            if (date.equals(a.get("date").getAsString())) return a;
        }
        return null;
    }

    /** Records today's check-in ("in") or check-out (anything else) of the signed-in personnel. */
    private static JsonObject attend(Backend b, JsonObject me, String direction, String by, String lat, String lng, String photoUrl) {
        String now = Backend.now();
        JsonObject a = today(b, me);
        if ("in".equals(direction)) {
            if (a != null) return error(422, "Anda sudah absen masuk hari ini");
            a = new JsonObject();
            a.addProperty("personnel_id", intOf(me, "id"));
            a.addProperty("group_id", intOf(me, "group_id"));
            a.addProperty("date", now.substring(0, 10));
            a.addProperty("status", "ATTENDANCE");
            a.addProperty("attendance_for_date_time", now);
            a.addProperty("present_at", now);
            a.addProperty("present_at_project_date_time", now);
            a.addProperty("present_by", by);
            a.addProperty("present_latitude", lat);
            a.addProperty("present_longitude", lng);
            a.addProperty("leaving_at", "");
            a.addProperty("leaving_at_project_date_time", "");
            a.add("photos", new JsonArray());
            a.addProperty("no_transaction", "ATT-" + now.replaceAll("\\D", "") + "-" + intOf(me, "id"));
            b.insert("attendances", a);
        } else {
            if (a == null) {
                JsonObject e = error(400, "Anda belum absen masuk hari ini");
                JsonObject errors = new JsonObject();
                errors.addProperty("Code", 100);
                e.add("errors", errors);
                return e;
            }
            a.addProperty("leaving_at", now);
            a.addProperty("leaving_at_project_date_time", now);
            a.addProperty("leaving_by", by);
            a.addProperty("leaving_latitude", lat);
            a.addProperty("leaving_longitude", lng);
        }
        if (photoUrl != null) {
            JsonObject photo = new JsonObject();
            photo.addProperty("attend_for", direction);
            photo.addProperty("photo_url", photoUrl);
            a.getAsJsonArray("photos").add(photo);
        }
        JsonObject res = ok(new com.google.gson.JsonPrimitive(now));
        res.addProperty("status_detail", "in".equals(direction) ? "Absen masuk berhasil" : "Absen pulang berhasil");
        return res;
    }

    /** api/photo_attend (forced: api/force_photo_attend_in records the check-in whatever was asked). */
    private static JsonElement photoAttend(Backend b, Ctx ctx, boolean forceIn) {
        JsonObject me = me(ctx);
        String attendFor = ctx.param("attend_for");
        if (!forceIn && !"in".equals(attendFor) && !"out".equals(attendFor)) return error(422, "Jenis absen tidak valid");
        List<Backend.Upload> photos = ctx.files("photo");
        if (photos.isEmpty()) return error(422, "Foto harus diisi");
        return attend(b, me, forceIn ? "in" : attendFor, "photo", ctx.param("latitude"), ctx.param("longitude"), b.saveFile(photos.get(0)));
    }

    private static JsonObject qrCodeOf(Backend b, int groupId) {
        JsonObject code = null;
        for (JsonObject c : b.where("attendance_qr_codes", "group_id", groupId)) code = c;
        if (code == null) {
            code = new JsonObject();
            code.addProperty("group_id", groupId);
            code.addProperty("code", UUID.randomUUID().toString().replace("-", ""));
            b.insert("attendance_qr_codes", code);
        }
        JsonObject success = new JsonObject();
        success.addProperty("danru_attendance_qr_code", code.get("code").getAsString());
        return ok(success);
    }

    // ---------------------------------------------------------------- permission helpers

    private static JsonObject permissionView(Backend b, JsonObject p) {
        JsonObject v = p.deepCopy();
        for (JsonElement c : b.seed().getAsJsonArray("permission_categories")) {
            if (intOf(c.getAsJsonObject(), "id") == intOf(p, "category_id")) v.add("category", c.deepCopy());
        }
        JsonObject person = b.find("personnels", intOf(p, "personnel_id"));
        JsonObject by = new JsonObject();
        by.addProperty("id", intOf(person, "id"));
        by.addProperty("complete_name", person == null ? "" : person.get("complete_name").getAsString());
        by.addProperty("nik", person == null || person.get("nik").isJsonNull() ? "" : person.get("nik").getAsString());
        v.add("created_by", by);
        v.addProperty("name", by.get("complete_name").getAsString());
        return v;
    }

    private static int groupParam(Backend b, Ctx ctx) {
        me(ctx);
        if (b.find("groups", ctx.intParam("group_id", 0)) == null) throw new Backend.Fail(404, "Regu tidak ditemukan");
        return ctx.intParam("group_id", 0);
    }

    /** The group's requests in one state (pending, approved, declined), newest first; page 0 = all. */
    private static JsonObject groupPermissions(Backend b, int groupId, String state, int page) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject p : b.where("permissions", "group_id", groupId)) {
            boolean approved = !p.get("approved_at").getAsString().isEmpty();
            boolean declined = !p.get("declined_at").getAsString().isEmpty();
            String s = declined ? "declined" : approved ? "approved" : "pending";
            if (s.equals(state)) rows.add(0, permissionView(b, p));
        }
        JsonObject success = new JsonObject();
        success.add("my_group_permissions", page == 0 ? page(rows, 1, Integer.MAX_VALUE) : page(rows, page));
        return ok(success);
    }

    private static JsonObject decide(Backend b, Ctx ctx, String field, String detail) {
        JsonObject me = leader(b, ctx);
        JsonObject p = b.find("permissions", ctx.intParam("permission_id", 0));
        if (p == null) return error(404, "Izin tidak ditemukan");
        if (intOf(p, "group_id") != intOf(me, "group_id")) return error(403, "Izin bukan dari anggota regu Anda");
        if (!p.get("approved_at").getAsString().isEmpty() || !p.get("declined_at").getAsString().isEmpty()) {
            return error(422, "Izin sudah diputuskan");
        }
        p.addProperty(field, Backend.now());
        p.addProperty("decided_by_personnel_id", intOf(me, "id"));
        JsonObject res = ok(permissionView(b, p));
        res.addProperty("status_detail", detail);
        return res;
    }

    // ---------------------------------------------------------------- mangkir and swap helpers

    private static boolean absentOn(Backend b, int personnelId, String date) {
        for (JsonObject a : b.where("absents", "personnel_id", personnelId)) {
            if (a.get("absent_date").getAsString().equals(date)) return true;
        }
        return false;
    }

    /** Swaps of the signed-in personnel in the given role for the month in "date" (yyyy-MM). */
    private static JsonObject swaps(Backend b, Ctx ctx, String role) {
        JsonObject me = me(ctx);
        String month = ctx.param("date") == null ? "" : ctx.param("date");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject t : b.where("tukar_jaga", role, intOf(me, "id"))) {
            if (!t.get("date").getAsString().startsWith(month)) continue;
            JsonObject replaced = b.find("personnels", intOf(t, "digantikan"));
            JsonObject replacing = b.find("personnels", intOf(t, "menggantikan"));
            JsonObject v = new JsonObject();
            v.addProperty("id", intOf(t, "id"));
            v.addProperty("personnel_id", intOf(t, "digantikan"));
            v.addProperty("group_id", intOf(t, "group_id"));
            v.addProperty("project_id", intOf(t, "project_id"));
            v.addProperty("attendance_for_date_time", t.get("date").getAsString() + " 00:00:00");
            v.addProperty("description", t.get("description").getAsString());
            v.addProperty("status_tukar_jaga", 1);
            v.addProperty("digantikan", intOf(t, "digantikan"));
            v.addProperty("menggantikan", replacing == null ? "" : replacing.get("complete_name").getAsString());
            v.addProperty("complete_name", replaced == null ? "" : replaced.get("complete_name").getAsString());
            JsonElement shift = shift(b, intOf(t, "group_id"));
            v.add("shift_name", shift.isJsonNull() ? shift : shift.getAsJsonObject().get("name"));
            for (JsonObject a : b.where("attendances", "personnel_id", intOf(t, "menggantikan"))) {
                if (!a.get("date").getAsString().equals(t.get("date").getAsString())) continue;
                v.add("present_at", time(a, "present_at"));
                v.add("leaving_at", time(a, "leaving_at"));
            }
            v.addProperty("created_at", t.get("created_at").getAsString());
            rows.add(v);
        }
        return ok(page(rows, ctx.intParam("page", 1)));
    }

    // ---------------------------------------------------------------- small helpers

    private static JsonArray page(List<JsonObject> rows, int page) {
        return page(rows, page, PAGE_SIZE);
    }

    private static JsonArray page(List<JsonObject> rows, int page, int size) {
        JsonArray out = new JsonArray();
        long from = Math.min(rows.size(), (long) (Math.max(page, 1) - 1) * size);
        for (long i = from; i < rows.size() && i < from + size; i++) out.add(rows.get((int) i));
        return out;
    }

    /** A stored time, or null when it is not set yet. */
    private static JsonElement time(JsonObject o, String field) {
        return str(o, field).isEmpty() ? JsonNull.INSTANCE : o.get(field);
    }

    private static String str(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? "" : e.getAsString().trim();
    }

    /** A date sent as "yyyy-MM-dd" or as shown to the user ("dd MMMM yyyy", Indonesian), as yyyy-MM-dd; null if neither. */
    static String parseDate(String s) {
        SimpleDateFormat api = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        for (SimpleDateFormat f : new SimpleDateFormat[]{api, new SimpleDateFormat("dd MMMM yyyy", new Locale("in", "ID"))}) {
            f.setLenient(false);
            try {
                return api.format(f.parse(s.trim()));
            } catch (ParseException ignored) {
                // try the next format
            }
        }
        return null;
    }
}
