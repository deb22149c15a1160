/*
 * Builds the post-login menu: fills in the signed-in person's name and position from
 * AppController, binds each feature button to its screen, and starts three background requests
 * whose results are cached in AppController. Each request is skipped when its AppController flag
 * says it already ran. The flag is set only after a 200 response with a non-null success part, so
 * a failed or rejected call is tried again the next time onCreate runs. The panic label is updated
 * both by the panic callback and on every onResume. Logout asks for confirmation, calls the
 * server, then clears the local session whether or not that call succeeded.
 */
package com.calvito.calvito.Menu.Activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.calvito.calvito.Absensi.Activity.MenuAbsensi;
import com.calvito.calvito.Absensi.Activity.tukarJaga.TukarJagaActivity;
import com.calvito.calvito.ApiService.APIClient;
import com.calvito.calvito.ApiService.APIInterfaceNotification;
import com.calvito.calvito.ApiService.APIInterfacesRest;
import com.calvito.calvito.ApiService.AppUtil;
import com.calvito.calvito.Application.AppController;
import com.calvito.calvito.Cctv.CctvActivity;
import com.calvito.calvito.FirebaseUtils.UserFirebaseModel;
import com.calvito.calvito.Login.Activity.ChangePasswordActivity;
import com.calvito.calvito.Login.Activity.LoginActivity;
import com.calvito.calvito.ModelService.General.TenantInfo;
import com.calvito.calvito.ModelService.LoginService.Personnel;
import com.calvito.calvito.ModelService.LoginService.UserModel;
import com.calvito.calvito.ModelService.Panic.HavePanic.HavePanic;
import com.calvito.calvito.ModelService.Report.ListReport.TeamResponse.DTOList.DTOList;
import com.calvito.calvito.ModelService.Report.TeamResponse.DTO;
import com.calvito.calvito.Notification.Notification;
import com.calvito.calvito.Notification.NotificationUtil;
import com.calvito.calvito.R;
import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import timber.log.Timber;

/**
 * The hub after login: who is signed in, one button for each feature screen, and logout. Once per
 * login it fetches the tenant info, whether an unfinished panic exists and the unread
 * notification counts (the AppController check flags).
 */
public class MainMenu extends AppCompatActivity {

    /** Notification types counted on the menu: attendance, report, instruction, patrol, patrol approved, panic. */
    static final int[] NOTIFICATION_TYPES = {3, 6, 8, 9, 10, 11};

    /**
     * Retrofit service built with the session token in onCreate; checkTenantInfo, checkPanic and
     * logout all use it, so it must be assigned before any of them runs.
     */
    private APIInterfacesRest api;
    /**
     * Bound in onCreate before onResume or the panic callback can call showPanic on it.
     */
    private TextView txtPanic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_menu);

        // The chained getters have no null checks, so this screen may only start once a profile
        // with a success part, user and personnel is stored; a null position shows as an empty
        // line instead of failing.
        Personnel me = AppController.getUserProfile().getSuccess().getUser().getPersonnel();
        ((TextView) findViewById(R.id.txtName)).setText(me.getCompleteName());
        ((TextView) findViewById(R.id.txtPosition)).setText(me.getPosition() == null ? "" : me.getPosition().getName());
        txtPanic = findViewById(R.id.txtPanic);

        // One line per feature screen (button id in activity_main_menu, screen class).
        open(R.id.btnProfile, ProfileMenuActivity.class);
        open(R.id.btnChangePassword, ChangePasswordActivity.class);
        open(R.id.btnCctv, CctvActivity.class);
        open(R.id.btnAbsensi, MenuAbsensi.class);
        open(R.id.btnTukarJaga, TukarJagaActivity.class);
        open(R.id.btnPersetujuanIzin, com.calvito.calvito.Absensi.Activity.MenuAbsenApproval.class);
        open(R.id.btnQrAbsensi, com.calvito.calvito.Absensi.Activity.ShowQR.class);
        open(R.id.btnMangkir, com.calvito.calvito.Absensi.Activity.HistoryMangkir.ShowHistoryMangkir.class);
        open(R.id.btnPatroli, com.calvito.calvito.Patroli.Activity.MenuPatroli.class);
        open(R.id.btnPanic, com.calvito.calvito.Panic.Maps.ListPanic.class);
        open(R.id.btnPanicSaya, com.calvito.calvito.Panic.Activity.ListSignalPanicSaya.class);
        open(R.id.btnPanicSayaBaru, com.calvito.calvito.Panic.Activity.ListSignalPanicSayaRedesign.class);
        open(R.id.btnPanicRegu, com.calvito.calvito.Panic.Activity.ListSignalPanicGroupRedesign.class);
        open(R.id.btnRegu, com.calvito.calvito.Regu.Activity.ReguMapsActivity.class);
        open(R.id.btnLaporan, com.calvito.calvito.Laporan.Activity.MenuLaporan.class);
        open(R.id.btnEletter, com.calvito.calvito.ELetter.MenuEletter.class);
        open(R.id.btnInstruksi, com.calvito.calvito.Instruksi.Activity.InstruksiActivity.class);
        open(R.id.btnInstruksiDariSaya, com.calvito.calvito.Instruksi.Activity.MenuInstruksi.class);
        open(R.id.btnInstruksiUntukSaya, com.calvito.calvito.Instruksi.Activity.InstructionToMeActivity.class);
        // Passes "multiple" = 1 and the whole NOTIFICATION_TYPES array as "type_id", so the list
        // opens on the same set of types whose counts checkNotificationCount fetches.
        findViewById(R.id.btnNotifikasi).setOnClickListener(v -> startActivity(new Intent(this, com.calvito.calvito.Notification.NotificationActivity.class)
                .putExtra("multiple", 1).putExtra("type_id", NOTIFICATION_TYPES)));

        // logout runs only from the positive button; the negative button has no listener and just
        // dismisses the dialog.
        findViewById(R.id.btnLogout).setOnClickListener(v -> new AlertDialog.Builder(this)
                .setMessage(R.string.logout_confirm)
                .setPositiveButton(R.string.ya, (d, w) -> logout())
                .setNegativeButton(R.string.batal, null)
                .show());

        // Created after the views are wired and before the three checks, which all call through
        // it.
        api = APIClient.getClientWithApi(AppController.getUserProfile().getSuccess().getToken()).create(APIInterfacesRest.class);
        // The three requests are independent and may answer in any order; each writes only its own
        // AppController values and flag.
        checkTenantInfo();
        checkPanic();
        checkNotificationCount();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The panic flag can change while other screens are in front, so it is re-read every time
        // the menu returns to the foreground.
        showPanic();
    }

    /**
     * Starts the screen with a plain Intent and no extras; calling it again for the same id
     * replaces the earlier listener.
     */
    private void open(int buttonId, Class<?> screen) {
        findViewById(buttonId).setOnClickListener(v -> startActivity(new Intent(this, screen)));
    }

    private void showPanic() {
        // GONE rather than INVISIBLE, so the layout closes the gap when no panic is open.
        txtPanic.setVisibility(AppController.getHasPanic() ? View.VISIBLE : View.GONE);
    }

    private void checkTenantInfo() {
        // Already fetched during this login, so nothing is requested.
        if (AppController.getHasCheckTenantInfo()) return;
        api.getTenantInfo().enqueue(new Callback<DTO<TenantInfo>>() {
            @Override
            public void onResponse(Call<DTO<TenantInfo>> call, Response<DTO<TenantInfo>> response) {
                // Unless all three hold, the stored profile is left as it was and the flag stays
                // false, so the next onCreate asks again.
                if (response.body() != null && response.body().getStatusCode() == 200 && response.body().getSuccess() != null) {
                    // Puts the tenant into the stored profile, copies its offline-mode status into
                    // the profile's own field, and writes the profile back through setUserProfile
                    // so later readers see both.
                    UserModel profile = AppController.getUserProfile();
                    profile.getSuccess().setTenant(response.body().getSuccess());
                    profile.getSuccess().setStatusOfflineMode(response.body().getSuccess().getStatusOfflineMode());
                    AppController.setUserProfile(profile);
                    AppController.setHasCheckTenantInfo(true);
                }
            }

            @Override
            public void onFailure(Call<DTO<TenantInfo>> call, Throwable t) {
                // Only logged; the flag stays false, so the request is repeated on the next
                // onCreate.
                Timber.e(t, "tenant_info");
            }
        });
    }

    private void checkPanic() {
        if (AppController.getHasCheckPanic()) return;
        api.getHavePanic().enqueue(new Callback<HavePanic>() {
            @Override
            public void onResponse(Call<HavePanic> call, Response<HavePanic> response) {
                HavePanic body = response.body();
                if (body != null && body.getStatusCode() == 200 && body.getSuccess() != null) {
                    // Boolean.TRUE.equals turns a missing (null) haveUnfinishedPanic into false
                    // instead of throwing on unboxing.
                    AppController.setHasPanic(Boolean.TRUE.equals(body.getSuccess().getHaveUnfinishedPanic()));
                    AppController.setHasCheckPanic(true);
                    // Updates the label at once, because onResume may have drawn it before this
                    // answer arrived.
                    showPanic();
                }
            }

            @Override
            public void onFailure(Call<HavePanic> call, Throwable t) {
                Timber.e(t, "do_i_have_unfinished_panic");
            }
        });
    }

    private void checkNotificationCount() {
        if (AppController.getHasCheckAllCountNotification()) return;
        // Built as its own client for APIInterfaceNotification with the same session token; the
        // request asks for counts of exactly the NOTIFICATION_TYPES set.
        APIClient.getClientWithApi(AppController.getUserProfile().getSuccess().getToken()).create(APIInterfaceNotification.class)
                .countAllNotification(NOTIFICATION_TYPES).enqueue(new Callback<DTOList<Notification>>() {
            @Override
            public void onResponse(Call<DTOList<Notification>> call, Response<DTOList<Notification>> response) {
                if (response.body() == null || response.body().getStatusCode() != 200 || response.body().getSuccess() == null) return;
                Gson gson = new Gson();
                // Zeroed first because setCount adds the patrol and guard totals onto the stored
                // patrol count; without this, each new response would stack on the old number,
                // while the other counts are simply overwritten.
                AppController.setPatrolNotificationNumber(0);
                for (Notification count : response.body().getSuccess()) {
                    // The total is read from the entry's Gson JSON tree under the key "total"; if
                    // that key is missing the count becomes 0, so an entry with total 4 sets its
                    // type's count to 4, and one without it sets 0.
                    JsonElement total = gson.toJsonTree(count).getAsJsonObject().get("total");
                    setCount(count.getMTypeMobileNotificationId(), total == null ? 0 : total.getAsInt());
                }
                // Set only after every entry is applied; a type missing from the response keeps
                // its earlier count, except the patrol count, which was reset to 0 above.
                AppController.setHasCheckAllCountNotification(true);
            }

            @Override
            public void onFailure(Call<DTOList<Notification>> call, Throwable t) {
                Timber.e(t, "count_all_mobile_notif");
            }
        });
    }

    /**
     * Patrol and guard share one counter: totals 2 then 3 for those types leave it at 5, which is
     * why the caller resets it first; any other type id is ignored.
     */
    static void setCount(int type, int total) {
        switch (type) {
            case NotificationUtil.ABSENT_NOTIFICATION_TYPE_ID: AppController.setAbsenNotificationNumber(total); break;
            case NotificationUtil.REPORT_NOTIFICATION_TYPE_ID: AppController.setReportNotificationNumber(total); break;
            case NotificationUtil.INSTRUCTION_NOTIFICATION_TYPE_ID: AppController.setInstructionNotificationNumber(total); break;
            case NotificationUtil.PATROL_NOTIFICATION_TYPE_ID: case NotificationUtil.GUARD_NOTIFICATION_TYPE_ID: AppController.setPatrolNotificationNumber(AppController.getPatrolNotificationNumber() + total); break;
            case NotificationUtil.PANIC_NOTIFICATION_TYPE_ID: AppController.setPanicNotificationNumber(total); break;
            default: break;
        }
    }

    /** Clears the Firebase token on the server, marks the presence offline and returns to login. */
    private void logout() {
        // Both callbacks call finishLogout, so a failed or rejected request never keeps the user
        // signed in on the device.
        api.clearFirebaseToken("").enqueue(new Callback<DTO>() {
            @Override
            public void onResponse(Call<DTO> call, Response<DTO> response) {
                finishLogout();
            }

            @Override
            public void onFailure(Call<DTO> call, Throwable t) {
                finishLogout();
            }
        });
    }

    private void finishLogout() {
        UserFirebaseModel presence = AppController.getUserFirebase();
        // A null status means no presence entry was set up, so nothing is written; otherwise the
        // entry's status under the Firebase user table and the user's id is set to "offline".
        if (presence.getStatus() != null) {
            FirebaseDatabase.getInstance().getReference().child(AppController.getFirebaseUserTable())
                    .child(String.valueOf(presence.getId())).child("status").setValue("offline");
        }
        // Clears the cached session in AppController and sets the stored "isLogin" setting to "0".
        AppController.logoutClearData();
        AppUtil.setSetting(this, "isLogin", "0");
        Intent intent = new Intent(this, LoginActivity.class);
        // NEW_TASK with CLEAR_TASK drops every activity in the task, so Back from the login screen
        // cannot come back to this menu.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
