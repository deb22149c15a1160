/*
 * Shows a group member's profile on the activity_profile layout, read from a MyGroupMember parcel
 * stored under the intent key "data". onCreate binds the views, decides whether the map button
 * shows based on the logged-in user in AppController, and then fills the texts, photo and button
 * handlers from the parcel. String resources control two choices: septimpti_type switches the
 * visible rows, and pkss_type or pkss_do_type enables the title mapping. The call, WhatsApp and
 * map handlers read the member's phone number or user id at tap time, so they rely on dataProfile
 * having been loaded in onCreate.
 */
package com.calvito.calvito.Regu.Activity;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.mikhaellopez.circularimageview.CircularImageView;
import com.calvito.calvito.Application.AppController;
import com.calvito.calvito.ModelService.Regu.ListRegu.MyGroupMember;
import com.calvito.calvito.R;
import com.calvito.calvito.Utility.AppUtil;
import com.calvito.calvito.Utility.ImageUtil;
import com.calvito.calvito.Utility.MapDialogProfile;
import com.calvito.calvito.Utility.VersionUtil;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ProfileMyReguActivity extends AppCompatActivity {
    CircularImageView image;
    TextView txtName, txtJabatan, txtJenisKelamin, txtBeratBadan, txtTinggiBadan, txtTTL, txtEmail, txtNoHp, txtNik;
    ImageView btnCall, btnWhatsapp;
    Button btnOk, btnMap;
    /**
     * Null when the intent has no "data" extra; in that case only the version text and the
     * septimpti_type row switch are applied.
     */
    MyGroupMember dataProfile;
    LinearLayout llTinggiBadan, llBeratBadan,lineBeratBadan,lineTinggiBadan,llPosition, llNoKamar,llTTL,llJabatan;
    TextView txtNoKamar,txtPosition;

    TextView txtVersion;
    /**
     * Built once in onCreate and reused by every map button tap, which passes the member's user id
     * as a string.
     */
    private MapDialogProfile mapDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);

        mapDialog = new MapDialogProfile(ProfileMyReguActivity.this);

        image = findViewById(R.id.image);
        txtName = findViewById(R.id.txtName);
        txtJabatan = findViewById(R.id.txtJabatan);
        txtJenisKelamin = findViewById(R.id.txtJenisKelamin);
        txtBeratBadan = findViewById(R.id.txtBeratBadan);
        txtTinggiBadan = findViewById(R.id.txtTinggiBadan);
        txtTTL = findViewById(R.id.txtTTL);
        txtEmail = findViewById(R.id.txtEmail);
        txtNoHp = findViewById(R.id.txtNoHp);
        txtNik = findViewById(R.id.txtNik);
        btnCall = findViewById(R.id.btnCall);
        btnWhatsapp = findViewById(R.id.btnWhatsapp);
        // The lambda reads dataProfile when tapped, so it picks up the member loaded further down
        // even though it is attached before the extra is read.
        btnWhatsapp.setOnClickListener(wa -> {
            AppUtil.whatsappMessage(this, dataProfile.getHp());
        });
        btnWhatsapp.setVisibility(View.VISIBLE);
        btnOk = findViewById(R.id.btnOk);
        btnMap = findViewById(R.id.btnMaps);

        llTinggiBadan= findViewById(R.id.layoutTinggiBadan);

        llBeratBadan= findViewById(R.id.layoutBeratBadan);

        lineBeratBadan= findViewById(R.id.lineBeratBadan);
        lineTinggiBadan= findViewById(R.id.lineTinggiBadan);
        llPosition= findViewById(R.id.layoutPosition);
        llNoKamar= findViewById(R.id.layoutNoKamar);

        llTTL= findViewById(R.id.llTTL);
        llJabatan= findViewById(R.id.llJabatan);
        txtNoKamar= findViewById(R.id.txtNoKamar);
        txtPosition= findViewById(R.id.txtPosition);
        // The map button needs both a non-null getRoUser() and position id 2 for the logged-in
        // personnel. In every other case it is hidden unless the position code is DANRU, ignoring
        // case. For example, a user with an RO user record but position id 1 and code CHIEF loses
        // the button.
        if (AppController.getUserProfile().getSuccess().getUser().getPersonnel().getRoUser() != null && AppController.getUserProfile().getSuccess().getUser().getPersonnel().getPosition().getId() == 2) {
            btnMap.setVisibility(View.VISIBLE);
        } else {
            // DANRU keeps the layout's default visibility
            if (!AppController.getUserProfile().getSuccess().getUser().getPersonnel().getPosition().getCode().equalsIgnoreCase("DANRU")) {
                btnMap.setVisibility(View.GONE);
            }
        }

        //textView
        txtVersion = findViewById(R.id.tvVersion);
        txtVersion.setText("Version " + VersionUtil.getVersionName(this));

        // Must come before getParcelableExtra so the bundle can rebuild MyGroupMember with the
        // right class loader.
        getIntent().setExtrasClassLoader(MyGroupMember.class.getClassLoader());
        dataProfile = getIntent().getParcelableExtra("data");

        // With septimpti_type equal to "pkss" ignoring case, the height, weight, jabatan and TTL
        // rows and their dividers are hidden, and the position and llNoKamar rows are shown, with
        // llNoKamar filled from the member's address.
        if ("pkss".equalsIgnoreCase(getResources().getString(R.string.septimpti_type))) {
            llTinggiBadan.setVisibility(View.GONE);
            lineTinggiBadan.setVisibility(View.GONE);
            llBeratBadan.setVisibility(View.GONE);
            lineBeratBadan.setVisibility(View.GONE);
            llJabatan.setVisibility(View.GONE);
            llTTL.setVisibility(View.GONE);
            llPosition.setVisibility(View.VISIBLE);
            llNoKamar.setVisibility(View.VISIBLE);
            if (dataProfile != null) {
                txtPosition.setText(dataProfile.getPosition().getName());
                txtNoKamar.setText(dataProfile.getAddress());
            }
        }

        // txtNik is set only for a non-null, non-empty NIK; otherwise it keeps the layout's text.
        if(dataProfile != null && dataProfile.getNik() != null && !dataProfile.getNik().isEmpty()){
            txtNik.setText(dataProfile.getNik());
        }

        if (dataProfile != null) {
            // Both loaders target the same view with the same URL; a failure in either is only
            // logged, so the text fields below still fill.
            try {
                Picasso.get().load(dataProfile.getPhotoUrl()).fit().into(image);
                ImageUtil.displayRoundImage(image, dataProfile.getPhotoUrl(), null);
            } catch (Exception e) {
                Log.e( ProfileMyReguActivity.class.getSimpleName(),e.getLocalizedMessage());
            }

            txtName.setText(dataProfile.getCompleteName());

            // Title mapping runs only when pkss_type or pkss_do_type equals "pkss" ignoring case,
            // and then only for a non-zero ro_user_id. It matches on the position's level_id
            // rather than its id. Level 1 named danru shows branch_manager, and level 2 named
            // satpam shows relationship_officer. For example, level 1 named "SATPAM" falls back to
            // the raw position name.
            if ("pkss".equalsIgnoreCase(getResources().getString(R.string.pkss_type)) || "pkss".equalsIgnoreCase(getResources().getString(R.string.pkss_do_type))) {
                if(dataProfile.getRo_user_id()!= 0 ){
                    if(dataProfile.getPosition().getLevel_id() == 1 && dataProfile.getPosition().getName().equalsIgnoreCase("danru")){
                        txtJabatan.setText(getResources().getString(R.string.branch_manager));
                    }else if (dataProfile.getPosition().getLevel_id()==2 &&dataProfile.getPosition().getName().equalsIgnoreCase("satpam")){
                        txtJabatan.setText(getResources().getString(R.string.relationship_officer));
                    }
                    else{
                        txtJabatan.setText(dataProfile.getPosition().getName());
                    }
                }else{
                    txtJabatan.setText(dataProfile.getPosition().getName());
                }
            } else{
                txtJabatan.setText(dataProfile.getPosition().getName());
            }


            txtJenisKelamin.setText(dataProfile.getGender());
            // The units are appended to the raw value, so height 170 shows "170 Cm".
            txtBeratBadan.setText(dataProfile.getWeight() + " Kg");
            txtTinggiBadan.setText(dataProfile.getHeight() + " Cm");

            // dob is read as yyyy-MM-dd and reformatted as dd/MM/yyyy after the place of birth,
            // e.g. "1990-05-17" gives "<pob>, 17/05/1990"; on a ParseException, date stays null
            // and only "<pob>, " is shown.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            Date date = null;
            try {
                date = dateFormat.parse(dataProfile.getDob());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            SimpleDateFormat dateFormat2 = new SimpleDateFormat("dd/MM/yyyy");
            txtTTL.setText(dataProfile.getPob() + ", " + (date != null ? dateFormat2.format(date) : ""));
            txtEmail.setText(dataProfile.getUser().getEmail());
            txtNoHp.setText(dataProfile.getHp());

            btnCall.setOnClickListener(call -> {
                AppUtil.phoneCall(this, dataProfile.getHp());
            });

            btnOk.setOnClickListener(ok -> {
                finish();
            });

            btnMap.setOnClickListener(map -> {
                mapDialog.showMapDialogPatroli(String.valueOf(dataProfile.getUserId()));
            });
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home finishes the activity; with no break, the item also goes on to the superclass, and
        // its result is returned.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
