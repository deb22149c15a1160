/*
 * Covers instructions end to end under Robolectric against the shared test backend: creating them
 * with receivers, text and a gallery photo, reading them in the to-me and by-me lists, recipient
 * lists with status letters, start and end feedback, and filters, search, paging and badges. Tests
 * switch identity with TestSession.login between steps, and several seed data through
 * sendInstruction before opening any screen. Because Robolectric records started activities
 * instead of launching them, each next screen is built from the Intent a click recorded. The
 * helpers open and tick the receiver checklist, attach a photo through the content resolver, pick
 * a month in the date dialog and read row text.
 */
package com.calvito.calvito.Instruksi;

import static com.calvito.calvito.Instruksi.InstruksiTestSupport.get;
import static com.calvito.calvito.Instruksi.InstruksiTestSupport.row;
import static com.calvito.calvito.Instruksi.InstruksiTestSupport.sendInstruction;
import static com.calvito.calvito.Instruksi.InstruksiTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.calvito.backend.Backend;
import com.calvito.calvito.Instruksi.Activity.CreateInstruksi;
import com.calvito.calvito.Instruksi.Activity.DetailInstruksi;
import com.calvito.calvito.Instruksi.Activity.InstructionToMeActivity;
import com.calvito.calvito.Instruksi.Activity.InstruksiActivity;
import com.calvito.calvito.Instruksi.Activity.MenuInstruksi;
import com.calvito.calvito.Application.AppController;
import com.calvito.calvito.Instruksi.Adapter.MultiSelectionSpinner;
import com.calvito.calvito.Instruksi.Fragment.BottomSheetCategoryList;
import com.calvito.calvito.Instruksi.Fragment.FragmentInstructionByMe;
import com.calvito.calvito.Instruksi.Fragment.FragmentInstructionToMe;
import com.calvito.calvito.Instruksi.ListInstructionPersonnel.ListInstructionActivity;
import com.calvito.calvito.R;
import com.calvito.calvito.TestSession;
import com.google.gson.JsonObject;

import java.io.ByteArrayInputStream;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Instructions: create, to me, by me, recipients, start/end with feedback, filters. */
@RunWith(RobolectricTestRunner.class)
public class InstruksiJobsTest {

    @BeforeClass
    public static void startBackend() {
        // Starts the backend once for the class; resetData then clears its data before each test,
        // so counts such as two rows hold.
        Backend.ensureStarted();
    }

    @Before
    public void resetData() {
        Backend.ensureStarted().reset();
    }

    @Test
    public void createdInstructionReachesBothRecipientsTheSenderAndTheRecipientList() {
        TestSession.login("danru");
        CreateInstruksi create = Robolectric.buildActivity(CreateInstruksi.class).setup().get();
        MultiSelectionSpinner receivers = create.findViewById(R.id.spinner2);
        // Waits until the categories have loaded and the receiver checklist can open;
        // openReceivers returns null until then.
        waitFor(() -> ((Spinner) create.findViewById(R.id.spinner)).getCount() > 0 && openReceivers(receivers) != null);
        // Each call opens a new checklist, so the ticks go into a fresh dialog.
        pick(openReceivers(receivers), "Bambang Pratama", "Dedi Kurniawan");
        ((EditText) create.findViewById(R.id.txtPerihal)).setText("Jaga pintu timur");
        ((EditText) create.findViewById(R.id.txtKeterangan)).setText("Mulai pukul 20.00");
        attachGalleryPhoto(create);

        create.findViewById(R.id.btnKirim).performClick();
        waitFor(create::isFinishing);
        // The create screen finishes with result code 999 once the instruction has been sent.
        assertEquals(999, shadowOf(create).getResultCode());

        // Each recipient's list holds two rows: a date header at position 0 and the instruction at
        // position 1.
        for (String recipient : new String[]{"anggota", "dedi"}) {
            TestSession.login(recipient);
            InstructionToMeActivity toMe = Robolectric.buildActivity(InstructionToMeActivity.class).setup().get();
            RecyclerView list = toMe.findViewById(R.id.recyclerView);
            waitFor(() -> list.getAdapter().getItemCount() == 2);
            assertEquals("Jaga pintu timur", text(row(list, 1), R.id.txtPerihal));
            assertEquals("Pengirim : Agus Setiawan", text(row(list, 1), R.id.txtPengirim));
        }

        TestSession.login("danru");
        InstruksiActivity tabs = Robolectric.buildActivity(InstruksiActivity.class).setup().get();
        Fragment byMe = tab(tabs, FragmentInstructionByMe.class);
        RecyclerView sent = byMe.getView().findViewById(R.id.recyclerView);
        waitFor(() -> sent.getAdapter().getItemCount() == 2);
        // Clicking a sent row opens the recipient list, not a detail screen.
        row(sent, 1).performClick();
        Intent recipients = shadowOf(tabs).getNextStartedActivity();
        assertEquals(ListInstructionActivity.class.getName(), recipients.getComponent().getClassName());

        ListInstructionActivity list = Robolectric.buildActivity(ListInstructionActivity.class, recipients).setup().get();
        RecyclerView people = list.findViewById(R.id.recyclerView);
        waitFor(() -> people.getAdapter().getItemCount() == 2);
        // Recipients are listed in the order they were picked.
        assertEquals("Bambang Pratama", text(row(people, 0), R.id.txtName));
        assertEquals("Dedi Kurniawan", text(row(people, 1), R.id.txtName));
        // The status letter is D here, before any recipient has opened the instruction; the
        // feedback test sees R after start and end.
        assertEquals("D", text(row(people, 0), R.id.txtNotif));
    }

    @Test
    public void instructionFromTheSquadActionButtonGoesToThatMemberOnly() {
        TestSession.login("danru");
        com.calvito.calvito.ModelService.Regu.ListRegu.MyGroupMember dedi = null;
        // Finds that member in the cached squad list by full name; the Intent carries it as a
        // Parcelable under data, as the squad screen's action button would.
        for (com.calvito.calvito.ModelService.Regu.ListRegu.MyGroupMember m : AppController.getListRegu().getSuccess().getMyGroupMembers()) {
            if ("Dedi Kurniawan".equals(m.getCompleteName())) dedi = m;
        }
        Intent intent = new Intent().putExtra("data", (android.os.Parcelable) dedi);
        intent.setClassName("com.calvito.calvito", CreateInstruksi.class.getName());
        CreateInstruksi create = Robolectric.buildActivity(CreateInstruksi.class, intent).setup().get();
        MultiSelectionSpinner receivers = create.findViewById(R.id.spinner2);
        // A preset receiver locks the chooser, so the recipient cannot be changed.
        assertFalse(receivers.isEnabled());
        assertEquals(java.util.Collections.singletonList("Dedi Kurniawan"), receivers.getSelectedStrings());
        waitFor(() -> ((Spinner) create.findViewById(R.id.spinner)).getCount() > 0);
        ((EditText) create.findViewById(R.id.txtPerihal)).setText("Ganti shift");
        ((EditText) create.findViewById(R.id.txtKeterangan)).setText("Masuk pukul 07.00");
        attachGalleryPhoto(create);
        create.findViewById(R.id.btnKirim).performClick();
        waitFor(create::isFinishing);

        // Checked through the by-me API rather than the screen: exactly one personnel detail, for
        // that member.
        JsonObject sent = get("api/instruction_by_me?page=1").getAsJsonObject("success").getAsJsonArray("instructions")
                .get(0).getAsJsonObject();
        assertEquals(1, sent.getAsJsonArray("instruction_personnel_details").size());
        assertEquals("Dedi Kurniawan", sent.getAsJsonArray("instruction_personnel_details").get(0).getAsJsonObject()
                .getAsJsonObject("personnel").get("complete_name").getAsString());
    }

    @Test
    public void senderOpensAFeedbackPushAndReadsThatRecipientsFeedback() {
        // The returned id is kept to build the push Intent below.
        int id = sendInstruction("danru", "Patroli parkir", 1, 1, 2);
        TestSession.login("anggota");
        send(openFirstToMe(), "Parkir aman");

        TestSession.login("danru");
        // The extras stand in for a feedback push: detailid names the instruction, senderId the
        // personnel whose feedback is shown, and feedback true selects the feedback view.
        Intent push = new Intent().putExtra("detailid", id).putExtra("senderId", 2).putExtra("feedback", true);
        push.setClassName("com.calvito.calvito", com.calvito.calvito.Instruksi.Activity.DetailInstruksiFromPushNotif.class.getName());
        com.calvito.calvito.Instruksi.Activity.DetailInstruksiFromPushNotif detail =
                Robolectric.buildActivity(com.calvito.calvito.Instruksi.Activity.DetailInstruksiFromPushNotif.class, push).setup().get();
        RecyclerView feedbacks = detail.findViewById(R.id.rview);
        waitFor(() -> feedbacks.getAdapter() != null && feedbacks.getAdapter().getItemCount() == 1);
        assertEquals("Parkir aman", text(row(feedbacks, 0), R.id.txtMessage));
        assertFalse(text(row(feedbacks, 0), R.id.txtfeedbackDate).isEmpty());
        assertEquals("Patroli parkir", ((TextView) detail.findViewById(R.id.txtPerihal)).getText().toString());
        // The sender gets no feedback box on this screen.
        assertEquals(View.GONE, detail.findViewById(R.id.llNeedFeedback).getVisibility());
    }

    @Test
    public void relationshipOfficerPicksProjectAndGroupBeforeTheRecipients() {
        TestSession.login("ro");
        CreateInstruksi create = Robolectric.buildActivity(CreateInstruksi.class).setup().get();
        Spinner projects = create.findViewById(R.id.spProject);
        // The ro login sees a project selector above the usual form.
        assertEquals(View.VISIBLE, create.findViewById(R.id.roSelector).getVisibility());
        waitFor(() -> projects.getCount() == 3);
        // The third entry, Semua Proyek, follows the two real projects.
        assertEquals("Semua Proyek", projects.getAdapter().getItem(2));
        projects.setSelection(0);
        Spinner groups = create.findViewById(R.id.spGroup);
        // The group spinner fills with three entries, and the form below appears only after a
        // project is picked.
        waitFor(() -> groups.getAdapter() != null && groups.getCount() == 3 && create.findViewById(R.id.llInstruksi).getVisibility() == View.VISIBLE);
        MultiSelectionSpinner receivers = create.findViewById(R.id.spinner2);
        // the first group (Regu A: "Semua" and three members besides the RO) loads on its own, behind the loading
        // dialog; a user picks another group only once it has arrived, so a late answer can't replace the pick
        waitFor(() -> openReceivers(receivers) != null && openReceivers(receivers).getListView().getAdapter().getCount() == 4);
        groups.setSelection(1);
        // The other group's checklist holds three entries; the checklist is reopened until its
        // count changes from four.
        waitFor(() -> openReceivers(receivers) != null && openReceivers(receivers).getListView().getAdapter().getCount() == 3);
        pick(openReceivers(receivers), "Fajar Nugroho");
        ((EditText) create.findViewById(R.id.txtPerihal)).setText("Kunjungan proyek");
        ((EditText) create.findViewById(R.id.txtKeterangan)).setText("Siapkan laporan");
        attachGalleryPhoto(create);
        create.findViewById(R.id.btnKirim).performClick();
        waitFor(create::isFinishing);

        TestSession.login("fajar");
        // Checked through the chosen member's to-me API: the instruction reached that member.
        assertEquals("Kunjungan proyek", get("api/instruction_to_me?page=1").getAsJsonObject("success").getAsJsonArray("instructions")
                .get(0).getAsJsonObject().getAsJsonObject("instruction").get("subject").getAsString());
    }

    @Test
    public void recipientStartsAndEndsWithFeedbackAndTheSenderReadsIt() {
        sendInstruction("danru", "Cek CCTV lantai 2", 1, 1, 2);
        TestSession.login("anggota");

        DetailInstruksi detail = openFirstToMe();
        // This instruction needs feedback, so the recipient sees the feedback box.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.llNeedFeedback).getVisibility());
        // Opening the detail marks it read; the wait polls the API until read is 1.
        waitFor(() -> get("api/instruction_to_me?page=1").getAsJsonObject("success")
                .getAsJsonArray("instructions").get(0).getAsJsonObject().get("read").getAsInt() == 1);
        // The first message starts the job, and the detail screen closes after each send.
        send(detail, "Mulai cek");

        // A second message from a fresh detail screen ends the job; afterwards both start and end
        // are filled and the box is gone.
        send(openFirstToMe(), "Semua kamera normal");
        JsonObject entry = get("api/instruction_to_me?page=1").getAsJsonObject("success")
                .getAsJsonArray("instructions").get(0).getAsJsonObject();
        assertFalse(entry.get("start").getAsString().isEmpty());
        assertFalse(entry.get("end").getAsString().isEmpty());
        assertEquals(View.GONE, openFirstToMe().findViewById(R.id.llNeedFeedback).getVisibility());

        TestSession.login("danru");
        InstruksiActivity tabs = Robolectric.buildActivity(InstruksiActivity.class).setup().get();
        Fragment byMe = tab(tabs, FragmentInstructionByMe.class);
        RecyclerView sent = byMe.getView().findViewById(R.id.recyclerView);
        waitFor(() -> sent.getAdapter().getItemCount() == 2);
        row(sent, 1).performClick();
        ListInstructionActivity list = Robolectric.buildActivity(ListInstructionActivity.class,
                shadowOf(tabs).getNextStartedActivity()).setup().get();
        RecyclerView people = list.findViewById(R.id.recyclerView);
        waitFor(() -> people.getAdapter().getItemCount() == 1);
        // R after start and end, where a recipient who has not opened the instruction shows D.
        assertEquals("R", text(row(people, 0), R.id.txtNotif));
        // Clicking the name opens that recipient's feedback in a detail screen.
        row(people, 0).findViewById(R.id.txtName).performClick();

        DetailInstruksi feedback = Robolectric.buildActivity(DetailInstruksi.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        RecyclerView messages = feedback.findViewById(R.id.rview);
        // Both messages are already in the list when setup returns, oldest first.
        assertEquals(2, messages.getAdapter().getItemCount());
        assertEquals("Mulai cek", text(row(messages, 0), R.id.txtMessage));
        assertEquals("Semua kamera normal", text(row(messages, 1), R.id.txtMessage));
        assertEquals(View.GONE, feedback.findViewById(R.id.llNeedFeedback).getVisibility());
    }

    @Test
    public void categoryAndMonthFiltersNarrowInstructionsToMe() {
        sendInstruction("danru", "Apel pagi", 1, 0, 2);
        sendInstruction("danru", "Rapat regu", 2, 0, 2);
        TestSession.login("anggota");
        InstructionToMeActivity toMe = Robolectric.buildActivity(InstructionToMeActivity.class).setup().get();
        RecyclerView list = toMe.findViewById(R.id.recyclerView);
        // Three rows: one date header and the two instructions created in this test.
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        // The free-text search field stays hidden on this screen.
        assertFalse(toMe.findViewById(R.id.et_search).isShown());

        toMe.findViewById(R.id.btnFilterCategory).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The sheet is found by its tag Category once idling the looper has run the fragment
        // transaction.
        BottomSheetCategoryList sheet = (BottomSheetCategoryList) toMe.getSupportFragmentManager().findFragmentByTag("Category");
        // Waits until the category spinner holds four entries before picking one.
        waitFor(() -> sheet.getView() != null && ((Spinner) sheet.getView().findViewById(R.id.spCategoryInstructionList)).getCount() == 4);
        ((Spinner) sheet.getView().findViewById(R.id.spCategoryInstructionList)).setSelection(1);
        sheet.getView().findViewById(R.id.btShowFilter).performClick();
        // Picking entry 1 and showing the filter leaves only one instruction, so two rows remain,
        // header included.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("Rapat regu", text(row(list, 1), R.id.txtPerihal));
        // The active filter shows as a label with the category's name.
        assertEquals("Kategori : Mid Urgent", ((TextView) toMe.findViewById(R.id.tvSearchCategory)).getText().toString());

        toMe.findViewById(R.id.ibClearSearchCategory).performClick();
        // Clearing the category filter brings back all three rows.
        waitFor(() -> list.getAdapter().getItemCount() == 3);

        // This month keeps every row, and the search label names the month.
        pickMonth(toMe, false);
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertTrue(((TextView) toMe.findViewById(R.id.tvSearchKey)).getText().toString().contains("Di bulan"));
        pickMonth(toMe, true);
        // A year earlier matches nothing, so the list empties completely, header included.
        waitFor(() -> list.getAdapter().getItemCount() == 0);
    }

    @Test
    public void sentInstructionsListSearchesBySubjectAndKeepsTheInstructionBadge() {
        sendInstruction("danru", "Cek CCTV", 1, 1, 2);
        sendInstruction("danru", "Apel pagi", 2, 0, 2);
        TestSession.login("danru");
        AppController.setInstructionNotificationNumber(5);
        AppController.setPatrolNotificationNumber(7);
        MenuInstruksi menu = Robolectric.buildActivity(MenuInstruksi.class).setup().get();
        RecyclerView list = menu.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        // Opening the menu clears the instruction badge only; the patrol count set to 7 stays as
        // it was.
        waitFor(() -> AppController.getInstructionNotificationNumber() == 0);
        assertEquals(7, AppController.getPatrolNotificationNumber());

        // etSearch and llHintSearch stay hidden; the search text goes into et_search.
        assertFalse(menu.findViewById(R.id.etSearch).isShown() || menu.findViewById(R.id.llHintSearch).isShown());
        EditText search = menu.findViewById(R.id.et_search);
        search.setText("cctv");
        // The search runs on the IME search action.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Lower-case cctv matches Cek CCTV, so the match ignores case; the two rows are the header
        // and the hit.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("Cek CCTV", text(row(list, 1), R.id.txtPerihal));
        // From this menu a row's lyt_parent opens DetailInstruksi, while a row in the by-me tab
        // opens the recipient list.
        row(list, 1).findViewById(R.id.lyt_parent).performClick();
        Intent detail = shadowOf(menu).getNextStartedActivity();
        assertEquals(DetailInstruksi.class.getName(), detail.getComponent().getClassName());
        // the sender's own instruction offers no feedback box
        assertEquals(View.GONE, Robolectric.buildActivity(DetailInstruksi.class, detail).setup().get()
                .findViewById(R.id.llNeedFeedback).getVisibility());
    }

    @Test
    public void sentInstructionsSearchFindsOneOlderThanTheNewestTen() {
        sendInstruction("danru", "Cek CCTV", 1, 0, 2);
        // Ten newer instructions push Cek CCTV off the first page.
        for (int i = 1; i <= 10; i++) sendInstruction("danru", "Apel " + i, 2, 0, 2);
        TestSession.login("danru");
        MenuInstruksi menu = Robolectric.buildActivity(MenuInstruksi.class).setup().get();
        RecyclerView list = menu.findViewById(R.id.recyclerView);
        // Eleven rows are ten instructions plus one header, so Cek CCTV is not loaded yet.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 11);
        EditText search = menu.findViewById(R.id.et_search);
        search.setText("cctv");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The search still finds it, so it reaches instructions outside the loaded page.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("Cek CCTV", text(row(list, 1), R.id.txtPerihal));
    }

    @Test
    public void instructionWithoutSubjectIsRefused() {
        TestSession.login("danru");
        CreateInstruksi create = Robolectric.buildActivity(CreateInstruksi.class).setup().get();
        MultiSelectionSpinner receivers = create.findViewById(R.id.spinner2);
        waitFor(() -> openReceivers(receivers) != null);
        pick(openReceivers(receivers), "Bambang Pratama");
        ((EditText) create.findViewById(R.id.txtKeterangan)).setText("Tanpa perihal");
        attachGalleryPhoto(create);

        // Reset so that getLatestAlertDialog returns the refusal, not an older dialog.
        ShadowAlertDialog.reset();
        create.findViewById(R.id.btnKirim).performClick();
        AlertDialog refused = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // The message carries a trailing space and newline as well.
        assertEquals("Masukan Perihal \n", shadowOf(refused).getMessage().toString());
        // Send stays disabled while the refusal is showing and is enabled again once it is
        // dismissed with OK.
        assertFalse(create.findViewById(R.id.btnKirim).isEnabled());
        refused.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(create.findViewById(R.id.btnKirim).isEnabled());
        assertFalse(create.isFinishing());
        // Nothing was sent, so the by-me list is empty.
        assertEquals(0, get("api/instruction_by_me?page=1").getAsJsonObject("success")
                .getAsJsonArray("instructions").size());
    }

    @Test
    public void aSecondStartFromAStaleScreenIsRefusedAndTheScreenStaysOpen() {
        sendInstruction("danru", "Sterilisasi area", 1, 1, 2);
        TestSession.login("anggota");
        InstructionToMeActivity toMe = Robolectric.buildActivity(InstructionToMeActivity.class).setup().get();
        RecyclerView list = toMe.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        row(list, 1).performClick();
        Intent first = shadowOf(toMe).getNextStartedActivity();
        // The first start succeeds and closes its screen.
        send(Robolectric.buildActivity(DetailInstruksi.class, first).setup().get(), "Mulai");

        // A second screen built from the same Intent does not know the job has started; its send
        // gets a server error toast.
        DetailInstruksi stale = Robolectric.buildActivity(DetailInstruksi.class, first).setup().get();
        ((EditText) stale.findViewById(R.id.etMessage)).setText("Mulai lagi");
        stale.findViewById(R.id.ibSendMessage).performClick();
        waitFor(() -> "Terjadi Kesalahan Server".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertFalse(stale.isFinishing());
        // Only the first feedback is stored.
        assertEquals(1, get("api/instruction_to_me?page=1").getAsJsonObject("success").getAsJsonArray("instructions")
                .get(0).getAsJsonObject().getAsJsonArray("feedbacks").size());
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPageOfInstructionsToMe() {
        // Twelve instructions; the first page shows ten of them plus one date header, eleven rows.
        for (int i = 1; i <= 12; i++) sendInstruction("danru", "Tugas " + i, 1, 0, 2);
        TestSession.login("anggota");
        InstructionToMeActivity toMe = Robolectric.buildActivity(InstructionToMeActivity.class).setup().get();
        RecyclerView list = toMe.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 11);

        // Gives the RecyclerView a real size and layout so the scroll can reach its end and ask
        // for the next page.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 600);
        list.scrollBy(0, 100_000);
        // page 2 holds the two oldest; they share page 1's date, so no second header comes
        waitFor(() -> list.getAdapter().getItemCount() == 13);
        // Row 12, the last, holds Tugas 1, the oldest, so the list runs newest first.
        assertEquals("Tugas 1", text(row(list, 12), R.id.txtPerihal));
    }

    @Test
    public void toMeTabOpensAndMarksReadAndOffersCreateOnlyToLeaders() {
        sendInstruction("danru", "Briefing malam", 1, 1, 2);
        TestSession.login("anggota");
        InstruksiActivity tabs = Robolectric.buildActivity(InstruksiActivity.class).setup().get();
        Fragment toMe = tab(tabs, FragmentInstructionToMe.class);
        RecyclerView list = toMe.getView().findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // A member gets no create button; danru sees it at the end of this test.
        assertEquals(View.GONE, toMe.getView().findViewById(R.id.btnCreate).getVisibility());

        row(list, 1).performClick();
        Intent detail = shadowOf(tabs).getNextStartedActivity();
        assertEquals(DetailInstruksi.class.getName(), detail.getComponent().getClassName());
        // The feedback extra is 1 for an instruction that needs feedback.
        assertEquals(1, detail.getIntExtra("feedback", 0));
        waitFor(() -> get("api/instruction_to_me?page=1").getAsJsonObject("success")
                .getAsJsonArray("instructions").get(0).getAsJsonObject().get("read").getAsInt() == 1);

        TestSession.login("danru");
        InstruksiActivity leader = Robolectric.buildActivity(InstruksiActivity.class).setup().get();
        assertEquals(View.VISIBLE, tab(leader, FragmentInstructionToMe.class).getView().findViewById(R.id.btnCreate).getVisibility());
    }

    // ------------------------------------------------------------------ helpers

    private static Fragment tab(InstruksiActivity tabs, Class<? extends Fragment> type) {
        // Fails with the tab's name when the pager has not created that fragment.
        for (Fragment f : tabs.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f;
        }
        throw new AssertionError("no tab " + type.getSimpleName());
    }

    /**
     * Expects exactly one instruction to me, two rows with its header, and opens it by clicking
     * row 1.
     */
    private static DetailInstruksi openFirstToMe() {
        InstructionToMeActivity toMe = Robolectric.buildActivity(InstructionToMeActivity.class).setup().get();
        RecyclerView list = toMe.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        row(list, 1).performClick();
        return Robolectric.buildActivity(DetailInstruksi.class, shadowOf(toMe).getNextStartedActivity()).setup().get();
    }

    private static void send(DetailInstruksi detail, String message) {
        ((EditText) detail.findViewById(R.id.etMessage)).setText(message);
        detail.findViewById(R.id.ibSendMessage).performClick();
        // Each send ends with the detail screen closing, which the tests wait for before opening
        // the next one.
        waitFor(detail::isFinishing);
    }

    /** Opens the receiver checklist; null while the receivers are not loaded. */
    private static AlertDialog openReceivers(MultiSelectionSpinner receivers) {
        // The reset keeps a stale dialog from passing for the checklist; when the receivers are
        // not loaded, the click shows no dialog and null comes back.
        ShadowAlertDialog.reset();
        receivers.performClick();
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void pick(AlertDialog dialog, String... names) {
        ListView items = dialog.getListView();
        for (String name : names) {
            for (int i = 0; i < items.getAdapter().getCount(); i++) {
                // Ticks every item whose label matches; names not offered are skipped without
                // error, and OK then confirms the choice.
                if (name.equals(items.getAdapter().getItem(i))) items.performItemClick(items.getChildAt(i), i, i);
            }
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Picks a photo from the gallery for the first picture slot. */
    private static void attachGalleryPhoto(CreateInstruksi create) {
        // Sets up Picasso's provider so Picasso has a context when the picked photo is loaded.
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
        Uri photo = Uri.parse("content://media/external/images/media/1");
        // The resolver answers the photo Uri with these few bytes.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStream(photo, new ByteArrayInputStream(new byte[]{(byte) 0x89, 'P', 'N', 'G'}));
        // The image slot opens a bottom sheet, and its folder button starts the gallery picker for
        // a result.
        create.findViewById(R.id.img1).performClick();
        com.google.android.material.bottomsheet.BottomSheetDialog sheet =
                (com.google.android.material.bottomsheet.BottomSheetDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.btnFolder).performClick();
        Intent pick = shadowOf(create).getNextStartedActivityForResult().intent;
        // Delivers the gallery's answer back as if the user had chosen that photo.
        shadowOf(create).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
    }

    /** Month filter through the date dialog: this month, or the same month a year earlier. */
    private static void pickMonth(InstructionToMeActivity toMe, boolean yearBefore) {
        // The date icon first shows a dialog whose OK opens the month picker, which is fetched
        // only after the looper has idled.
        toMe.findViewById(R.id.ibSearchDate).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        AlertDialog picker = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        if (yearBefore) {
            // The < button steps the picker back one year.
            findButton(picker.getWindow().getDecorView(), "<").performClick();
        }
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static Button findButton(View root, String label) {
        // Depth-first search of the view tree for a Button with exactly that text; returns null if
        // none is found.
        if (root instanceof Button && label.contentEquals(((Button) root).getText())) return (Button) root;
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                Button b = findButton(g.getChildAt(i), label);
                if (b != null) return b;
            }
        }
        return null;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
