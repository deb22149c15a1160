/*
 * Runs the login screen and the chain of asynchronous steps that follow a successful sign-in. On
 * creation it restores remembered credentials, requests runtime permissions and asks RxGps for a
 * last-known location. The login button then starts this chain: REST login, an optional forced
 * logout of another session, looking up or writing the user's record in the Firebase Realtime
 * Database, fetching the instance-id token, saving that token to the server, and fetching the regu
 * list before opening MainMenu. The steps share the login response, the coordinates, the
 * spinning-logo animation and the reusable apiInterface field, and several failure paths stop the
 * animation and show a toast or dialog.
 */
package com.calvito.calvito.Login.Activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.github.florent37.rxgps.RxGps;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.labters.lottiealertdialoglibrary.DialogTypes;
import com.labters.lottiealertdialoglibrary.LottieAlertDialog;
import com.calvito.calvito.ApiService.APIClient;
import com.calvito.calvito.ApiService.APIInterfacesRest;
import com.calvito.calvito.ApiService.AppUtil;
import com.calvito.calvito.Application.AppController;
import com.calvito.calvito.FirebaseUtils.UserFirebaseModel;
import com.calvito.calvito.Menu.Activity.MainMenu;
import com.calvito.calvito.ModelService.FirebaseToken.FirebaseTokenSave;
import com.calvito.calvito.ModelService.LoginService.UserModel;
import com.calvito.calvito.ModelService.Regu.ListRegu.ListRegu;
import com.calvito.calvito.ModelService.Report.TeamResponse.DTO;
import com.calvito.calvito.R;
import com.calvito.calvito.Utility.VersionUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class LoginActivity extends AppCompatActivity {

    EditText txtUsername;
    EditText txtPassword;
    Button btnLogin;
    /**
     * Assigned only in errorDialog. The OK button's listener dismisses whichever dialog this field
     * holds when it is clicked.
     */
    AlertDialog alert; //error dialog
    AlertDialog.Builder dialog; //error dialog

    /**
     * Reassigned before each request. Login uses the plain client because no token exists yet, and
     * every later call builds a client from the token in the stored profile.
     */
    APIInterfacesRest apiInterface;

    /**
     * Body of the latest successful login response. showDialogLoginNKick reads the user id from
     * it, and nextStepLogin stores it again as the profile.
     */
    UserModel login;

    ListRegu lstRegu;
    private ImageView image;
    /**
     * A new instance is created on every startRotation call. The network callbacks cancel it to
     * stop the logo spinning when a step ends.
     */
    private Rotate3dAnimation rotation;
    private StartNextRotate startNext;
    private final String TAG = "Test3DRotateActivity";
    private DatabaseReference dbFirebase;

    private AppCompatCheckBox chkIngat;

    TextView txtVersion;

    /**
     * These stay empty strings until the RxGps subscription delivers a location. saveUserFirebase
     * writes them only when longitude is non-empty, while updateUserFirebase writes them in every
     * case.
     */
    String latitude = "", longitude = "";

    /**
     * Used by saveFirebaseToken. kickOtherUser declares a local variable with the same name, so it
     * never touches this field.
     */
    LottieAlertDialog progressDialog;

    ProgressBar progress_bar;

    TextView btnBantuan, lupaPassword;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // The lookup is asynchronous. If the user logs in before a location arrives, the Firebase
        // record gets empty coordinates.
        setGPS();

        AppController.checkUpdate(this);


        // The sespimti view stays visible only when septimpti_type or akpol_type equals "pkss",
        // ignoring case. It is hidden in every other case.
        if (!"pkss".equalsIgnoreCase(getResources().getString(R.string.septimpti_type))
                && !"pkss".equalsIgnoreCase(getString(R.string.akpol_type))) {
            findViewById(R.id.sespimti).setVisibility(View.GONE);
        }


        progress_bar = findViewById(R.id.progress_bar);

        txtUsername = (EditText) findViewById(R.id.txtUsername);
        txtPassword = (EditText) findViewById(R.id.txtPassword);
        image = (ImageView) findViewById(R.id.logosiapp);

        // Root reference. Every read and write below goes under the child named by
        // AppController.getFirebaseUserTable().
        dbFirebase = FirebaseDatabase.getInstance().getReference();

        chkIngat = (AppCompatCheckBox) findViewById(R.id.chkIngat);
        
        lupaPassword = findViewById(R.id.lupaPassword);
        lupaPassword.setOnClickListener(v -> startActivity(new Intent(this, LupaPasswordActivity.class)));

        // Pre-fills the fields saved by an earlier login that had remember-me checked. Both fall
        // back to an empty string when nothing is stored.
        txtUsername.setText(AppUtil.getSetting(this, "username", ""));
        txtPassword.setText(AppUtil.getSetting(this, "password", ""));

        // The flag holds the literal "true" or "false" written by the login click handler,
        // compared without regard to case.
        if (AppUtil.getSetting(this, "check", "").equalsIgnoreCase("true")) {
            chkIngat.setChecked(true);
        } else {
            chkIngat.setChecked(false);
        }

        btnLogin = (Button) findViewById(R.id.btnLogin);

        btnBantuan = findViewById(R.id.btnBantuanLogin);
        btnBantuan.setOnClickListener(v -> startActivity(new Intent(this, BantuanLogin.class)));

        // The returned boolean is ignored, so the screen carries on whether or not the permissions
        // are granted.
        checkAndRequestPermissions(LoginActivity.this);

        txtVersion = (TextView) findViewById(R.id.tvVersion);
        txtVersion.setText("Versi " + VersionUtil.getVersionName(this));

        // The remember-me choice is saved before the request is sent. Unchecking the box clears
        // the stored username, password and flag even if the login then fails.
        btnLogin.setOnClickListener(v -> {

            if (chkIngat.isChecked()) {
                AppUtil.setSetting(this, "username", txtUsername.getText().toString());
                AppUtil.setSetting(this, "password", txtPassword.getText().toString());
                AppUtil.setSetting(this, "check", "true");

            } else {
                AppUtil.setSetting(this, "username", "");
                AppUtil.setSetting(this, "password", "");
                AppUtil.setSetting(this, "check", "false");
            }

            // Starts the logo spin before the request goes out. getData then drives the whole
            // chain through its callbacks.
            startRotation(0, 360);
            getData();
        });

    }


    /**
     * Asks for the last known location once. Work is subscribed on a new thread and delivered on
     * the main thread, so the coordinate fields are written on the UI thread. Permission and
     * Play-services errors are caught and ignored, which leaves both coordinates as empty strings.
     */
    @SuppressLint("CheckResult")
    public void setGPS() {
        new RxGps(this)
                .lastLocation()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(locationProvider -> {
                    // Concatenating with "" turns each double into its decimal text, for example
                    // -6.2 becomes "-6.2".
                    latitude = locationProvider.getLatitude() + "";
                    longitude = locationProvider.getLongitude() + "";
                }, throwable -> {
                    if (throwable instanceof RxGps.PermissionException) {

                    } else if (throwable instanceof RxGps.PlayServicesNotAvailableException) {

                    }
                });
    }

    /**
     * Collects whichever of the four permissions (fine location, coarse location, phone state,
     * camera) are not yet granted. If any are missing, it requests them all in one system prompt
     * with request code 6969 and returns false. It returns true only when all four are already
     * granted. The context is cast to Activity, so it must be one.
     */
    public boolean checkAndRequestPermissions(Context context) {
        List<String> listPermission = new ArrayList<>();
        int location = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
        int coarse = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION);
        int phone = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE);
        int camera = ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA);
        if (location != PackageManager.PERMISSION_GRANTED) {
            listPermission.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        if (coarse != PackageManager.PERMISSION_GRANTED) {
            listPermission.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        if (phone != PackageManager.PERMISSION_GRANTED) {
            listPermission.add(Manifest.permission.READ_PHONE_STATE);
        }

        if (camera != PackageManager.PERMISSION_GRANTED) {
            listPermission.add(Manifest.permission.CAMERA);
        }

        if (!listPermission.isEmpty()) {
            ActivityCompat.requestPermissions((Activity) context, listPermission.toArray(new String[listPermission.size()]), 6969);

            return false;
        } else {

            return true;

        }
    }

    /**
     * Returns the telephony device id, or "" when obtaining it throws, for example a
     * SecurityException when phone-state permission is missing.
     */
    public String getIMEI(Activity activity) {
        TelephonyManager telephonyManager;
        String imeicode = "";
        try {
            telephonyManager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
            imeicode = telephonyManager.getDeviceId();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        return imeicode;
    }

    private void getData() {

        apiInterface = APIClient.getClient().create(APIInterfacesRest.class);

        // The third argument is the device id from getIMEI, which is an empty string when it could
        // not be read.
        Call<UserModel> userModelCall = apiInterface.getLogin(txtUsername.getText().toString(),
                txtPassword.getText().toString(),
                getIMEI(LoginActivity.this));
        userModelCall.enqueue(new Callback<UserModel>() {
            @Override
            public void onResponse(Call<UserModel> call, Response<UserModel> response) {


                // Retrofit leaves the body null for non-2xx responses. That case takes the else
                // branch, which reads errorBody instead.
                login = response.body();
                if (login != null) {
                    // The status code is compared through toString, so the check works for either
                    // a numeric or a string value. A body whose code is not "200" falls through
                    // with no further action.
                    if (login.getStatusCode().toString().equalsIgnoreCase("200")) {
                        Gson g = new Gson();

                        // Stores the profile before branching because kickOtherUser builds its
                        // client from this profile's token. nextStepLogin stores the same object
                        // again.
                        AppController.setUserProfile(login);

                        // A non-empty firebase token on the personnel record leads to the kick
                        // prompt. An empty one continues straight to nextStepLogin.
                        if (login.getSuccess().getUser().getPersonnel().getFirebaseToken().isEmpty()) {
                            nextStepLogin();
                        } else {
                            showDialogLoginNKick();
                        }

                    }
                } else {

                    image.clearAnimation();
                    rotation.cancel();

                    // Reads the error body line by line and appends '\n' after each line, so the
                    // text always ends with a newline. errorDialog then tries to parse this text
                    // as JSON.
                    InputStream inputstream = response.errorBody().byteStream();
                    BufferedReader r = new BufferedReader(new InputStreamReader(inputstream));
                    StringBuilder total = new StringBuilder();
                    String line;
                    try {
                        while ((line = r.readLine()) != null) {
                            total.append(line).append('\n');
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    String errorMessage = total.toString();

                    errorDialog(errorMessage);
                }

            }

            @Override
            public void onFailure(Call<UserModel> call, Throwable t) {
                image.clearAnimation();
                Toast.makeText(getApplicationContext(), "Maaf koneksi bermasalah", Toast.LENGTH_LONG).show();
                call.cancel();

            }
        });
    }

    /**
     * The pivot is half the logo's current size, so a 200 by 100 view turns about (100, 50). The
     * view must already be laid out for this to be its middle.
     */
    private void startRotation(float degree0, float degree1) {
        final float centerX = image.getWidth() / 2.0f;
        final float centerY = image.getHeight() / 2.0f;
        Log.d(TAG, "centerX=" + centerX + ", centerY=" + centerY);
        rotation = new Rotate3dAnimation(degree0, degree1, centerX, centerY, 0.0f, true);
        // No repeat count is set, so this is a single turn from degree0 to degree1 over two
        // seconds at constant speed. setFillAfter keeps the final frame on screen.
        rotation.setDuration(2000);
        rotation.setFillAfter(true);
        rotation.setInterpolator(new LinearInterpolator());
        startNext = new StartNextRotate();
        rotation.setAnimationListener(startNext);
        image.startAnimation(rotation);
    }

    /**
     * The listener only logs the end of the animation and never starts a further rotation.
     */
    private class StartNextRotate implements Animation.AnimationListener {
        @Override
        public void onAnimationEnd(Animation arg0) {
            Log.d(TAG, "onAnimationEnd......");
        }

        @Override
        public void onAnimationRepeat(Animation arg0) {
        }

        @Override
        public void onAnimationStart(Animation arg0) {
        }
    }

    /**
     * Chooses how to write the user's Firebase record. With no cached email, or a cached username
     * that differs from the typed one (ignoring case), it queries the database by id. Otherwise it
     * refreshes the cached model directly.
     */
    public void setUpDataFirebase() {

        UserFirebaseModel userFirebase = AppController.getUserFirebase();

        if (userFirebase.getEmail() == null) {
            Timber.e("userfirebase email null");
            checkUserFirebase();
        } else {
            if (userFirebase.getUsername().equalsIgnoreCase(txtUsername.getText().toString())) {
                Timber.e("update firebase");
                updateUserFirebase(userFirebase);
            } else {
                checkUserFirebase();
                Timber.e("check user firebase");
            }
        }

    }

    /**
     * Builds a fresh record from the stored login profile and writes it at the user-table child
     * keyed by the user id, replacing any value there. It then caches the model in AppController
     * and continues the chain through done().
     */
    public void saveUserFirebase() {
        Locale localeID = new Locale("in", "ID");
        // Formats the last-seen time as day, full month name, year and 24-hour time, with
        // Indonesian month names and the Asia/Jakarta zone.
        SimpleDateFormat sdf = new SimpleDateFormat("dd MMMM yyyy HH:mm", localeID);
        sdf.setTimeZone(TimeZone.getTimeZone("Asia/Jakarta"));

        UserFirebaseModel model = new UserFirebaseModel();
        model.setId(AppController.getUserProfile().getSuccess().getUser().getId());
        model.setUsername(AppController.getUserProfile().getSuccess().getUser().getUsername());
        model.setEmail(AppController.getUserProfile().getSuccess().getUser().getEmail());
        model.setHp(AppController.getUserProfile().getSuccess().getUser().getPersonnel().getHp());
        model.setPicture(AppController.getUserProfile().getSuccess().getUser().getPersonnel().getPhotoUrl());
        model.setName(AppController.getUserProfile().getSuccess().getUser().getPersonnel().getCompleteName());
        model.setPersonnel_id(AppController.getUserProfile().getSuccess().getUser().getPersonnel().getId());
        model.setAndroidVersion(Build.VERSION.RELEASE);
        model.setAppVersion(VersionUtil.getVersionName(this));

        // Both coordinates are set in the same RxGps callback, so an empty longitude means no
        // location has arrived, and neither field is written.
        if (!longitude.isEmpty()) {
            model.setLongitude(longitude);
            model.setLatitude(latitude);
        }

        // The group or tenant can be missing, which makes these getters throw. Each try block lets
        // the write go ahead with its fields unset. The blocks are separate so the tenant name is
        // still tried when the group lookup fails.
        try {
            model.setIdGrup(AppController.getUserProfile().getSuccess().getUser().getPersonnel().getGroup().getId());
            model.setTenant(AppController.getUserProfile().getSuccess().getTenant().getId());
            model.setProject_id(AppController.getUserProfile().getSuccess().getUser().getPersonnel().getGroup().getProject_id());
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            model.setTenantName(AppController.getUserProfile().getSuccess().getTenant().getName());
            model.setProjectName(AppController.getUserProfile().getSuccess().getTenant().getProjectName());
        } catch (Exception e) {
            e.printStackTrace();
        }

        model.setLastSeen(sdf.format(new Date()));
        model.setStatus("online");

        String photoProfile = AppController.getUserProfile().getSuccess().getUser().getPersonnel().getPhotoUrl();
        model.setPicture(photoProfile);
        // The group name is written only when a group exists. Otherwise the field is left unset.
        if (AppController.getUserProfile().getSuccess().getUser().getPersonnel().getGroup() != null)
            model.setGroupName(AppController.getUserProfile().getSuccess().getUser().getPersonnel().getGroup().getName());
        dbFirebase.child(AppController.getFirebaseUserTable()).child(String.valueOf(model.getId())).setValue(model);

        // Registers a server-side write that sets status to "offline" when this client's
        // connection drops. It is registered when septimpti_type is not "pkss" or when polisi
        // equals "PKSS", ignoring case.
        if (!"pkss".equalsIgnoreCase(getResources().getString(R.string.septimpti_type))
                || "PKSS".equalsIgnoreCase(getResources().getString(R.string.polisi)))
            dbFirebase.child(AppController.getFirebaseUserTable()).child(String.valueOf(model.getId())).child("status").onDisconnect().setValue("offline");

        AppController.setUserFirebase(model);
        done();
    }

    /**
     * A single-step hand-off shared by saveUserFirebase and updateUserFirebase to begin the token
     * stage.
     */
    public void done() {
        getTokenFromFirebaseServer();
    }

    /**
     * Fetches the instance-id token asynchronously and passes it to saveFirebaseToken. If the task
     * fails, it only logs, and the chain stops at this step.
     */
    private void getTokenFromFirebaseServer() {
        try {
            FirebaseInstanceId.getInstance().getInstanceId()
                    .addOnCompleteListener(task -> {
                        if (!task.isSuccessful()) {
                            Timber.e("getInstanceId failed");
                            return;
                        }
                        // Get new Instance ID token
                        String token = Objects.requireNonNull(task.getResult()).getToken();
                        saveFirebaseToken(token);
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the user table once for records whose "id" child equals the logged-in user's id. The
     * first match is refreshed, and when there is none a new record is created.
     */
    public void checkUserFirebase() {
        dbFirebase.child(AppController.getFirebaseUserTable())
                .orderByChild("id")
                .equalTo(AppController.getUserProfile().getSuccess().getUser().getId())
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        try {

                            List<UserFirebaseModel> list = new ArrayList<>();
                            // Each child is deserialized into the model. When several records
                            // share the id, only the first is used.
                            for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                                UserFirebaseModel user = snapshot.getValue(UserFirebaseModel.class);
                                list.add(user);
                            }

                            if (list.size() > 0) {
                                updateUserFirebase(list.get(0));
                            } else {
                                saveUserFirebase();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            // The login stops here, so the spinning logo stops and the user is told.
                            rotation.cancel();
                            image.setAnimation(null);
                            Toast.makeText(LoginActivity.this, "Login Failed, " + e.getLocalizedMessage(), Toast.LENGTH_LONG).show();
                        }

                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        rotation.cancel();
                        image.setAnimation(null);
                        Toast.makeText(LoginActivity.this, "Login Failed, " + databaseError.getMessage(), Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * Refreshes only the fields that change per session on an existing model (coordinates, status,
     * phone, last seen, picture, name, group and tenant data) and keeps its id, username and
     * email. setValue then replaces the whole record. No offline-on-disconnect write is registered
     * on this path.
     */
    public void updateUserFirebase(UserFirebaseModel model) {
        Locale localeID = new Locale("in", "ID");
        SimpleDateFormat sdf = new SimpleDateFormat("dd MMMM yyyy HH:mm", localeID);
        sdf.setTimeZone(TimeZone.getTimeZone("Asia/Jakarta"));

        model.setLongitude(longitude);
        model.setLatitude(latitude);
        model.setStatus("online");
        model.setHp(AppController.getUserProfile().getSuccess().getUser().getPersonnel().getHp());
        model.setLastSeen(sdf.format(new Date()));

        String photoProfile = AppController.getUserProfile().getSuccess().getUser().getPersonnel().getPhotoUrl();
        model.setPicture(photoProfile);
        model.setName(AppController.getUserProfile().getSuccess().getUser().getPersonnel().getCompleteName());

        try {
            model.setIdGrup(AppController.getUserProfile().getSuccess().getUser().getPersonnel().getGroup().getId());
            model.setTenant(AppController.getUserProfile().getSuccess().getTenant().getId());
            model.setProject_id(AppController.getUserProfile().getSuccess().getUser().getPersonnel().getGroup().getProject_id());
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            model.setTenantName(AppController.getUserProfile().getSuccess().getTenant().getName());
            model.setProjectName(AppController.getUserProfile().getSuccess().getTenant().getProjectName());
        } catch (Exception e) {
            e.printStackTrace();
        }

        dbFirebase.child(AppController.getFirebaseUserTable()).child(String.valueOf(model.getId())).setValue(model);
        AppController.setUserFirebase(model);
        done();
    }

    /**
     * Shows a loading dialog that cannot be cancelled, then sends the token to the server with the
     * authenticated client. A "200" status marks the app as logged in and moves on to getDataRegu.
     * An error body is parsed for its status_detail text.
     */
    private void saveFirebaseToken(String token) {

        progressDialog = new LottieAlertDialog.Builder(this, DialogTypes.TYPE_LOADING)
                .setTitle("Loading")
                .setDescription("Please Wait")
                .build();
        progressDialog.setCancelable(false);
        progressDialog.show();

        apiInterface = APIClient.getClientWithApi(AppController.getUserProfile().getSuccess().getToken()).create(APIInterfacesRest.class);
        Call<FirebaseTokenSave> call = apiInterface.setFirebaseToken(token);
        call.enqueue(new Callback<FirebaseTokenSave>() {
            @Override
            public void onResponse(Call<FirebaseTokenSave> call, Response<FirebaseTokenSave> response) {

                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                FirebaseTokenSave respon = response.body();
                if (respon != null) {

                    if (respon.getStatusCode().toString().equalsIgnoreCase("200")) {

                        // The flag is set before the regu list is fetched, so it stays "1" even if
                        // that final step fails.
                        AppUtil.setSetting(LoginActivity.this, "isLogin", "1");
                        getDataRegu();

                    }

                } else {

                    try {
                        // If the error body is not JSON or lacks status_detail, the catch block
                        // shows the exception message instead.
                        JSONObject object = new JSONObject(response.errorBody().string());
                        String toast = object.get("status_detail").toString();
                        Toast.makeText(LoginActivity.this, toast, Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        try {
                            Toast.makeText(LoginActivity.this, "Save Token Failed, " + e.getLocalizedMessage(), Toast.LENGTH_LONG).show();
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }

                    }

                }
            }

            @Override
            public void onFailure(Call<FirebaseTokenSave> call, Throwable t) {

                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                Toast.makeText(getApplicationContext(), "Maaf koneksi bermasalah", Toast.LENGTH_LONG).show();
                call.cancel();

            }
        });
    }

    /**
     * Final step of the chain. Any response stops the logo. A "200" status stores the list and
     * opens MainMenu, and finish() removes this screen so Back does not return to it.
     */
    private void getDataRegu() {
        apiInterface = APIClient.getClientWithApi(AppController.getUserProfile().getSuccess().getToken()).create(APIInterfacesRest.class);

        Call<ListRegu> lstreguCall = apiInterface.getMyListRegu();
        lstreguCall.enqueue(new Callback<ListRegu>() {
            @Override
            public void onResponse(Call<ListRegu> call, Response<ListRegu> response) {

                image.clearAnimation();
                rotation.cancel();
                lstRegu = response.body();
                if (lstRegu != null) {
                    if (lstRegu.getStatusCode().toString().equalsIgnoreCase("200")) {
                        AppController.setListRegu(lstRegu);
                        Intent intent = new Intent(LoginActivity.this, MainMenu.class);
                        startActivity(intent);
                        finish();
                    }

                } else {

                    image.clearAnimation();
                    rotation.cancel();
                    try {

                        JSONObject object = new JSONObject(response.errorBody().string());
                        Toast.makeText(LoginActivity.this, "Login Failed ,  " + response.errorBody().string(), Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        rotation.cancel();
                        image.setAnimation(null);
                        try {

                            Toast.makeText(LoginActivity.this, "Login Failed, " + response.errorBody().string(), Toast.LENGTH_LONG).show();
                        } catch (IOException e1) {
                            e1.printStackTrace();
                        }
                    }


                }
            }

            // A network failure stops the spinning logo and shows the connection message.
            @Override
            public void onFailure(Call<ListRegu> call, Throwable t) {
                rotation.cancel();
                image.setAnimation(null);
                Toast.makeText(LoginActivity.this, "Maaf koneksi bermasalah", Toast.LENGTH_LONG).show();
                call.cancel();
            }
        });
    }


    /**
     * Shows an error dialog that can be cancelled, with a link to BantuanLogin. When the message
     * parses as a JSON object with status_detail, only that value is shown: {"status_detail":"X"}
     * displays X. Any other text is shown as it came.
     */
    private void errorDialog(String errorMessage) {
        dialog = new AlertDialog.Builder(this);
        View dialogView = getLayoutInflater().inflate(R.layout.errordialog_login, null);
        dialog.setView(dialogView);
        dialog.setCancelable(true);

        Button btnDialog;
        TextView txtDialog;
        TextView bantuanLogin;


        btnDialog = (Button) dialogView.findViewById(R.id.btOK);
        txtDialog = (TextView) dialogView.findViewById(R.id.textView15);
        try {
            JSONObject jsonError = new JSONObject(errorMessage);
            String error = jsonError.getString("status_detail");
            txtDialog.setText("" + error);
        } catch (Exception e) {
            txtDialog.setText(errorMessage);
            Timber.e(e.getLocalizedMessage());
        }


        bantuanLogin = dialogView.findViewById(R.id.txtBantuanLogin);
        bantuanLogin.setOnClickListener(v -> startActivity(new Intent(this, BantuanLogin.class)));

        btnDialog.setOnClickListener(v -> alert.dismiss());

        alert = dialog.create();
        alert.show();
    }


    /**
     * Asks the server, using the current profile token, to force-logout the given user id with the
     * "kick" action. A 200 status continues the login through nextStepLogin, and other responses
     * only close the loading dialog.
     */
    private void kickOtherUser(int id) {

        LottieAlertDialog progressDialog = new LottieAlertDialog.Builder(this, DialogTypes.TYPE_LOADING)
                .setTitle(getResources().getString(R.string.loading))
                .setDescription(getResources().getString(R.string.menunggu))
                .build();
        progressDialog.setCancelable(false);
        progressDialog.show();

        apiInterface = APIClient.getClientWithApi(AppController.getUserProfile().getSuccess().getToken()).create(APIInterfacesRest.class);

        Call<DTO> call = apiInterface.forceLogout(id, "kick");

        call.enqueue(new Callback<DTO>() {
            @Override
            public void onResponse(Call<DTO> call, Response<DTO> response) {

                if (progressDialog.isShowing())
                    progressDialog.dismiss();

                if (response.isSuccessful()) {

                    if (response.body().getStatusCode() == 200) {

                        nextStepLogin();

                    }

                }


            }

            @Override
            public void onFailure(Call<DTO> call, Throwable t) {

                if (progressDialog.isShowing())
                    progressDialog.dismiss();

                Toast.makeText(
                        LoginActivity.this,
                        getResources().getString(R.string.koneksi_bermasalah) + ", " + t.getLocalizedMessage(),
                        Toast.LENGTH_SHORT
                ).show();


            }
        });


    }

    /**
     * Blocks until the user chooses. "Ya" kicks the other session for this user id. "Batal" only
     * closes the dialog and leaves the logo animation as it is.
     */
    private void showDialogLoginNKick() {


        new AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle(getResources().getString(R.string.login))
                .setMessage(getResources().getString(R.string.kick))
                .setPositiveButton("Ya", (dialogInterface, i) -> {

                    kickOtherUser(login.getSuccess().getUser().getId());

                })
                .setNegativeButton("Batal", (dialogInterface, i) -> {

                })
                .create()
                .show();


    }


    /**
     * Reached both directly after login and after a successful kick. It stores the login response
     * as the profile and starts the Firebase record step.
     */
    private void nextStepLogin() {
        AppController.setUserProfile(login);
        setUpDataFirebase();
    }

}
