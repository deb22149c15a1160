package com.calvito.calvito.Instruksi;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.calvito.backend.Backend;
import com.calvito.calvito.Application.AppController;
import com.calvito.calvito.TestSession;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Helpers shared by the instruction and notification tests. */
public final class InstruksiTestSupport {

    private InstruksiTestSupport() {
    }

    /** Runs the main looper (where Retrofit answers) until the condition holds, at most ~30 s. */
    public static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 3000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        // One last idle and check after the loop, so a condition met on the final pass still
        // counts; otherwise the test fails here.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("condition not reached", condition.getAsBoolean());
    }

    /** Lets pending answers arrive (about half a second) when there is nothing to wait for. */
    public static void settle() {
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Lays the list out so its rows exist, then returns the row view at position. */
    public static View row(RecyclerView rv, int position) {
        // Without an exact measure and layout the RecyclerView binds no rows and
        // findViewHolderForAdapterPosition returns null; 1080×4000 is tall enough to bind the
        // first rows.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        RecyclerView.ViewHolder vh = rv.findViewHolderForAdapterPosition(position);
        // Null when the position is not bound, such as past the last item.
        return vh == null ? null : vh.itemView;
    }

    /** Signs in as sender and sends an instruction to the given personnel ids through the REST API; returns its id. */
    public static int sendInstruction(String sender, String subject, int categoryId, int needFeedback, int... personnelIds) {
        TestSession.login(sender);
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("for_from_date", "2026-01-01")
                .addFormDataPart("for_to_date", "2026-01-02")
                .addFormDataPart("category_id", String.valueOf(categoryId))
                .addFormDataPart("subject", subject)
                .addFormDataPart("message", subject + " pesan")
                .addFormDataPart("need_feedback", String.valueOf(needFeedback))
                .addFormDataPart("all_projects", "false");
        // One "personnels[]" field per id; with no ids the field is left out.
        for (int id : personnelIds) body.addFormDataPart("personnels[]", String.valueOf(id));
        JsonObject reply = call(new Request.Builder().url(Backend.ensureStarted().baseUrl() + "api/create_instruction")
                .post(body.build()));
        // Expects a reply shaped {"success":{"id":n}}; an error reply makes this throw.
        return reply.getAsJsonObject("success").get("id").getAsInt();
    }

    /** GET with the stored session's token, answer as JSON. */
    public static JsonObject get(String pathAndQuery) {
        return call(new Request.Builder().url(Backend.ensureStarted().baseUrl() + pathAndQuery));
    }

    private static JsonObject call(Request.Builder request) {
        // Takes the token from whichever session was stored last, so a login must come first.
        request.header("Authorization", "Bearer " + AppController.getUserProfile().getSuccess().getToken());
        // try-with-resources closes the response after its body is read; an answer that is not a
        // JSON object throws.
        try (Response r = new OkHttpClient().newCall(request.build()).execute()) {
            return JsonParser.parseString(r.body().string()).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
