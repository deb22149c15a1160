/*
 * Drives leave approval end to end under Robolectric against the test backend. openRequest seeds
 * one pending permission row, logs in as danru, opens the approval menu and follows the only
 * pending row into its detail screen. decide then clicks approve or reject and waits for that same
 * pending list to empty. The tests check which tab lists the request afterwards, that a server
 * refusal keeps the detail open with its message, and that the ro login's approval screen survives
 * a project-access request that is left early or answered with an error.
 */
package com.calvito.calvito.Absensi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.calvito.calvito.Absensi.Activity.AbsenApproval.FragmentHasApproval;
import com.calvito.calvito.Absensi.Activity.AbsenApproval.FragmentHasApprovalDenied;
import com.calvito.calvito.Absensi.Activity.AbsenApproval.FragmentNeedApproval;
import com.calvito.calvito.Absensi.Activity.DetailPermissionNeedApproval;
import com.calvito.calvito.Absensi.Activity.MenuAbsenApproval;
import com.calvito.backend.Backend;
import com.calvito.backend.routes.PatroliRoutes;
import com.calvito.calvito.R;
import com.calvito.calvito.TestSession;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The leader approves or declines a request from the pending tab. */
public class ApprovalTest extends AbsensiTestBase {

    /**
     * Set by openRequest and read by decide, so it stays the list of the menu opened there, not of
     * menus started later.
     */
    private View pending;

    /** A pending request of "anggota", opened by the leader from the pending tab. */
    private DetailPermissionNeedApproval openRequest() {
        // The row is seeded with neither decision field filled, so it counts as pending and the
        // wait below can expect exactly one row.
        JsonObject p = new JsonObject();
        p.addProperty("personnel_id", personnel("Bambang Pratama").get("id").getAsInt());
        p.addProperty("group_id", 1);
        p.addProperty("category_id", 1);
        p.addProperty("permission_for_date", "2026-01-05");
        p.addProperty("subject", "Sakit");
        p.addProperty("message", "Demam");
        p.addProperty("approved_at", "");
        p.addProperty("declined_at", "");
        backend.insert("permissions", p);

        // The row is inserted first so that it is already in the store when the pending list loads
        // on start.
        TestSession.login("danru");
        MenuAbsenApproval approval = start(MenuAbsenApproval.class, null);
        pending = fragment(approval, FragmentNeedApproval.class).getView();
        waitUntil("pending list", () -> rows(pending, R.id.recyclerView) == 1);
        // In Robolectric the click only records the next Intent; the detail screen is then started
        // by hand from that Intent.
        new AttendanceTest.RecyclerViewRow(pending, R.id.recyclerView, 0).view.findViewById(R.id.lyt_parent).performClick();
        Intent detailIntent = shadowOf(approval).getNextStartedActivity();
        return start(DetailPermissionNeedApproval.class, detailIntent);
    }

    /** The request decided by the leader from its detail screen. */
    private void decide(int button) {
        DetailPermissionNeedApproval detail = openRequest();
        detail.findViewById(button).performClick();
        waitUntil("decided", detail::isFinishing);
        // Waits on the pending list of the menu opened in openRequest, proving that list reloads
        // in place after a decision without being reopened.
        waitUntil("pending list reloaded", () -> rows(pending, R.id.recyclerView) == 0);
    }

    @Test
    public void approvedRequestMovesToTheApprovedTab() {
        decide(R.id.btnApprove);
        // A fresh menu is started so that both decided tabs load from the backend after the
        // decision.
        MenuAbsenApproval approval = start(MenuAbsenApproval.class, null);
        View approved = fragment(approval, FragmentHasApproval.class).getView();
        View denied = fragment(approval, FragmentHasApprovalDenied.class).getView();
        waitUntil("approved tab", () -> rows(approved, R.id.recyclerView) == 1);
        assertEquals(0, rows(denied, R.id.recyclerView));
    }

    @Test
    public void aDecisionTheServerRefusesShowsItsReason() {
        DetailPermissionNeedApproval detail = openRequest();
        // Marks the stored row as already declined after the detail screen has loaded, so the
        // approve call meets a server that has already decided and refuses.
        backend.store("permissions").get(0).getAsJsonObject().addProperty("declined_at", "2026-01-04 08:00:00");
        detail.findViewById(R.id.btnApprove).performClick();
        waitUntil("refusal", () -> "Izin sudah diputuskan".equals(ShadowToast.getTextOfLatestToast()));
        // On refusal the detail screen stays open, with the server's reason shown as a toast.
        assertFalse(detail.isFinishing());
    }

    @Test
    public void rejectedRequestMovesToTheDeniedTab() {
        decide(R.id.btnReject);
        MenuAbsenApproval approval = start(MenuAbsenApproval.class, null);
        View approved = fragment(approval, FragmentHasApproval.class).getView();
        View denied = fragment(approval, FragmentHasApprovalDenied.class).getView();
        waitUntil("denied tab", () -> rows(denied, R.id.recyclerView) == 1);
        assertEquals(0, rows(approved, R.id.recyclerView));
    }

    @Test
    public void officerLeavingTheApprovalsBeforeTheProjectListArrivesDoesNotCrash() {
        TestSession.login("ro");
        ActivityController<MenuAbsenApproval> approval = Robolectric.buildActivity(MenuAbsenApproval.class);
        // Creates the screen and tears it down while the project-access request is still
        // unanswered; the test has no assertion, so passing means nothing threw.
        TestSession.leaveBeforeAnswer("api/get_ro_project_access", approval::setup, () -> approval.pause().stop().destroy());
    }

    @Test
    public void projectListTheServerRefusesLeavesTheOfficersApprovalScreenOpen() {
        TestSession.login("ro");
        // Replaces the project-access route with a 500 answer; the finally block registers the
        // default routes again so later tests get normal answers.
        backend.get("api/get_ro_project_access", ctx -> Backend.error(500, "Server sedang sibuk"));
        try {
            MenuAbsenApproval approval = start(MenuAbsenApproval.class, null);
            // Lets the failed request complete before asserting, so any finish caused by the error
            // would already show.
            settle();
            assertFalse(approval.isFinishing());
        } finally {
            PatroliRoutes.register(backend);
        }
    }
}
