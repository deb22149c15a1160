/*
 * Tests the member's own leave requests: creating one through the form, its arrival in the list
 * tab, leaving the menu before the list answers, and the empty-subject guard. fillRequest opens
 * the create form, waits until the category spinner holds three entries, picks the second, and
 * fills subject and message. The send click is left to each test, so the empty case can be checked
 * before anything reaches the backend.
 */
package com.calvito.calvito.Absensi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.viewpager.widget.ViewPager;

import com.calvito.calvito.Absensi.Activity.CreateIjin;
import com.calvito.calvito.Absensi.Activity.MenuAbsensi;
import com.calvito.calvito.Absensi.Fragment.FragmentIjin;
import com.calvito.calvito.R;
import com.calvito.calvito.TestSession;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** My leave requests. */
public class LeaveRequestTest extends AbsensiTestBase {

    private static CreateIjin fillRequest(String subject) {
        CreateIjin create = start(CreateIjin.class, null);
        Spinner category = create.findViewById(R.id.spCategory);
        waitUntil("categories", () -> category.getAdapter() != null && category.getAdapter().getCount() == 3);
        // Position 1 is the second category; the first test sees it stored as category_id 2.
        category.setSelection(1);
        ((EditText) create.findViewById(R.id.txtSubject)).setText(subject);
        ((EditText) create.findViewById(R.id.txtMessage)).setText("Demam sejak semalam");
        return create;
    }

    @Test
    public void createdLeaveRequestIsListedInMyRequests() {
        TestSession.login("anggota");
        MenuAbsensi menu = start(MenuAbsensi.class, null);
        ((ViewPager) menu.findViewById(R.id.viewPager)).setCurrentItem(3);
        View ijin = fragment(menu, FragmentIjin.class).getView();
        waitUntil("empty list", () -> rows(ijin, R.id.recyclerView) == 0);

        CreateIjin create = fillRequest("Sakit");
        create.findViewById(R.id.btnKirim).performClick();
        waitUntil("sent", create::isFinishing);
        // After a backend reset this is the only stored permission, so get(0) is the request just
        // sent.
        JsonObject stored = backend.store("permissions").get(0).getAsJsonObject();
        assertEquals(2, stored.get("category_id").getAsInt());

        // The list is not reopened; it has to reload in place once the created request's event
        // arrives.
        waitUntil("list reloaded through the event", () -> rows(ijin, R.id.recyclerView) == 1);
        assertEquals("Sakit", new AttendanceTest.RecyclerViewRow(ijin, R.id.recyclerView, 0).text(R.id.txtSubject));
    }

    @Test
    public void requestsLeftBeforeTheirListArrivesDoNotCrash() {
        TestSession.login("anggota");
        ActivityController<MenuAbsensi> menu = Robolectric.buildActivity(MenuAbsensi.class);
        // Opens the fourth page, which asks for api/my_permission, and destroys the menu before
        // that answer comes back; passing means nothing threw.
        TestSession.leaveBeforeAnswer("api/my_permission",
                () -> ((ViewPager) menu.setup().get().findViewById(R.id.viewPager)).setCurrentItem(3),
                () -> menu.pause().stop().destroy());
    }

    @Test
    public void emptySubjectIsNotSent() {
        TestSession.login("anggota");
        CreateIjin create = fillRequest("");
        create.findViewById(R.id.btnKirim).performClick();
        // The error is set on the click itself, so it is checked before settle; settle then lets
        // any stray request finish before the stored rows are counted.
        assertNotNull(((EditText) create.findViewById(R.id.txtSubject)).getError());
        settle();
        assertTrue(!create.isFinishing() && backend.store("permissions").size() == 0);
    }
}
