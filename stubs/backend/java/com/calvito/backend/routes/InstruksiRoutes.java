package com.calvito.backend.routes;

import com.calvito.backend.Backend;
import com.calvito.backend.Ctx;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import static com.calvito.backend.Backend.error;
import static com.calvito.backend.Backend.intOf;
import static com.calvito.backend.Backend.ok;

/**
 * Instruction endpoints of the backend stand-in. Store "instructions" holds what a user
 * sent; store "instruction_personnels" holds one entry per recipient with its read state, start,
 * end and feedback list. Each recipient gets a type 8 mobile notification, and the sender one per
 * feedback.
 */
public class InstruksiRoutes {

    static final int INSTRUCTION_TYPE = 8;

    public static void register(Backend b) {
        b.get("api/get_instruction_category", ctx -> {
            ctx.requireUser();
            JsonArray list = new JsonArray();
            for (JsonElement c : b.store("instruction_categories")) {
                if (intOf(c.getAsJsonObject(), "active") == 1) list.add(c);
            }
            return categories(list);
        });

        b.get("api/get_all_instruction_category", ctx -> {
            ctx.requireUser();
            return categories(b.store("instruction_categories"));
        });

        b.post("api/create_instruction", ctx -> create(b, ctx));

        b.get("api/instruction_by_me", ctx -> {
            JsonObject me = ctx.requireUser();
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject ins : b.where("instructions", "created_by_user_id", intOf(me, "id"))) {
                if (matches(ins, ctx.param("search"), ctx.param("date"), ctx.param("category"))) mine.add(ins);
            }
            JsonArray list = new JsonArray();
            for (JsonObject ins : page(mine, ctx)) list.add(instructionView(b, ins));
            JsonObject success = new JsonObject();
            success.add("instructions", list);
            return ok(success);
        });

        b.get("api/instruction_to_me", ctx -> {
            JsonObject me = myPersonnel(b, ctx);
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject entry : b.where("instruction_personnels", "personnel_id", intOf(me, "id"))) {
                JsonObject ins = b.find("instructions", intOf(entry, "instruction_id"));
                if (matches(ins, ctx.param("search"), ctx.param("tgl"), ctx.param("category"))) mine.add(entry);
            }
            JsonArray list = new JsonArray();
            for (JsonObject entry : page(mine, ctx)) {
                JsonObject v = entry.deepCopy();
                v.add("instruction", instructionView(b, b.find("instructions", intOf(entry, "instruction_id"))));
                list.add(v);
            }
            JsonObject success = new JsonObject();
            success.add("instructions", list);
            return ok(success);
        });

        b.get("api/read_instruction", ctx -> {
            JsonObject entry = myEntry(b, ctx, ctx.intParam("instruction_personnel_id", 0));
            entry.addProperty("read", 1);
            return ok(entry.deepCopy());
        });

        b.post("api/proceed_my_instruction", ctx -> {
            JsonObject entry = myEntry(b, ctx, ctx.intParam("instruction_personnel_id", 0));
            String action = ctx.param("action");
            String message = ctx.param("feedback_message");
            if ("start".equals(action)) {
                if (!entry.get("start").getAsString().isEmpty()) return error(422, "Instruksi sudah dimulai");
                entry.addProperty("start", Backend.now());
            } else if ("end".equals(action)) {
                if (entry.get("start").getAsString().isEmpty()) return error(422, "Instruksi belum dimulai");
                if (!entry.get("end").getAsString().isEmpty()) return error(422, "Instruksi sudah selesai");
                entry.addProperty("end", Backend.now());
            } else {
                return error(422, "Action tidak dikenal");
            }
            entry.addProperty("read", 1);
            if (message != null && !message.trim().isEmpty()) {
                JsonArray feedbacks = entry.getAsJsonArray("feedbacks");
                JsonObject fb = new JsonObject();
                fb.addProperty("id", feedbacks.size() + 1);
                fb.addProperty("subject", action);
                fb.addProperty("message", message);
                fb.addProperty("created_at", Backend.now());
                fb.addProperty("created_at_project_date_time", Backend.now());
                feedbacks.add(fb);
                JsonObject ins = b.find("instructions", intOf(entry, "instruction_id"));
                JsonObject me = myPersonnel(b, ctx);
                NotificationRoutes.notify(b, intOf(ins, "created_by_user_id"), INSTRUCTION_TYPE, intOf(ins, "id"),
                        "Feedback instruksi", me.get("complete_name").getAsString() + ": " + message, me.get("photo_url"));
            }
            return ok(entry.deepCopy());
        });

        b.get("api/get_instruction_by_id", ctx -> {
            JsonObject user = ctx.requireUser();
            JsonObject ins = b.find("instructions", ctx.intParam("instruction_id", 0));
            if (ins == null) return error(404, "Instruksi tidak ditemukan");
            boolean allowed = intOf(ins, "created_by_user_id") == intOf(user, "id");
            JsonObject me = b.personnelOf(user);
            for (JsonObject entry : b.where("instruction_personnels", "instruction_id", intOf(ins, "id"))) {
                if (me != null && intOf(entry, "personnel_id") == intOf(me, "id")) allowed = true;
            }
            if (!allowed) return error(403, "Bukan instruksi anda");
            JsonObject success = new JsonObject();
            success.add("instructions", instructionView(b, ins));
            return ok(success);
        });
    }

    private static JsonObject categories(JsonArray list) {
        JsonObject success = new JsonObject();
        success.add("instruction_category", list.deepCopy());
        return ok(success);
    }

    private static JsonElement create(Backend b, Ctx ctx) {
        JsonObject user = ctx.requireUser();
        JsonObject me = b.personnelOf(user);
        String subject = ctx.param("subject");
        String message = ctx.param("message");
        if (subject == null || subject.trim().isEmpty()) return error(422, "Perihal wajib diisi");
        if (message == null || message.trim().isEmpty()) return error(422, "Keterangan wajib diisi");
        JsonObject category = b.find("instruction_categories", ctx.intParam("category_id", 0));
        if (category == null) return error(422, "Kategori tidak ditemukan");
        String from = ctx.param("for_from_date");
        String to = ctx.param("for_to_date");
        if (from == null || to == null || from.isEmpty() || to.isEmpty()) return error(422, "Tanggal wajib diisi");
        if (to.compareTo(from) < 0) return error(422, "Tanggal berakhir sebelum tanggal mulai");

        Set<Integer> recipients = new LinkedHashSet<>();
        if ("true".equals(ctx.param("all_projects"))) {
            JsonElement ro = me == null ? null : me.get("ro_user");
            if (ro == null || ro.isJsonNull()) return error(403, "Hanya RO yang dapat mengirim ke semua project");
            for (JsonElement pid : ro.getAsJsonObject().getAsJsonArray("project_ids")) {
                for (JsonObject p : b.where("personnels", "project_id", pid.getAsInt())) recipients.add(intOf(p, "id"));
            }
        } else if (ctx.param("all_groups_by_project_id") != null) {
            for (JsonObject p : b.where("personnels", "project_id", ctx.intParam("all_groups_by_project_id", 0))) {
                recipients.add(intOf(p, "id"));
            }
        }
        for (String id : ctx.params("personnels[]")) {
            int personnelId;
            try {
                personnelId = Integer.parseInt(id.trim());
            } catch (NumberFormatException e) {
                return error(422, "Penerima tidak dikenal: " + id);
            }
            if (personnelId == 0) {
                // "Semua": every member of the sender's group
                for (JsonObject p : b.where("personnels", "group_id", intOf(me, "group_id"))) recipients.add(intOf(p, "id"));
            } else if (b.find("personnels", personnelId) != null) {
                recipients.add(personnelId);
            } else {
                return error(422, "Penerima tidak dikenal: " + id);
            }
        }
        if (me != null) recipients.remove(intOf(me, "id"));
        if (recipients.isEmpty()) return error(422, "Penerima wajib diisi");

        JsonObject ins = new JsonObject();
        ins.addProperty("subject", subject);
        ins.addProperty("message", message);
        ins.addProperty("category_id", intOf(category, "id"));
        ins.addProperty("need_feedback", "1".equals(ctx.param("need_feedback")) ? 1 : 0);
        ins.addProperty("for_from_date", from);
        ins.addProperty("for_to_date", to);
        ins.addProperty("created_by_user_id", intOf(user, "id"));
        JsonArray attachments = new JsonArray();
        for (Backend.Upload f : ctx.files("attachments[]")) {
            JsonObject a = new JsonObject();
            a.addProperty("attachment_url", b.saveFile(f));
            attachments.add(a);
        }
        ins.add("attachments", attachments);
        b.insert("instructions", ins);

        for (int personnelId : recipients) {
            JsonObject entry = new JsonObject();
            entry.addProperty("instruction_id", intOf(ins, "id"));
            entry.addProperty("personnel_id", personnelId);
            entry.addProperty("read", 0);
            entry.addProperty("start", "");
            entry.addProperty("end", "");
            entry.add("feedbacks", new JsonArray());
            b.insert("instruction_personnels", entry);
            NotificationRoutes.notify(b, intOf(b.find("personnels", personnelId), "user_id"), INSTRUCTION_TYPE, intOf(ins, "id"),
                    "Instruksi baru: " + subject, message, me == null ? JsonNull.INSTANCE : me.get("photo_url"));
        }
        JsonObject success = new JsonObject();
        success.addProperty("id", intOf(ins, "id"));
        success.addProperty("subject", subject);
        JsonObject reply = ok(success);
        reply.addProperty("status_detail", "Instruksi berhasil dikirim");
        return reply;
    }

    /** The instruction with category, created_by{personnel}, attachments and recipients, as the app reads it. */
    static JsonObject instructionView(Backend b, JsonObject ins) {
        JsonObject v = ins.deepCopy();
        JsonObject category = b.find("instruction_categories", intOf(ins, "category_id"));
        v.add("category", category == null ? JsonNull.INSTANCE : category.deepCopy());
        JsonObject creator = b.find("users", intOf(ins, "created_by_user_id"));
        v.add("created_by", creator == null ? JsonNull.INSTANCE : b.userView(creator));
        JsonArray details = new JsonArray();
        for (JsonObject entry : b.where("instruction_personnels", "instruction_id", intOf(ins, "id"))) {
            JsonObject d = entry.deepCopy();
            JsonObject p = b.find("personnels", intOf(entry, "personnel_id"));
            d.add("personnel", p == null ? JsonNull.INSTANCE : p.deepCopy());
            details.add(d);
        }
        v.add("instruction_personnel_details", details);
        return v;
    }

    /** Text in subject or message, created_at starting with date ("yyyy-MM" or "yyyy-MM-dd"), category id. */
    private static boolean matches(JsonObject ins, String search, String date, String category) {
        if (ins == null) return false;
        if (search != null && !search.isEmpty()) {
            String s = search.toLowerCase();
            if (!ins.get("subject").getAsString().toLowerCase().contains(s)
                    && !ins.get("message").getAsString().toLowerCase().contains(s)) return false;
        }
        if (date != null && !date.isEmpty() && !ins.get("created_at").getAsString().startsWith(date)) return false;
        return category == null || category.isEmpty() || String.valueOf(intOf(ins, "category_id")).equals(category);
    }

    /** Newest first, then the page asked for (list_per_page, page from 1). */
    private static List<JsonObject> page(List<JsonObject> all, Ctx ctx) {
        List<JsonObject> sorted = new ArrayList<>(all);
        sorted.sort((x, y) -> intOf(y, "id") - intOf(x, "id"));
        int perPage = Math.max(1, ctx.intParam("list_per_page", 10));
        int from = (Math.max(1, ctx.intParam("page", 1)) - 1) * perPage;
        return from >= sorted.size() ? new ArrayList<>() : sorted.subList(from, Math.min(sorted.size(), from + perPage));
    }

    private static JsonObject myPersonnel(Backend b, Ctx ctx) {
        JsonObject me = b.personnelOf(ctx.requireUser());
        if (me == null) throw new Backend.Fail(403, "Akun tanpa data personel");
        return me;
    }

    private static JsonObject myEntry(Backend b, Ctx ctx, int id) {
        JsonObject entry = b.find("instruction_personnels", id);
        if (entry == null || intOf(entry, "personnel_id") != intOf(myPersonnel(b, ctx), "id")) {
            throw new Backend.Fail(404, "Instruksi tidak ditemukan");
        }
        return entry;
    }
}
