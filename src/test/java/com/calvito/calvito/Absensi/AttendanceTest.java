/*
 * Exercises the attendance screens against the in-process backend, driving each screen the way a
 * user would and then checking both the UI and the stored rows. Most tests first sign in a role
 * through TestSession, since the screens read the session when they start. leaderQr must run
 * before a later login because it signs in the leader itself to fetch the group code. photoAt
 * builds the path from the camera screen to PictureActivity, and RecyclerViewRow is the row reader
 * the other test classes reuse.
 */
package com.calvito.calvito.Absensi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.calvito.calvito.Absensi.Activity.MenuAbsensi;
import com.calvito.calvito.Absensi.Activity.ShowQR;
import com.calvito.calvito.Absensi.Activity.ShowQRDetail;
import com.calvito.calvito.Absensi.Camera.MainActivity;
import com.calvito.calvito.Absensi.Camera.PictureActivity;
import com.calvito.calvito.Absensi.Fragment.FragmentAbsen;
import com.calvito.calvito.Absensi.Fragment.FragmentScanQR;
import com.calvito.calvito.ApiService.APIClient;
import com.calvito.calvito.ApiService.APIInterfacesRest;
import com.calvito.calvito.R;
import com.calvito.calvito.TestSession;
import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** My attendance by month, QR check-in, photo attendance with its geofence, the leader's QR. */
public class AttendanceTest extends AbsensiTestBase {

    /**
     * Formats in the device's current date as yyyy-MM-dd with Locale.US, so the digits stay ASCII
     * whatever the default locale is.
     */
    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    /**
     * Looks up the personnel id by name and then filters the attendances store on it, so an empty
     * list means nothing was stored for that person.
     */
    private static List<JsonObject> attendancesOf(String name) {
        return backend.where("attendances", "personnel_id", personnel(name).get("id").getAsInt());
    }

    @Test
    public void monthListShowsTheRecordsOfTheShownMonthOnly() {
        // The member signs in first; the record inserted below belongs to that member's personnel
        // row.
        TestSession.login("anggota");
        JsonObject a = new JsonObject();
        a.addProperty("personnel_id", personnel("Bambang Pratama").get("id").getAsInt());
        a.addProperty("group_id", 1);
        a.addProperty("date", today());
        a.addProperty("status", "ATTENDANCE");
        // The shift starts at 07:00 and the check-in is one minute later, so the row should show
        // 07:01:00 under a morning ("Pagi") shift.
        a.addProperty("attendance_for_date_time", today() + " 07:00:00");
        a.addProperty("present_at", today() + " 07:01:00");
        a.addProperty("present_at_project_date_time", today() + " 07:01:00");
        a.addProperty("present_by", "qr");
        backend.insert("attendances", a);

        MenuAbsensi menu = start(MenuAbsensi.class, null);
        View list = fragment(menu, FragmentAbsen.class).getView();
        // The list fills asynchronously after the month's request answers, so the test polls until
        // exactly one row is shown.
        waitUntil("month list", () -> rows(list, R.id.listView) == 1);
        RecyclerViewRow row = new RecyclerViewRow(list, R.id.listView, 0);
        assertEquals(today(), row.text(R.id.txtTanggal));
        assertEquals("07:01:00", row.text(R.id.txtMasuk));
        assertEquals("Pagi", row.text(R.id.txtShift));

        // the day's detail: the group's shift, and room for the month, the year and the times
        row.view.findViewById(R.id.lyt_parent).performClick();
        // Waiting on txtJamMasuk makes sure the dialog is the day-detail one and not an earlier
        // dialog.
        Dialog day = dialogWith(R.id.txtJamMasuk);
        assertEquals("[Pagi] 07:00 - 19:00", ((TextView) day.findViewById(R.id.txtShift)).getText().toString());
        assertEquals("07:01:00", ((TextView) day.findViewById(R.id.txtJamMasuk)).getText().toString());
        // A width above zero shows that each field got room in the layout; a field squeezed to
        // zero width would pass a text check and still be invisible.
        for (int id : new int[]{R.id.txtBulan, R.id.txtTahun, R.id.txtJamMasuk}) assertTrue(day.findViewById(id).getWidth() > 0);
        day.dismiss();

        // The only record is dated today, so stepping one month back must leave the list empty.
        list.findViewById(R.id.imgLeft).performClick();
        waitUntil("previous month", () -> rows(list, R.id.listView) == 0);
    }

    /** The leader's group QR code as api/danru_attendance_qr_code gives it. */
    private static String leaderQr() throws Exception {
        // Signs in as the leader and keeps that session, so a caller that needs another role has
        // to log in again after this call.
        String token = TestSession.login("danru").getSuccess().getToken();
        // execute() makes a blocking Retrofit call on the test thread, so the code is already in
        // hand when the method returns.
        return APIClient.getClientWithApi(token).create(APIInterfacesRest.class).getShowQR().execute()
                .body().getSuccess().getDanruAttendanceQrCode();
    }

    @Test
    public void qrScanRecordsAttendanceAndTheListShowsIt() throws Exception {
        // The code is fetched before switching to the member, because fetching it signs in the
        // leader.
        String qr = leaderQr();
        TestSession.login("anggota");
        MenuAbsensi menu = start(MenuAbsensi.class, null);
        // Hands the scan result straight to the fragment in place of the scanner screen. The "i"
        // prefix matches the check-in code that ShowQRDetail encodes, as
        // showQrDetailDrawsTheCodeForInAndOut proves.
        fragment(menu, FragmentScanQR.class).onActivityResult(1208, MenuAbsensi.QR_RESULT_OK,
                new Intent().putExtra("barcode", "i" + qr));
        // Polls until the result dialog holds txtPilihAbsen, because the dialog only appears after
        // the server answers.
        Dialog done = dialogWith(R.id.txtPilihAbsen);
        assertEquals("Absen masuk berhasil", ((TextView) done.findViewById(R.id.txtPilihAbsen)).getText().toString());
        // the texts are as wide as the dialog, not as the photo above them
        assertTrue(done.findViewById(R.id.txtPilihAbsen).getWidth() > done.findViewById(R.id.imgProfile).getWidth());
        assertEquals("qr", attendancesOf("Bambang Pratama").get(0).get("present_by").getAsString());

        // A fresh MenuAbsensi loads the month again from the backend, so the new row comes from
        // the stored record and not from state held by the first screen.
        MenuAbsensi again = start(MenuAbsensi.class, null);
        View list = fragment(again, FragmentAbsen.class).getView();
        waitUntil("list shows the scan", () -> rows(list, R.id.listView) == 1);
        // A dash is what the time field holds when there is no check-in time, so anything else
        // means the scan's time came through.
        assertNotEquals("-", new RecyclerViewRow(list, R.id.listView, 0).text(R.id.txtMasuk));
    }

    @Test
    public void qrOfAnotherCodeIsRefused() {
        TestSession.login("anggota");
        MenuAbsensi menu = start(MenuAbsensi.class, null);
        // Keeps the "i" prefix but sends a body that is no group's code, so the prefix alone must
        // not be enough to be accepted.
        fragment(menu, FragmentScanQR.class).onActivityResult(1208, MenuAbsensi.QR_RESULT_OK,
                new Intent().putExtra("barcode", "iNOT-A-GROUP-CODE"));
        // The refusal only shows as a toast, so the test polls the latest toast text.
        waitUntil("refusal", () -> "QR Code tidak valid".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(attendancesOf("Bambang Pratama").isEmpty());
    }

    @Test
    public void leaderQrScreenOpensTheCodeForInAndOut() throws Exception {
        // Leaves the leader signed in, which is the role ShowQR is opened under here.
        String qr = leaderQr();
        ShowQR showQR = start(ShowQR.class, null);
        View datang = showQR.findViewById(R.id.btnKeamanan);
        // The button gets its click listener only after the code has loaded, so the listener's
        // presence tells the test that the code has arrived.
        waitUntil("qr code", datang::hasOnClickListeners);
        datang.performClick();
        // Reads the intent the click started without launching ShowQRDetail, so both extras can be
        // checked directly.
        Intent in = shadowOf(showQR).getNextStartedActivity();
        assertEquals(ShowQRDetail.class.getName(), in.getComponent().getClassName());
        assertEquals("i", in.getStringExtra("id_tipe"));
        assertEquals(qr, in.getStringExtra("qr"));
        // The second button opens the same code with the check-out type "o".
        showQR.findViewById(R.id.btnKebakaran).performClick();
        assertEquals("o", shadowOf(showQR).getNextStartedActivity().getStringExtra("id_tipe"));
    }

    @Test
    public void roPicksProjectAndGroupToShowThatGroupsCode() throws Exception {
        // The group code is fetched as the leader before the RO role signs in, to compare with
        // what the RO's choice produces.
        String qr = leaderQr();
        TestSession.login("ro");
        ShowQR showQR = start(ShowQR.class, null);
        // For this role the screen shows a project and group selector; the code is only loaded
        // once both are chosen.
        assertEquals(View.VISIBLE, showQR.findViewById(R.id.roSelector).getVisibility());
        TukarJagaTest.select(showQR.findViewById(R.id.spProject), "Gedung Menara Satu");
        TukarJagaTest.select(showQR.findViewById(R.id.spGroup), "Regu A");
        View datang = showQR.findViewById(R.id.btnKeamanan);
        waitUntil("group code", datang::hasOnClickListeners);
        datang.performClick();
        assertEquals(qr, shadowOf(showQR).getNextStartedActivity().getStringExtra("qr"));
    }

    @Test
    public void showQrDetailDrawsTheCodeForInAndOut() throws Exception {
        // Runs both the in and out types through one loop, with the label each one should show.
        for (String[] c : new String[][]{{"i", "Datang"}, {"o", "Pulang"}}) {
            ShowQRDetail detail = start(ShowQRDetail.class, new Intent(RuntimeEnvironment.getApplication(), ShowQRDetail.class)
                    .putExtra("id_tipe", c[0]).putExtra("qr", "GROUPCODE1"));
            assertEquals(c[1], ((TextView) detail.findViewById(R.id.tvStatusQr)).getText().toString());
            Bitmap bmp = ((BitmapDrawable) ((ImageView) detail.findViewById(R.id.imgQR)).getDrawable()).getBitmap();
            // Copies the ImageView's bitmap into an ARGB int array, which is the input
            // RGBLuminanceSource expects.
            int[] px = new int[bmp.getWidth() * bmp.getHeight()];
            bmp.getPixels(px, 0, bmp.getWidth(), 0, 0, bmp.getWidth(), bmp.getHeight());
            // Decodes the drawn image with ZXing, which proves the bitmap is a readable QR code
            // and not just an image that is present.
            String decoded = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(bmp.getWidth(), bmp.getHeight(), px)))).getText();
            // The encoded text is the type letter followed by the group code, for example "i" +
            // "GROUPCODE1" gives "iGROUPCODE1".
            assertEquals(c[0] + "GROUPCODE1", decoded);
        }
    }

    /** Takes a picture through Camera.MainActivity and opens the PictureActivity it starts, at the given place. */
    private PictureActivity photoAt(double lat, double lng, int button) throws Exception {
        // The photo flow needs the member session, location permission and an enabled GPS provider
        // with a known fix, all set before the camera screen starts.
        TestSession.login("anggota");
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The fake fix is stamped with the current time and set as GPS's last known location.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(lat);
        here.setLongitude(lng);
        here.setTime(System.currentTimeMillis());
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

        // The button chosen (check in or check out) decides which request the picture screen makes
        // later.
        MainActivity camera = start(MainActivity.class, null);
        camera.findViewById(button).performClick();
        // Captures the camera request the click launched, so that the same intent can be answered
        // below.
        Intent take = shadowOf(camera).getNextStartedActivityForResult().intent;
        File photo = new File(app.getFilesDir(), "selfie.jpg");
        // Writes a small gray 64x48 JPEG to app storage, because the camera result carries a file
        // path in "data" and not image bytes.
        Bitmap bmp = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bmp.eraseColor(Color.GRAY);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bmp.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(camera).receiveResult(take, android.app.Activity.RESULT_OK, new Intent().putExtra("data", photo.getAbsolutePath()));
        // Answering the camera request makes MainActivity start PictureActivity for a result; that
        // intent is built here so the test controls the activity.
        Intent send = shadowOf(camera).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(PictureActivity.class, send).setup().get();
    }

    @Test
    public void photoAttendanceInsideTheGroupRadiusIsPosted() throws Exception {
        // These coordinates are used as the point inside the group's radius; the refusal test
        // moves 0.01 degrees of latitude south, about 1.1 km.
        PictureActivity picture = photoAt(-6.2088, 106.8456, R.id.btnMasuk);
        View ok = picture.findViewById(R.id.btnOk);
        // OK counts as ready only when it is enabled and visible and the geofence warning is
        // hidden, meaning the location check has passed.
        waitUntil("location checked", () -> ok.isEnabled() && ok.getVisibility() == View.VISIBLE
                && picture.findViewById(R.id.txtInfoGeofence).getVisibility() == View.GONE);
        ok.performClick();
        // Sending asks for confirmation first, so the alert's positive button has to be pressed
        // before the request goes out.
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        Dialog done = dialogWith(R.id.txtJam);
        assertEquals("ABSEN FOTO BERHASIL", ((TextView) done.findViewById(R.id.txtKeterangan)).getText().toString());
        JsonObject a = attendancesOf("Bambang Pratama").get(0);
        assertEquals("photo", a.get("present_by").getAsString());
        // The stored latitude matches the fake fix exactly, which shows the post used the
        // provider's location.
        assertEquals("-6.2088", a.get("present_latitude").getAsString());
        done.findViewById(R.id.btnOk).performClick();
        // Closing the success dialog finishes the picture screen with the result code that the
        // camera screen receives.
        assertEquals(666, shadowOf(picture).getResultCode());
    }

    @Test
    public void photoAttendanceOutsideTheGroupRadiusIsRefused() throws Exception {
        // 0.01 degrees south of the accepted point is about 1.1 km away, which the test expects to
        // be outside the radius.
        PictureActivity picture = photoAt(-6.2188, 106.8456, R.id.btnMasuk);
        waitUntil("location checked", () -> picture.findViewById(R.id.txtInfoGeofence).getVisibility() == View.VISIBLE);
        assertEquals(picture.getString(R.string.geofence_cant_absen_foto), ((TextView) picture.findViewById(R.id.txtInfoGeofence)).getText().toString());
        // Outside the radius the OK button is hidden, so no request can be sent and nothing is
        // stored.
        assertEquals(View.GONE, picture.findViewById(R.id.btnOk).getVisibility());
        assertTrue(attendancesOf("Bambang Pratama").isEmpty());
    }

    @Test
    public void photoCheckOutWithoutCheckInOffersTheForcedCheckIn() throws Exception {
        // Checks out at the accepted point while the member has no check-in record.
        PictureActivity picture = photoAt(-6.2088, 106.8456, R.id.btnPulang);
        View ok = picture.findViewById(R.id.btnOk);
        waitUntil("location checked", () -> ok.isEnabled() && ok.getVisibility() == View.VISIBLE);
        ok.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        Dialog force = dialogWith(R.id.btForceAttendanceIn);
        // Offering the forced check-in must not store anything by itself; a record only appears
        // after the button is tapped.
        assertTrue(attendancesOf("Bambang Pratama").isEmpty());
        force.findViewById(R.id.btForceAttendanceIn).performClick();
        waitUntil("forced check-in", () -> !attendancesOf("Bambang Pratama").isEmpty());
    }

    /** A row of a RecyclerView, laid out so that its views can be read. */
    static class RecyclerViewRow {
        /**
         * The bound item view of the chosen adapter position.
         */
        final View view;

        RecyclerViewRow(View root, int recyclerId, int position) {
            androidx.recyclerview.widget.RecyclerView rv = root.findViewById(recyclerId);
            // A RecyclerView that has not been measured has no children, so
            // findViewHolderForAdapterPosition would return null. An exact 1080x1920 size makes
            // the first rows bind.
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            rv.layout(0, 0, 1080, 1920);
            view = rv.findViewHolderForAdapterPosition(position).itemView;
        }

        String text(int id) {
            return ((TextView) view.findViewById(id)).getText().toString();
        }
    }
}
