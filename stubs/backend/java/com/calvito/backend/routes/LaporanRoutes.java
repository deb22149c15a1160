package com.calvito.backend.routes;

import com.calvito.backend.Backend;
import com.calvito.backend.Ctx;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

import static com.calvito.backend.Backend.error;
import static com.calvito.backend.Backend.intOf;
import static com.calvito.backend.Backend.ok;

/**
 * Backend stand-in: reports (general and team response), their categories, e-letters, the project
 * list and the group leaders the report and letter forms use (api/groups, api/group and
 * api/get_ro_project_access come from PatroliRoutes and ReguRoutes). Lists are newest first, 10 a
 * page, filtered by search (subject/message or names), date ("yyyy-MM" or "yyyy-MM-dd") and
 * category id.
 */
public class LaporanRoutes {

    static final int PER_PAGE = 10;

    public static void register(Backend b) {
        b.get("api/get_report_category", ctx -> { ctx.requireUser(); return b.store("report_categories"); });
        b.get("api/get_report_letter_category", ctx -> { ctx.requireUser(); return b.store("report_letter_categories"); });

        b.post("api/create_report", ctx -> createReport(b, ctx));
        b.get("api/my_report", ctx -> {
            int me = intOf(me(ctx), "id");
            return ok(page(b, ctx, "reports", r -> intOf(r, "personnel_id") == me, LaporanRoutes::reportMatches, v -> reportView(b, v)));
        });
        b.get("api/my_group_report", ctx -> {
            int group = intOf(me(ctx), "group_id");
            return ok(page(b, ctx, "reports", r -> intOf(r, "group_id") == group, LaporanRoutes::reportMatches, v -> reportView(b, v)));
        });
        b.get("api/group_report", ctx -> {
            ctx.requireUser();
            int group = ctx.intParam("group_id", 0);
            return ok(page(b, ctx, "reports", r -> intOf(r, "group_id") == group, LaporanRoutes::reportMatches, v -> reportView(b, v)));
        });
        b.get("api/report", ctx -> {
            ctx.requireUser();
            JsonObject r = b.find("reports", ctx.intParam("id", 0));
            if (r == null) return error(404, "Laporan tidak ditemukan");
            // the detail's attachments are paths on the server, which its callers join to their base_url
            JsonObject v = reportView(b, r);
            for (JsonElement a : v.getAsJsonArray("attachments")) {
                a.getAsJsonObject().addProperty("attachment_url", a.getAsJsonObject().get("attachment_url").getAsString().substring(b.baseUrl().length()));
            }
            return ok(v);
        });

        b.post("api/report_team_response", ctx -> createTeamResponse(b, ctx));
        b.get("api/my_group_team_response_report", ctx -> {
            int group = intOf(me(ctx), "group_id");
            return ok(page(b, ctx, "team_response_reports", r -> intOf(r, "group_id") == group, LaporanRoutes::teamMatches, v -> teamView(b, v)));
        });
        b.get("api/group_team_response_report", ctx -> {
            ctx.requireUser();
            int group = ctx.intParam("group_id", 0);
            return ok(page(b, ctx, "team_response_reports", r -> intOf(r, "group_id") == group, LaporanRoutes::teamMatches, v -> teamView(b, v)));
        });
        b.get("api/report_team_response", ctx -> {
            ctx.requireUser();
            JsonObject r = b.find("team_response_reports", ctx.intParam("id", 0));
            if (r == null) return error(404, "Laporan tidak ditemukan");
            JsonArray one = new JsonArray();
            one.add(teamView(b, r));
            return ok(one);
        });

        b.post("api/create_report_letter", ctx -> createLetter(b, ctx));
        b.get("api/report_letter_by_me", ctx -> {
            int me = intOf(me(ctx), "id");
            return ok(letters(b, ctx, l -> intOf(l, "personnel_id") == me));
        });
        b.get("api/report_letter_to_me", ctx -> {
            int me = intOf(me(ctx), "id");
            return ok(letters(b, ctx, l -> l.getAsJsonArray("personnel_ids").contains(new com.google.gson.JsonPrimitive(me))));
        });

        b.get("api/projects", ctx -> { ctx.requireUser(); return ok(b.store("projects")); });
        b.get("api/group_leader_only", ctx -> members(b, ctx, true));
    }

    /** The signed-in user's personnel record (stored form: group_id, ro_user ...). */
    static JsonObject me(Ctx ctx) {
        JsonElement p = ctx.requireUser().get("personnel");
        if (p == null || !p.isJsonObject()) throw new Backend.Fail(404, "Personnel tidak ditemukan");
        return p.getAsJsonObject();
    }

    static String text(String value) {
        return value == null ? "" : value.trim();
    }

    static String str(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static boolean contains(JsonObject o, String search, String... fields) {
        if (search.isEmpty()) return true;
        for (String f : fields) {
            if (str(o, f).toLowerCase().contains(search.toLowerCase())) return true;
        }
        return false;
    }

    /** The search, date and category filters of the report lists. */
    static boolean reportMatches(JsonObject r, Ctx ctx) {
        return contains(r, text(ctx.param("search")), "subject", "message")
                && str(r, "created_at").startsWith(text(ctx.param("date")))
                && (text(ctx.param("category")).isEmpty() || text(ctx.param("category")).equals(str(r, "category_id")));
    }

    static boolean teamMatches(JsonObject r, Ctx ctx) {
        return contains(r, text(ctx.param("search")), "area_penjagaan", "nama_petugas", "aktivitas_kantor", "hasil_temuan_keterangan")
                && str(r, "created_at").startsWith(text(ctx.param("date")))
                && (text(ctx.param("category")).isEmpty() || text(ctx.param("category")).equals(str(r, "category_id")));
    }

    interface Filter {
        boolean test(JsonObject o, Ctx ctx);
    }

    interface View {
        JsonObject of(JsonObject o);
    }

    /** One page (query "page", from 1) of the store's records that pass both filters, newest first. */
    static JsonArray page(Backend b, Ctx ctx, String store, Predicate<JsonObject> owner, Filter filter, View view) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : b.store(store)) {
            JsonObject o = e.getAsJsonObject();
            if (owner.test(o) && (filter == null || filter.test(o, ctx))) all.add(o);
        }
        all.sort(Comparator.comparing((JsonObject o) -> str(o, "created_at")).thenComparing(o -> intOf(o, "id")).reversed());
        int page = Math.max(1, ctx.intParam("page", 1));
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * PER_PAGE; i < Math.min(all.size(), page * PER_PAGE); i++) out.add(view.of(all.get(i)));
        return out;
    }

    static JsonObject category(Backend b, String store, int id) {
        JsonObject c = b.find(store, id);
        return c == null ? null : c.deepCopy();
    }

    /** A report's category: a report category, or a letter category for a letter the app kept offline and sends as a report. */
    static JsonObject reportCategory(Backend b, int id) {
        JsonObject c = category(b, "report_categories", id);
        return c == null ? category(b, "report_letter_categories", id) : c;
    }

    static JsonArray attachments(Backend b, Ctx ctx) {
        JsonArray out = new JsonArray();
        for (Backend.Upload f : ctx.files("attachments[]")) {
            JsonObject a = new JsonObject();
            a.addProperty("attachment_url", b.saveFile(f));
            out.add(a);
        }
        return out;
    }

    /** A new record with the sender's personnel, group and project ids. */
    static JsonObject owned(Ctx ctx) {
        JsonObject me = me(ctx);
        JsonObject r = new JsonObject();
        r.addProperty("personnel_id", intOf(me, "id"));
        r.addProperty("position_id", intOf(me, "position_id"));
        r.addProperty("group_id", intOf(me, "group_id"));
        r.addProperty("project_id", intOf(me, "project_id"));
        return r;
    }

    static JsonElement createReport(Backend b, Ctx ctx) {
        JsonObject r = owned(ctx);
        String subject = text(ctx.param("subject")), message = text(ctx.param("message"));
        JsonObject cat = reportCategory(b, ctx.intParam("category_id", 0));
        if (cat == null) return error(422, "The category id field is required.");
        if (subject.isEmpty() || message.isEmpty()) return error(422, "The subject and message fields are required.");
        r.addProperty("category_id", intOf(cat, "id"));
        r.addProperty("subject", subject);
        r.addProperty("message", message);
        if (!text(ctx.param("created_at")).isEmpty()) r.addProperty("created_at", text(ctx.param("created_at")));
        r.addProperty("danru_only", ctx.intParam("danru_only", 0));
        r.addProperty("latitude", ctx.param("latitude"));
        r.addProperty("longitude", ctx.param("longitude"));
        r.add("attachments", attachments(b, ctx));
        JsonObject success = new JsonObject();
        success.add("report", b.insert("reports", r));
        // The leaders of the reporter's group hear of the report (type 6 opens it by id).
        JsonObject me = me(ctx);
        for (JsonObject leader : b.where("personnels", "group_id", intOf(me, "group_id"))) {
            if (intOf(b.find("positions", intOf(leader, "position_id")), "level_id") == 1 && intOf(leader, "id") != intOf(me, "id")) {
                NotificationRoutes.notify(b, intOf(leader, "user_id"), 6, intOf(r, "id"), "Laporan " + str(cat, "name"),
                        str(me, "complete_name") + ": " + subject, me.get("photo_url"));
            }
        }
        return ok(success);
    }

    static JsonObject reportView(Backend b, JsonObject r) {
        JsonObject v = r.deepCopy();
        JsonObject cat = reportCategory(b, intOf(r, "category_id"));
        v.add("category", cat == null ? JsonNull.INSTANCE : cat);
        JsonObject project = b.find("projects", intOf(r, "project_id"));
        v.add("project", project == null ? JsonNull.INSTANCE : project.deepCopy());
        JsonObject p = b.find("personnels", intOf(r, "personnel_id"));
        v.add("created_by", p == null ? JsonNull.INSTANCE : b.personnelView(p));
        return v;
    }

    static JsonElement createTeamResponse(Backend b, Ctx ctx) {
        JsonObject r = owned(ctx);
        JsonObject cat = category(b, "report_categories", ctx.intParam("category_id", 0));
        if (cat == null) return error(422, "The category id field is required.");
        for (String f : new String[]{"area_penjagaan", "nama_petugas", "aktivitas_kantor", "hasil_temuan_keterangan"}) {
            if (text(ctx.param(f)).isEmpty()) return error(422, "The " + f.replace('_', ' ') + " field is required.");
            r.addProperty(f, text(ctx.param(f)));
        }
        for (String f : new String[]{"keberadaan_petugas_jaga", "penampilan", "kebersihan_ruangan", "kondisi_atm", "sikap_petugas"}) {
            r.addProperty(f, ctx.intParam(f, 0));
        }
        r.addProperty("category_id", intOf(cat, "id"));
        r.addProperty("latitude", ctx.param("latitude"));
        r.addProperty("longitude", ctx.param("longitude"));
        r.addProperty("tanggal_pelaporan", Backend.now().substring(0, 10));
        r.add("attachments", attachments(b, ctx));
        return ok(teamView(b, b.insert("team_response_reports", r)));
    }

    static JsonObject teamView(Backend b, JsonObject r) {
        JsonObject v = r.deepCopy();
        v.add("category", category(b, "report_categories", intOf(r, "category_id")));
        JsonObject p = b.find("personnels", intOf(r, "personnel_id"));
        v.addProperty("personnel_complete_name", p == null ? "" : str(p, "complete_name"));
        v.addProperty("photo_url", p == null ? null : p.get("photo_url").isJsonNull() ? null : str(p, "photo_url"));
        v.addProperty("section", false);
        return v;
    }

    static JsonElement createLetter(Backend b, Ctx ctx) {
        JsonObject l = owned(ctx);
        String subject = text(ctx.param("subject")), message = text(ctx.param("message"));
        JsonObject cat = category(b, "report_letter_categories", ctx.intParam("category_id", 0));
        if (cat == null) return error(422, "The category id field is required.");
        if (subject.isEmpty() || message.isEmpty()) return error(422, "The subject and message fields are required.");
        JsonArray to = new JsonArray();
        if ("true".equals(ctx.param("all_projects"))) {
            for (JsonElement p : b.store("personnels")) to.add(p.getAsJsonObject().get("id"));
        } else if (ctx.param("all_groups_by_project_id") != null) {
            for (JsonObject p : b.where("personnels", "project_id", ctx.intParam("all_groups_by_project_id", 0))) to.add(p.get("id"));
        }
        for (String id : ctx.params("personnel_ids[]")) {
            JsonObject p = b.find("personnels", Integer.parseInt(id.trim()));
            if (p != null && !to.contains(p.get("id"))) to.add(p.get("id"));
        }
        if (to.size() == 0) return error(422, "The personnel ids field is required.");
        l.addProperty("category_id", intOf(cat, "id"));
        l.addProperty("subject", subject);
        l.addProperty("message", message);
        if (text(ctx.param("date")).length() > 10) l.addProperty("created_at", text(ctx.param("date")));
        l.addProperty("danru_only", ctx.intParam("danru_only", 0));
        l.addProperty("latitude", ctx.param("latitude"));
        l.addProperty("longitude", ctx.param("longitude"));
        l.add("personnel_ids", to);
        l.add("attachments", attachments(b, ctx));
        JsonObject success = new JsonObject();
        success.add("report", b.insert("letters", l));
        return ok(success);
    }

    static JsonObject person(Backend b, int id) {
        JsonObject p = b.find("personnels", id);
        JsonObject v = new JsonObject();
        v.addProperty("id", id);
        v.addProperty("complete_name", p == null ? "" : str(p, "complete_name"));
        v.add("photo_url", p == null ? JsonNull.INSTANCE : p.get("photo_url"));
        return v;
    }

    static JsonObject letters(Backend b, Ctx ctx, Predicate<JsonObject> owner) {
        JsonArray report = page(b, ctx, "letters", owner, null, l -> {
            JsonObject v = l.deepCopy();
            v.addProperty("created_at_project_date_time", str(l, "created_at"));
            v.add("category", category(b, "report_letter_categories", intOf(l, "category_id")));
            v.add("personnel", person(b, intOf(l, "personnel_id")));
            JsonArray to = new JsonArray();
            for (JsonElement id : l.getAsJsonArray("personnel_ids")) to.add(person(b, id.getAsInt()));
            v.add("to_personnels", to);
            return v;
        });
        JsonObject success = new JsonObject();
        success.add("report", report);
        return success;
    }

    /** ListRegu of a group with only its leaders (position level 1); api/group is ReguRoutes'. */
    static JsonElement members(Backend b, Ctx ctx, boolean leadersOnly) {
        ctx.requireUser();
        JsonObject group = b.find("groups", ctx.intParam("group_id", 0));
        if (group == null) return error(404, "Regu tidak ditemukan");
        JsonArray members = new JsonArray();
        for (JsonObject p : b.where("personnels", "group_id", intOf(group, "id"))) {
            JsonObject position = b.find("positions", intOf(p, "position_id"));
            if (!leadersOnly || intOf(position, "level_id") == 1) members.add(b.personnelView(p));
        }
        JsonObject success = new JsonObject();
        success.add("my_group", b.groupView(group));
        success.add("my_group_members", members);
        return ok(success);
    }
}
