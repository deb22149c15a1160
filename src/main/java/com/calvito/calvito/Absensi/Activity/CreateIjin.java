/*
 * Collects a new leave request and sends it to the server. onCreate builds the API client, presets
 * the date to today and starts loading the categories; the category spinner is filled from the
 * same list that send() later reads by position. send() checks the inputs, posts a JSON body and
 * disables the button until the call answers. On a 200 status it posts an empty Permission event
 * on EventBus and closes the screen.
 */
package com.calvito.calvito.Absensi.Activity;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.calvito.calvito.ApiService.APIClient;
import com.calvito.calvito.ApiService.APIInterfacesRest;
import com.calvito.calvito.Application.AppController;
import com.calvito.calvito.ModelService.Permission.CreatePermission.CreatePermission;
import com.calvito.calvito.ModelService.Permission.CreatePermission.Permission;
import com.calvito.calvito.ModelService.Permission.PermissionCategory.PermissionCategory;
import com.calvito.calvito.R;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * New leave request: category (api/get_permission_category), date, subject and message, sent to
 * api/create_permission; on success the list is told through EventBus and the screen closes.
 */
public class CreateIjin extends AppCompatActivity {

    /**
     * Holds the categories in the same order as the spinner's names, so a spinner position indexes
     * this list directly; it stays empty until a load succeeds.
     */
    private final List<PermissionCategory> categories = new ArrayList<>();
    private Spinner spCategory;
    private TextView txtTanggal;
    private EditText txtSubject, txtMessage;
    private Button btnKirim;
    /**
     * Always equals the text shown in txtTanggal, as yyyy-MM-dd, because setDate is the only
     * writer of both.
     */
    private String permissionDate;
    private APIInterfacesRest api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_ijin);
        setTitle(R.string.pengajuan_izin);
        // Built once per screen with the signed-in user's token; both the category load and the
        // send use this client.
        api = APIClient.getClientWithApi(AppController.getUserProfile().getSuccess().getToken()).create(APIInterfacesRest.class);
        spCategory = findViewById(R.id.spCategory);
        txtTanggal = findViewById(R.id.txtTanggal);
        txtSubject = findViewById(R.id.txtSubject);
        txtMessage = findViewById(R.id.txtMessage);
        btnKirim = findViewById(R.id.btnKirim);

        Calendar today = Calendar.getInstance();
        // Presets today's date so a request can be sent without opening the picker.
        setDate(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        txtTanggal.setOnClickListener(v -> {
            Calendar c = Calendar.getInstance();
            // The picker always opens on the current day, not on the date chosen before.
            DatePickerDialog dialog = new DatePickerDialog(this, (view, y, m, d) -> setDate(y, m, d),
                    c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
            // The minimum is set one second before now so that today stays selectable while
            // earlier days are blocked.
            dialog.getDatePicker().setMinDate(c.getTimeInMillis() - 1000);
            dialog.show();
        });
        btnKirim.setOnClickListener(v -> send());
        loadCategories();
    }

    private void setDate(int year, int month, int day) {
        // Calendar months start at 0, hence the + 1: month index 0 with day 7 gives "-01-07" after
        // the year; Locale.US keeps the digits ASCII.
        permissionDate = String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, day);
        txtTanggal.setText(permissionDate);
    }

    private void loadCategories() {
        api.getPermissionCategory().enqueue(new Callback<List<PermissionCategory>>() {
            @Override
            public void onResponse(Call<List<PermissionCategory>> call, Response<List<PermissionCategory>> response) {
                // A missing body, for example on an error status, keeps whatever categories and
                // spinner were already there.
                if (response.body() == null) {
                    Toast.makeText(CreateIjin.this, "Gagal memuat kategori", Toast.LENGTH_LONG).show();
                    return;
                }
                // Clearing first keeps a repeated load from duplicating entries and keeps the list
                // aligned with the new spinner names.
                categories.clear();
                categories.addAll(response.body());
                List<String> names = new ArrayList<>();
                for (PermissionCategory c : categories) {
                    names.add(c.getDescription());
                }
                spCategory.setAdapter(new ArrayAdapter<>(CreateIjin.this, android.R.layout.simple_spinner_dropdown_item, names));
            }

            @Override
            public void onFailure(Call<List<PermissionCategory>> call, Throwable t) {
                Toast.makeText(CreateIjin.this, "Maaf koneksi bermasalah", Toast.LENGTH_LONG).show();
            }
        });
    }

    private void send() {
        // With no categories there is no id to send, so the request is stopped before the field
        // checks.
        if (categories.isEmpty()) {
            Toast.makeText(this, "Pilih kategori izin", Toast.LENGTH_LONG).show();
            return;
        }
        if (TextUtils.isEmpty(txtSubject.getText().toString().trim())) {
            txtSubject.setError("Perihal harus diisi");
            return;
        }
        if (TextUtils.isEmpty(txtMessage.getText().toString().trim())) {
            txtMessage.setError("Pesan harus diisi");
            return;
        }
        JsonObject body = new JsonObject();
        // Works because the spinner adapter was built from this same list in the same order.
        body.addProperty("category_id", categories.get(spCategory.getSelectedItemPosition()).getId());
        body.addProperty("permission_for_date", permissionDate);
        body.addProperty("subject", txtSubject.getText().toString().trim());
        body.addProperty("message", txtMessage.getText().toString().trim());
        // Stops a second tap from sending a duplicate; both callbacks re-enable it.
        btnKirim.setEnabled(false);
        api.sendPermission(RequestBody.create(MediaType.parse("application/json"), body.toString())).enqueue(new Callback<CreatePermission>() {
            @Override
            public void onResponse(Call<CreatePermission> call, Response<CreatePermission> response) {
                btnKirim.setEnabled(true);
                // A successful HTTP reply is not enough: the body's own status code must be 200.
                if (response.body() != null && response.body().getStatusCode() == 200) {
                    Toast.makeText(CreateIjin.this, response.body().getStatusDetail(), Toast.LENGTH_LONG).show();
                    // The empty Permission carries no data; it only signals subscribed list
                    // screens to reload.
                    EventBus.getDefault().post(new Permission());
                    finish();
                } else {
                    Toast.makeText(CreateIjin.this, "Gagal mengirim izin", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<CreatePermission> call, Throwable t) {
                // A network failure re-enables the button so the user can retry with the same
                // input.
                btnKirim.setEnabled(true);
                Toast.makeText(CreateIjin.this, "Maaf koneksi bermasalah", Toast.LENGTH_LONG).show();
            }
        });
    }
}
