/*
 * Shows the logged-in personnel's profile, taken from the user profile cached in AppController,
 * and hides or shows rows based on build-type string resources. It also wires buttons to call the
 * user, close the screen and open a map. The map button first writes the device's current location
 * and profile details into the user's Firebase record, stores the updated model back in
 * AppController, and then opens a dialog for that user id. Quick taps on the version label are
 * counted, with a two-second idle reset, and unlock a hidden settings flag in AppController. All
 * setup happens in onCreate, and the other methods run only from listeners or the options menu.
 */
package com.calvito.calvito.Menu.Activity;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.calvito.calvito.Application.AppController;
import com.calvito.calvito.FirebaseUtils.UserFirebaseModel;
import com.calvito.calvito.ModelService.LoginService.Personnel;
import com.calvito.calvito.R;
import com.calvito.calvito.Utility.AppUtil;
import com.calvito.calvito.Utility.GPSTracker;
import com.calvito.calvito.Utility.ImageUtil;
import com.calvito.calvito.Utility.MapDialog;
import com.calvito.calvito.Utility.VersionUtil;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import timber.log.Timber;

public class ProfileMenuActivity extends AppCompatActivity {
    Intent data;
    TextView txtName,txtJabatan,txtEmail,txtNoHp;
    TextView txtBeratBadan, txtTinggiBadan, txtTTL,txtNik;
    TextView txtNoKamar, txtPosition, txtJenisKelamin;
    TextView txtVersion;
    LinearLayout llTinggiBadan, llBeratBadan,lineBeratBadan,lineTinggiBadan, llNoKamar, llPosition,llTTL,llJabatan;
    CircularImageView image;
    ImageView btnCall;
    Button btnOk, btnMaps;
    Personnel dataProfile;
    /**
     * Taps on the version label since the last pause. The runnable resets it to 0 two seconds
     * after the most recent tap.
     */
    private int clickToSetting = 0;
    private Handler handler;
    private Runnable runnable;
    private MapDialog mapDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mapDialog = new MapDialog(this);
        setContentView(R.layout.activity_profile);

        image = findViewById(R.id.image);
        txtName = findViewById(R.id.txtName);
        txtJabatan = findViewById(R.id.txtJabatan);
        txtJenisKelamin = findViewById(R.id.txtJenisKelamin);
        txtBeratBadan = findViewById(R.id.txtBeratBadan);
        txtTinggiBadan = findViewById(R.id.txtTinggiBadan);
        txtTTL = findViewById(R.id.txtTTL);
        txtEmail = findViewById(R.id.txtEmail);
        txtNoHp = findViewById(R.id.txtNoHp);
        llTinggiBadan = findViewById(R.id.layoutTinggiBadan);
        llBeratBadan = findViewById(R.id.layoutBeratBadan);
        lineBeratBadan = findViewById(R.id.lineBeratBadan);
        lineTinggiBadan = findViewById(R.id.lineTinggiBadan);
        llPosition = findViewById(R.id.layoutPosition);
        llNoKamar = findViewById(R.id.layoutNoKamar);
        llTTL = findViewById(R.id.llTTL);
        llJabatan = findViewById(R.id.llJabatan);
        txtNoKamar = findViewById(R.id.txtNoKamar);
        txtPosition = findViewById(R.id.txtPosition);
        btnCall = findViewById(R.id.btnCall);
        btnOk = findViewById(R.id.btnOk);
        txtNik = findViewById(R.id.txtNik);
        btnMaps = findViewById(R.id.btnMaps);
        // The location write runs before the dialog opens. sendLocationToFirebase also stores the
        // updated model in AppController, and openMapDialog reads the id from that model.
        btnMaps.setOnClickListener(v -> {
            sendLocationToFirebase();
            openMapDialog();
        });
        // Only the final personnel value is null-checked below. The getters before it in the chain
        // are called unguarded.
        dataProfile = AppController.getUserProfile().getSuccess().getUser().getPersonnel();

        // This branch reads dataProfile.getPosition() outside the try block. For this build type,
        // a null personnel or position leaves the related fields unset.
        if ("pkss".equalsIgnoreCase(getResources().getString(R.string.septimpti_type))) {
            llTinggiBadan.setVisibility(View.GONE);
            lineTinggiBadan.setVisibility(View.GONE);
            llBeratBadan.setVisibility(View.GONE);
            lineBeratBadan.setVisibility(View.GONE);
            llJabatan.setVisibility(View.GONE);
            llTTL.setVisibility(View.GONE);
            llPosition.setVisibility(View.VISIBLE);
            llNoKamar.setVisibility(View.VISIBLE);
            // In this build type, position and room rows replace height, weight, birth and
            // job-title rows. The room row shows the personnel address.
            if (dataProfile != null) {
                if (dataProfile.getPosition() != null)
                    txtPosition.setText(dataProfile.getPosition().getName());
                txtNoKamar.setText(dataProfile.getAddress());
            }
        }
        txtVersion = findViewById(R.id.tvVersion);
        txtVersion.setText("Versi " + VersionUtil.getVersionName(this));

        // When personnel is null, every field keeps its layout default and btnOk gets no click
        // listener.
        if (dataProfile != null) {
            // Any exception in this block is logged. The fields after the failing line stay unset,
            // but btnOk is still wired below.
            try {
                // The inner try keeps an image-loading failure from skipping the text fields. Both
                // Picasso and ImageUtil load the same URL into the same view.
                try {
                    Picasso.get()
                            .load(dataProfile.getPhotoUrl())
                            .fit()
                            .into(image);
                    ImageUtil.displayRoundImage(image, dataProfile.getPhotoUrl(), null);
                } catch (Exception e) {
                    Log.e(ProfileMenuActivity.class.getSimpleName(), e.getLocalizedMessage());
                }
                txtName.setText(dataProfile.getCompleteName());
                // The job-title label is chosen only when one of these resources equals "pkss".
                // With a non-null roUser, level 1 named "danru" shows the branch_manager string
                // and level 2 named "satpam" shows relationship_officer. For example, level 2
                // named "Satpam" matches because the compare ignores case, while level 1 named
                // "satpam" falls through to the raw position name.
                if ("pkss".equalsIgnoreCase(getResources().getString(R.string.pkss_type)) ||
                        "pkss".equalsIgnoreCase(getResources().getString(R.string.pkss_do_type))) {
                  if (dataProfile.getRoUser() != null){

                      if (dataProfile.getPosition().getLevelId() == 1
                              && dataProfile.getPosition().getName().equalsIgnoreCase("danru")) {
                          txtJabatan.setText(getResources().getString(R.string.branch_manager));
                      } else if (dataProfile.getPosition().getLevelId() == 2 &&
                              dataProfile.getPosition().getName().equalsIgnoreCase("satpam")) {
                          txtJabatan.setText(getResources().getString(R.string.relationship_officer));

                      } else {
                          txtJabatan.setText(dataProfile.getPosition().getName());
                      }
                  } else {
                      txtJabatan.setText(dataProfile.getPosition().getName());
                  }
                } else
                    txtJabatan.setText(dataProfile.getPosition().getName());
                txtJenisKelamin.setText(dataProfile.getGender());
                txtBeratBadan.setText(dataProfile.getWeight());
                txtTinggiBadan.setText(dataProfile.getHeight());
                txtTTL.setText(dataProfile.getPob()+" "+dataProfile.getDob());
                txtEmail.setText(AppController.getUserProfile().getSuccess().getUser().getEmail());
                txtNoHp.setText(dataProfile.getHp());
                // The NIK is set only when it is non-empty, so an empty value leaves the layout's
                // default text.
                if (!AppController.getUserProfile().getSuccess().getUser().getPersonnel().getNik().isEmpty()) {
                    txtNik.setText(AppController.getUserProfile().getSuccess().getUser().getPersonnel().getNik());
                }

                // The phone number is read from dataProfile when the button is tapped, not when
                // the listener is set.
                btnCall.setOnClickListener(view -> AppUtil.phoneCall(ProfileMenuActivity.this, dataProfile.getHp()));

            } catch (Exception e) {
                Log.e(ProfileMenuActivity.class.getSimpleName(), e.getLocalizedMessage());
            }
            btnOk.setOnClickListener(view -> {
                finish();
            });
        }
        // Created in onCreate, so the handler runs the reset on this activity's thread. The
        // runnable sets the counter back to zero so a slow tap sequence starts over.
        handler = new Handler();
        runnable = () -> clickToSetting = 0;

        Toast toast = new Toast(this);
        // Every tap cancels the pending reset and schedules a new one in two seconds, so taps must
        // come less than two seconds apart. Before unlocking, the counter is compared before it is
        // incremented. Taps 1–3 show nothing, tap 4 (counter 3) shows "Tekan 5 kali lagi…", tap 8
        // (counter 7) shows 1 more, and tap 9 (counter 8) sets the hidden setting. Once unlocked,
        // the fourth and later quick taps show the already-unlocked message.
        txtVersion.setOnClickListener(view -> {
            if (AppController.getHiddenSetting()) {
                toast.cancel();
                if (clickToSetting >= 3)
                    Toast.makeText(this, "Anda sudah mendapatkan akses halaman pengaturan.", Toast.LENGTH_SHORT).show();
                handler.removeCallbacks(runnable);
                handler.postDelayed(runnable, 2000);
                clickToSetting++;
            } else {
                toast.cancel();
                if (clickToSetting == 8) {
                    AppController.setHiddenSetting(true);
                    Toast.makeText(this, "Anda dapat mengakses halaman pengaturan.", Toast.LENGTH_SHORT).show();
                } else if (clickToSetting >= 3 && clickToSetting < 8)
                    Toast.makeText(this, "Tekan " + (8 - clickToSetting) + " kali lagi untuk dapat mengakses halaman pengaturan aplikasi", Toast.LENGTH_SHORT).show();
                handler.removeCallbacks(runnable);
                handler.postDelayed(runnable, 2000);
                clickToSetting++;
            }
        });
    }

    /**
     * Send latest location to Firebase database
     */
    private void sendLocationToFirebase() {
        // Nothing is written when the tracker reports that location is unavailable.
        GPSTracker gps = new GPSTracker(this);

        if (gps.canGetLocation()) {
            Location location = gps.getLocation();
            try {
                // lastSeen uses Indonesian month names and Jakarta time, whatever the device
                // locale or zone is.
                Locale localeID = new Locale("in", "ID");
                SimpleDateFormat format = new SimpleDateFormat("dd MMMM yyyy HH:mm", localeID);
                format.setTimeZone(TimeZone.getTimeZone("Asia/Jakarta"));
                DatabaseReference myRef = FirebaseDatabase.getInstance().getReference();
                // The cached model is filled in here and stored back with setUserFirebase after
                // the write, so later readers such as openMapDialog see these values.
                UserFirebaseModel firebaseModel = AppController.getUserFirebase();
                firebaseModel.setLongitude(location.getLongitude()+"");
                firebaseModel.setLatitude(location.getLatitude()+"");
                // Each group of setters has its own try, so a failure skips only that group.
                // Inside this block order matters: if the group lookup throws, tenant and project
                // id are skipped too, because setIdGrup runs first.
                try {
                    firebaseModel.setIdGrup(AppController.getUserProfile().getSuccess().getUser().getPersonnel().getGroup().getId());
                    firebaseModel.setTenant(AppController.getUserProfile().getSuccess().getTenant().getId());
                    firebaseModel.setProject_id(AppController.getUserProfile().getSuccess().getUser().getPersonnel().getGroup().getProject_id());
                } catch (Exception e) {
                    e.printStackTrace();
                    Timber.e("not saved %s", e.getLocalizedMessage());
                }
                try {
                    firebaseModel.setTenantName(AppController.getUserProfile().getSuccess().getTenant().getName());
                    firebaseModel.setProjectName(AppController.getUserProfile().getSuccess().getTenant().getProjectName());
                } catch (Exception e) {
                    e.printStackTrace();
                    Timber.e("not saved %s", e.getLocalizedMessage());
                }
                firebaseModel.setLastSeen(format.format(new Date()));
                firebaseModel.setPicture(AppController.getUserProfile().getSuccess().getUser().getPersonnel().getPhotoUrl());
                // This call sits in its own try block, so a null group does not abort the upload.
                try {
                    firebaseModel.setGroupName(AppController.getUserProfile().getSuccess().getUser().getPersonnel().getGroup().getName());
                } catch (Exception e) {
                    e.printStackTrace();
                    Timber.e("not saved %s", e.getLocalizedMessage());
                }
                // A non-null roUser forces category 2. Otherwise a non-zero group category is
                // copied, and a zero category leaves the model's existing value.
                try {
                    if (AppController.getUserProfile().getSuccess().getUser().getPersonnel().getRoUser() != null)
                        firebaseModel.setCategoryUser(2);
                    else if (AppController.getUserProfile().getSuccess().getUser().getPersonnel().getGroup().getGroup_category() != 0)
                        firebaseModel.setCategoryUser(AppController.getUserProfile().getSuccess().getUser()
                                .getPersonnel()
                                .getGroup()
                                .getGroup_category());
                } catch (Exception e) {
                    e.printStackTrace();
                    Timber.e("not saved %s", e.getLocalizedMessage());
                }

                // The model is written under the user table at a child keyed by its id as a
                // string. setValue replaces whatever that child held.
                myRef.child(AppController.getFirebaseUserTable())
                        .child(String.valueOf(firebaseModel.getId()))
                        .setValue(firebaseModel);

                AppController.setUserFirebase(firebaseModel);
            } catch (Exception e) {
                Timber.e(e.getLocalizedMessage());
            }
        }
    }

    /**
     * Show dialog with the current user's location
     */
    private void openMapDialog() {
        // Passes the id of the model cached in AppController. After the map button, that is the
        // model just written.
        mapDialog.showMapFromFirebase(AppController.getUserFirebase().getId());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button closes the screen. The item is still passed to the superclass.
        if (item.getItemId() == android.R.id.home){
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
