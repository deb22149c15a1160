package com.calvito.backend.routes;

import com.calvito.backend.Backend;
import com.calvito.backend.Ctx;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.security.SecureRandom;
import java.util.List;

import static com.calvito.backend.Backend.error;
import static com.calvito.backend.Backend.intOf;

/**
 * Backend stand-in: change password, and the two-step forgotten password. The reset code that
 * api/email_password "mails" is kept in the password_resets store, as a mail server would hold it.
 */
public class AccountRoutes {

    private static final SecureRandom RANDOM = new SecureRandom();

    public static void register(Backend b) {
        b.post("api/change_password", ctx -> {
            JsonObject user = b.find("users", intOf(ctx.requireUser(), "id"));
            if (!user.get("password").getAsString().equals(ctx.param("old_password"))) {
                return error(422, "Password lama salah");
            }
            JsonObject bad = checkNew(ctx);
            if (bad != null) return bad;
            user.addProperty("password", ctx.param("new_password"));
            return answer("Password berhasil diubah", null);
        });

        b.post("api/email_password", ctx -> {
            String email = ctx.param("email");
            List<JsonObject> users = b.where("users", "email", email == null ? "" : email);
            if (email == null || email.isEmpty() || users.isEmpty()) {
                ctx.httpStatus(200); // the first step reads status_detail only from a 2xx answer
                return error(404, "Email tidak terdaftar");
            }
            b.where("password_resets", "email", email).forEach(r -> r.addProperty("used", true));
            JsonObject reset = new JsonObject();
            reset.addProperty("email", email);
            reset.addProperty("code", String.format("%06d", RANDOM.nextInt(1_000_000)));
            reset.addProperty("used", false);
            b.insert("password_resets", reset);
            return answer("Kode untuk membuat password baru telah dikirim ke " + email, "Kode terkirim");
        });

        b.post("api/reset_password", ctx -> {
            String email = ctx.param("email");
            JsonObject reset = null;
            for (JsonObject r : b.where("password_resets", "email", email == null ? "" : email)) {
                if (!r.get("used").getAsBoolean() && r.get("code").getAsString().equals(ctx.param("code"))) reset = r;
            }
            if (reset == null) return error(422, "Kode tidak valid");
            JsonObject bad = checkNew(ctx);
            if (bad != null) return bad;
            b.where("users", "email", email).get(0).addProperty("password", ctx.param("new_password"));
            reset.addProperty("used", true);
            return answer("OK", "Password berhasil diubah, silakan login dengan password baru");
        });
    }

    private static JsonObject checkNew(Ctx ctx) {
        String password = ctx.param("new_password");
        if (password == null || password.length() < 6) return error(422, "Password baru minimal 6 karakter");
        if (!password.equals(ctx.param("new_password_confirmation"))) return error(422, "Konfirmasi password tidak sama");
        return null;
    }

    /** {status_code 200, status_detail, success} with a text success (the reset screens show it). */
    private static JsonObject answer(String detail, String success) {
        JsonObject o = new JsonObject();
        o.addProperty("status_code", 200);
        o.addProperty("status_detail", detail);
        o.add("success", success == null ? JsonNull.INSTANCE : new JsonPrimitive(success));
        return o;
    }
}
