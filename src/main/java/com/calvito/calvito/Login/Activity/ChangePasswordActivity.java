/*
 * Lets a logged-in user change their password. The old password, the new password and its
 * confirmation are sent to the server through the lupaPassword call, using the token from the
 * stored user profile. Tapping the send button runs getData, which queues an asynchronous request.
 * A response with status "200" shows a success toast and closes the screen. An error response
 * shows the server's "status_detail" text, and a network failure shows a connection message. A
 * separate setGPS method fills the latitude and longitude strings from the device's last known
 * location.
 */
package com.calvito.calvito.Login.Activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;

import com.github.florent37.rxgps.RxGps;
import com.google.firebase.database.DatabaseReference;
import com.calvito.calvito.ApiService.APIClient;
import com.calvito.calvito.ApiService.APIInterfacesRest;
import com.calvito.calvito.Application.AppController;
import com.calvito.calvito.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChangePasswordActivity extends AppCompatActivity {
    private Rotate3dAnimation rotation;
    private final String TAG = "Test3DRotateActivity";
    private ImageView image;
    /**
     * Holds the most recent parsed response. Retrofit leaves it null when the server answers with
     * a non-2xx code or the body cannot be read.
     */
    com.calvito.calvito.ModelService.ForgotPassword.ForgotPassword login;
    ProgressBar progress_bar;
    TextView btnBantuan;
    EditText txtPasswordLama;
    EditText txtPasswordBaru;
    EditText txtKonfirmasi;
    Button btnKirim;
    ProgressDialog progressDialog;
    APIInterfacesRest apiInterface;
    /**
     * Both coordinates stay empty strings until setGPS receives a location.
     */
    String latitude = "";
    String longitude = "";
    private AppCompatCheckBox chkIngat;
    private DatabaseReference dbFirebase;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lost_password_alternate);
        progress_bar = (ProgressBar) findViewById(R.id.progress_bar);
        txtPasswordLama = (EditText) findViewById(R.id.txtPasswordLama);
        txtPasswordBaru = (EditText) findViewById(R.id.txtPasswordBaru);
        txtKonfirmasi = (EditText) findViewById(R.id.txtKonfirmasi);
        btnKirim = (Button) findViewById(R.id.btnKirim);
        // Each tap sends a new request with the fields exactly as typed; no length or match check
        // is done on this screen.
        btnKirim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getData();
            }
        });

    }

    /**
     * The location lookup runs on a new thread, and results arrive on the main thread, so the
     * fields are written on the UI thread. Permission and Play-services errors fall into empty
     * branches, leaving the coordinates unchanged.
     */
    public void setGPS() {
        RxGps rxGps = new RxGps(this);
        rxGps.lastLocation()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        location -> {
                            // Concatenating with "" turns the double into its decimal text, for
                            // example -6.2 becomes "-6.2".
                            latitude = location.getLatitude() + "";
                            longitude = location.getLongitude() + "";
                        },
                        throwable -> {
                            if (throwable instanceof RxGps.PermissionException) {
                            } else if (throwable instanceof RxGps.PlayServicesNotAvailableException) {
                            }
                        });
    }

    private void getData() {
        // The client is rebuilt on every request. It needs a stored profile whose success part
        // carries the auth token.
        apiInterface = APIClient.getClientWithApi(AppController.getUserProfile().getSuccess().getToken()).create(APIInterfacesRest.class);
        // Arguments go in the order old password, new password, confirmation. enqueue returns at
        // once, and on Android Retrofit delivers the callbacks on the main thread.
        apiInterface.lupaPassword(txtPasswordLama.getText().toString(), txtPasswordBaru.getText().toString(), txtKonfirmasi.getText().toString()).enqueue(new Callback<com.calvito.calvito.ModelService.ForgotPassword.ForgotPassword>() {
            @Override
            public void onResponse(Call<com.calvito.calvito.ModelService.ForgotPassword.ForgotPassword> call, Response<com.calvito.calvito.ModelService.ForgotPassword.ForgotPassword> response) {
                ChangePasswordActivity.this.login = response.body();
                if (ChangePasswordActivity.this.login != null) {
                    // The status code is compared as text, so an integer 200 becomes "200" and
                    // matches. A body with any other status does nothing: no toast, and the screen
                    // stays open.
                    if (ChangePasswordActivity.this.login.getStatusCode().toString().equalsIgnoreCase("200")) {
                        Toast.makeText(ChangePasswordActivity.this, "Password berhasil dirubah", Toast.LENGTH_LONG).show();
                        finish();
                    }
                } else {
                    try {
                        // For error responses the body is read once as a string and expected to be
                        // JSON. For example, {"status_detail":"..."} shows that text. Bad JSON or
                        // a missing key throws and falls to the generic message below.
                        JSONObject jso_res = new JSONObject(response.errorBody().string());
                        String status = jso_res.get("status_detail").toString();
                        Toast.makeText(ChangePasswordActivity.this, status, Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        // Each nested catch runs only if the step above it throws, so these inner
                        // levels are reached only when showing a toast itself fails.
                        try {
                            Toast.makeText(ChangePasswordActivity.this, "Terjadi Kesalahan " + e.getLocalizedMessage(), Toast.LENGTH_LONG).show();
                        } catch (Exception ef) {
                            try {
                                progressDialog.dismiss();
                                ef.printStackTrace();
                            } catch (Exception efe) {
                                try {
                                    Toast.makeText(ChangePasswordActivity.this, "Terjadi Kesalahan, " + efe.getLocalizedMessage(), Toast.LENGTH_LONG).show();
                                } catch (Exception efee) {
                                    efee.printStackTrace();
                                }
                            }
                        }
                    }
                }

            }

            @Override
            public void onFailure(Call<com.calvito.calvito.ModelService.ForgotPassword.ForgotPassword> call, Throwable t) {
                // Reached on network or conversion failure, not on HTTP error codes. The
                // application context is used for the toast, and cancel() marks the call as
                // canceled.
                Toast.makeText(getApplicationContext(), "Maaf koneksi bermasalah", Toast.LENGTH_LONG).show();
                call.cancel();
            }
        });

    }

}
