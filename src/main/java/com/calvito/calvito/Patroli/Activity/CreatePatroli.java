/*
 * Records a patrol check for a zone identified by a scanned QR code. The screen loads the zone and
 * its duties, lets the user tick duties, enter a subject and a note, and attach up to three
 * watermarked camera photos, then posts everything as one multipart form. onCreate reads the
 * location once, requests the duty list for the barcode, and wires the send and camera buttons.
 * The duty-list callback builds the checkboxes that feed HashmapChecked, fills the zone views and,
 * when geofencing is on, allows sending only inside the zone radius. If the network fails and the
 * profile has offline mode, the zone comes from the local database instead. A failed send can then
 * be saved locally and handed to a network-bound WorkManager upload. Paths of accepted photos are
 * collected so that onDestroy can delete those files.
 */
package com.calvito.calvito.Patroli.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;
import androidx.work.Constraints;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.beloo.widget.chipslayoutmanager.util.log.Log;
import com.bumptech.glide.Glide;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.labters.lottiealertdialoglibrary.DialogTypes;
import com.labters.lottiealertdialoglibrary.LottieAlertDialog;
import com.calvito.calvito.ApiService.APIClient;
import com.calvito.calvito.ApiService.APIInterfacesRest;
import com.calvito.calvito.Application.AppController;
import com.calvito.calvito.LocalDB.ModelDB.CheckedTimeAttachment;
import com.calvito.calvito.LocalDB.ModelDB.CheckedTimeDutyList;
import com.calvito.calvito.LocalDB.PatroliDB.CheckedTimeAttachmentDAO;
import com.calvito.calvito.LocalDB.PatroliDB.CheckedTimeDAO;
import com.calvito.calvito.LocalDB.PatroliDB.CheckedTimeDutyListDAO;
import com.calvito.calvito.LocalDB.PatroliDB.DutyListDAO;
import com.calvito.calvito.LocalDB.PatroliDB.PatrolPersonnelDAO;
import com.calvito.calvito.LocalDB.PatroliDB.PatrolZoneDAO;
import com.calvito.calvito.LocalDB.CalvitoDatabase;
import com.calvito.calvito.ModelService.Patroli.DutyList.DutyList;
import com.calvito.calvito.ModelService.Patroli.MyPatrol.CheckedTime;
import com.calvito.calvito.ModelService.Patroli.MyPatrol.Zone;
import com.calvito.calvito.ModelService.Patroli.PatrolScanQR.PatrolScanQR;
import com.calvito.calvito.Patroli.Worker.SendPatroliWorker;
import com.calvito.calvito.R;
import com.calvito.calvito.Utility.GPSTracker;
import com.calvito.calvito.Utility.ImageUtil;
import com.calvito.calvito.Utility.MapDialog;
import com.calvito.calvito.Utility.Tools;
import com.calvito.calvito.Utility.camera.CameraActivity;
import com.calvito.calvito.Utility.camera.CameraPreview;
import com.calvito.calvito.Utility.camera.CameraPreviewListener;
import com.watermark.androidwm_light.WatermarkBuilder;
import com.watermark.androidwm_light.bean.WatermarkText;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import id.zelory.compressor.Compressor;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;
import org.osmdroid.config.Configuration;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import spencerstudios.com.ezdialoglib.EZDialog;
import spencerstudios.com.ezdialoglib.EZDialogListener;

import timber.log.Timber;

public class CreatePatroli extends AppCompatActivity {

    /**
     * Request codes 101 to 103 tie each camera result to one of the three attachment slots.
     * openCamera passes the same code as the activity request code and as the "requestCode" extra,
     * and onActivityResult matches it to pick the slot to fill.
     */
    public static int CAMERA1_REQUEST = 101;
    public static int CAMERA2_REQUEST = 102;
    public static int CAMERA3_REQUEST = 103;
    Spinner spinner;
    Button btnKirim;
    Button btnShowMap;
    ArrayList<Integer> dutyId;

    EditText txtPerihal, txtKeterangan;
    LinearLayout patrolilist;
    /**
     * Source label from the "source" intent extra. It becomes the custom toolbar title and appears
     * in dialog and toast texts. It is also compared with "JAGA" and with the patroli string
     * resource to choose fallback behaviour and dialog wording.
     */
    String from;
    File file1, file2, file3;
    /**
     * Holds the last checked state of each duty, keyed by the duty objects of the list currently
     * shown. Entries appear only when a checkbox changes, so an unchecked duty keeps its key with
     * false. Only entries whose value is true are sent or saved.
     */
    HashMap<com.calvito.calvito.ModelService.Patroli.MyPatrol.DutyList, Boolean> HashmapChecked = new HashMap<>();
    private ImageButton ibAttachment1;
    private ImageButton ibAttachment2;
    private ImageButton ibAttachment3;
    /**
     * Location as strings from the single GPS read in onCreate. Both stay null without a fix, and
     * each user of them tests only latitude before parsing both values.
     */
    private String latitude = null;
    private String longitude = null;
    /**
     * Zone name from the online or local zone detail. It is the first watermark line, so photos
     * taken before the zone loads carry an empty first line.
     */
    private String zoneName = "";
    /**
     * Paths of photos the user accepted in the preview, which onDestroy deletes. Retaking a slot
     * adds another path, so earlier captures of that slot are deleted as well.
     */
    private List<String> imagesFromCamera = new ArrayList<>();
    /**
     * Elapsed-realtime stamp of the last accepted click. The send button's 2000 ms guard and the
     * offline save button's 3000 ms guard both use it, and sendData resets it to 0.
     */
    private long mLastClickTime = 0;
    private GoogleMap gmap;
    private CalvitoDatabase calvitoDatabase;
    private PatrolZoneDAO patrolZoneDAO;
    private DutyListDAO dutyListDAO;
    private CheckedTimeDAO checkedTimeDAO;
    private CheckedTimeDutyListDAO checkedTimeDutyListDAO;
    private CheckedTimeAttachmentDAO checkedTimeAttachmentDAO;
    /**
     * Watermarked bitmap for each attachment slot. A non-null slot is what makes sendData and the
     * offline save include that photo.
     */
    private Bitmap imageBitmap1;
    private Bitmap imageBitmap2;
    private Bitmap imageBitmap3;
    private PatrolPersonnelDAO patrolPersonnelDAO;
    String tanggal1 = "";
    /**
     * Scanned code from the "barcode" intent extra. It is sent as zone_qr_code, used to request
     * the duty list, and parsed into a zone id for the offline lookup.
     */
    String barcode;
    APIInterfacesRest apiInterface;
    LottieAlertDialog progressDialog;
    PatrolScanQR kategori;
    DutyList dutyList;
    private Location selfLocation;
    /**
     * Zone id, taken online from the first duty entry or offline from the barcode. The offline
     * save stores it with the check.
     */
    private Integer zoneId;
    private MapDialog mapDialog;
    /**
     * Fixed once in onCreate in the format dd-MM-yyyy HH:mm and used as the second watermark line.
     * Every photo taken on this screen therefore carries the time the screen opened, not the time
     * of capture.
     */
    private String currentDateandTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_patroli_redesign);

        //initiate GPS
        setGPS();

        mapDialog = new MapDialog(this);

        //load osmdroid configuration from shared preferences
        Context ctx = getApplicationContext();
        // osmdroid needs its configuration loaded before any of its map views are created. It is
        // taken from the default shared preferences of the application context.
        Configuration.getInstance().load(ctx, PreferenceManager.getDefaultSharedPreferences(ctx));

        // With offline mode on in the profile, the DAOs are fetched up front. The offline paths
        // still call initOfflineMode again before touching the local database, so they also work
        // when this branch was skipped.
        if (AppController.getUserProfile().getSuccess().getStatusOfflineMode() == 1) {
            initOfflineMode();
        }

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm", Locale.getDefault());
        currentDateandTime = simpleDateFormat.format(new Date());

        ibAttachment1 = findViewById(R.id.img1);
        ibAttachment2 = findViewById(R.id.img2);
        ibAttachment3 = findViewById(R.id.img3);
        txtPerihal = findViewById(R.id.txtPerihal);
        txtKeterangan = findViewById(R.id.txtKeterangan);
        patrolilist = findViewById(R.id.patrolilist);
        // Both extras are read once here and kept for the whole lifetime of the screen.
        barcode = getIntent().getStringExtra("barcode");
        from = getIntent().getStringExtra("source");

        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView toolbarTitle = toolbar.findViewById(R.id.toolbar_title);
        toolbarTitle.setText(from);
        btnKirim = findViewById(R.id.btnKirim);
        btnShowMap = findViewById(R.id.btShowMap);
        // The map button stays inactive until a zone detail has loaded and its click listener has
        // been set.
        btnShowMap.setActivated(false);


        btnKirim.setOnClickListener(view -> {

            // Taps within 2000 ms of the last accepted one are ignored. For example, with taps at
            // 10000 ms and 11500 ms of elapsed time, only the first gets through. The button is
            // then disabled until a response, a failure or the validation dialog's OK re-enables
            // it.
            if (SystemClock.elapsedRealtime() - mLastClickTime < 2000) {
                return;
            }
            mLastClickTime = SystemClock.elapsedRealtime();
            btnKirim.setEnabled(false);

            final StringBuilder message = new StringBuilder();
            // Each empty field adds its own line to the message. With both fields empty the
            // message reads "Masukan Perihal \nMasukan Keterangan \n".
            if (txtPerihal.getText().toString().equalsIgnoreCase("")) {
                String perihal = "Masukan Perihal \n";
                message.append(perihal);
            }
            if (txtKeterangan.getText().toString().equalsIgnoreCase("")) {
                String keterangan = "Masukan Keterangan \n";
                message.append(keterangan);
            }

            // Any appended line is longer than one character, so the dialog appears whenever at
            // least one field is empty. Only with both fields filled does the form go to sendData.
            if (message.toString().length() > 1) {
                new EZDialog.Builder(CreatePatroli.this)
                        .setTitle("Lengkapi Isian")
                        .setMessage(message.toString())
                        .setPositiveBtnText("OK")
                        .setHeaderColor(Color.parseColor("#ff0000"))
                        .setCancelableOnTouchOutside(false)
                        .OnPositiveClicked(new EZDialogListener() {
                            @Override
                            public void OnClick() {
                                // Re-enables sending once the user has acknowledged the missing
                                // fields, because the click handler disabled the button before
                                // validating.
                                btnKirim.setEnabled(true);
                            }
                        })
                        .build();
            }
            else {
                sendData(barcode);
            }
        });

        // The action bar title is set to "PATROLI" here, while the separate toolbar_title view
        // keeps the source label set above.
        initToolbar();


        // The duty list is requested only after the views are looked up, because its callback adds
        // checkboxes to patrolilist and changes the map and send buttons.
        getList(barcode);


        // Each attachment button opens the camera with its own request code, which decides the
        // slot that the result fills.
        ibAttachment1.setOnClickListener(view ->
                takePictureFromCamera(CAMERA1_REQUEST)
        );
        ibAttachment2.setOnClickListener(view ->
                takePictureFromCamera(CAMERA2_REQUEST)
        );
        ibAttachment3.setOnClickListener(view ->
                takePictureFromCamera(CAMERA3_REQUEST)
        );


    }



    /**
     * Fetches every DAO from the application database. The DAO fields stay null until this runs,
     * so each offline path calls it before use.
     */
    private void initOfflineMode() {
        calvitoDatabase = AppController.getAppDataBase();
        patrolZoneDAO = calvitoDatabase.getPatrolZoneDAO();
        patrolPersonnelDAO = calvitoDatabase.getPatrolPersonnelDAO();
        dutyListDAO = calvitoDatabase.getDutyListDAO();
        checkedTimeDAO = calvitoDatabase.getCheckTimeDAO();
        checkedTimeDutyListDAO = calvitoDatabase.getCheckedTimeDutyListDAO();
        checkedTimeAttachmentDAO = calvitoDatabase.getCheckedTimeAttachmentDAO();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow closes this screen without sending or saving anything.
        if (id == android.R.id.home) finish();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK results are handled, so a cancelled capture leaves the slot unchanged.
        if (resultCode == Activity.RESULT_OK) {

            // The watermark has two lines: first the zone name, then the time the screen was
            // created.
            List<String> watermark = new ArrayList<>();
            watermark.add(zoneName);
            watermark.add(currentDateandTime);

            Timber.e("watermark %s", watermark);

            if (requestCode == CAMERA1_REQUEST) {
                try {
                    // CameraActivity returns the saved photo path in the "data" extra. The preview
                    // dialog lets the user accept or reject the photo before anything is stored.
                    String imagePath = data.getStringExtra("data");
                    CameraPreview cameraPreview = new CameraPreview(this);
                    cameraPreview.showPreviewDialog(imagePath, new CameraPreviewListener() {
                        @Override
                        public void CameraPreviewCallback(boolean isContinue) {

                            // If the user rejects the photo, nothing is kept, and its path is not
                            // added to imagesFromCamera. Loading, recording and watermarking each
                            // have their own catch, so a failure in one step does not stop the
                            // thumbnail from showing.
                            if (isContinue) {
                                try {
                                    imageBitmap1 = ImageUtil.getBitmapFromFile(imagePath);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }

                                imagesFromCamera.add(imagePath);

                                //add watermark
                                try {
                                    imageBitmap1 = addWatermark(imageBitmap1, watermark);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }


                                // The thumbnail is decoded from the file at imagePath and scaled
                                // to 180x180. It does not come from the watermarked bitmap held in
                                // imageBitmap1.
                                Glide.with(CreatePatroli.this)
                                        .load(new File(imagePath))
                                        .asBitmap()
                                        .override(180, 180)
                                        .into(ibAttachment1);
                            }
                        }
                    });


                } catch (Exception e) {
                    Timber.e(e.getLocalizedMessage());
                }
            } else if (requestCode == CAMERA2_REQUEST) {
                try {
                    String imagePath = data.getStringExtra("data");
                    CameraPreview cameraPreview = new CameraPreview(this);
                    cameraPreview.showPreviewDialog(imagePath, new CameraPreviewListener() {
                        @Override
                        public void CameraPreviewCallback(boolean isContinue) {

                            if (isContinue) {
                                try {
                                    imageBitmap2 = ImageUtil.getBitmapFromFile(imagePath);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }


                                imagesFromCamera.add(imagePath);

                                //add watermark
                                try {
                                    imageBitmap2 = addWatermark(imageBitmap2, watermark);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }

                                Glide.with(CreatePatroli.this)
                                        .load(new File(imagePath))
                                        .asBitmap()
                                        .override(180, 180)
                                        .into(ibAttachment2);
                            }
                        }
                    });

                } catch (Exception e) {
                    Timber.e(e.getLocalizedMessage());
                }
            } else if (requestCode == CAMERA3_REQUEST) {
                try {
                    String imagePath = data.getStringExtra("data");
                    CameraPreview cameraPreview = new CameraPreview(this);
                    cameraPreview.showPreviewDialog(imagePath, new CameraPreviewListener() {
                        @Override
                        public void CameraPreviewCallback(boolean isContinue) {

                            if (isContinue) {
                                try {
                                    imageBitmap3 = ImageUtil.getBitmapFromFile(imagePath);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }


                                imagesFromCamera.add(imagePath);

                                //add watermark
                                try {
                                    imageBitmap3 = addWatermark(imageBitmap3, watermark);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }

                                Glide.with(CreatePatroli.this)
                                        .load(new File(imagePath))
                                        .asBitmap()
                                        .override(180, 180)
                                        .into(ibAttachment3);
                            }
                        }
                    });

                } catch (Exception e) {
                    Timber.e(e.getLocalizedMessage());
                }
            }

        }
    }

    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        // getSupportActionBar returns this toolbar only after setSupportActionBar has installed
        // it, so the title and up arrow must be set after this call.
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("PATROLI");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void dialogDatePickerLight() {
        Calendar cur_calender = Calendar.getInstance();
        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                        Calendar cal = Calendar.getInstance();
                        cal.set(Calendar.YEAR, year);
                        cal.set(Calendar.MONTH, monthOfYear);
                        cal.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        long date_ship_millis = cal.getTimeInMillis();

                        TextView txtTanggal = findViewById(R.id.txtTanggal);
                        txtTanggal.setText(Tools.getFormattedDateCalvito3(Long.valueOf(date_ship_millis)));
                        tanggal1 = Tools.getFormattedDateCalvito2(date_ship_millis);

                    }
                },
                cur_calender.get(Calendar.YEAR),
                cur_calender.get(Calendar.MONTH),
                cur_calender.get(Calendar.DAY_OF_MONTH)
        );

        datePickerDialog.setThemeDark(false);
        datePickerDialog.setAccentColor(getResources().getColor(R.color.colorfontsiap));
        datePickerDialog.setMinDate(cur_calender);
        datePickerDialog.show(getSupportFragmentManager(), "Datepickerdialog");
    }


    private void takePictureFromCamera(int request) {
        openCamera(request);
    }

    /**
     * Sends the form fields, the checked duties, the location and up to three compressed photos as
     * one multipart post using the profile token. The callback handles three outcomes: accepted,
     * rejected by the server, or unreachable.
     */
    private void sendData(String barcode) {
        // Clearing the click stamp lets the first press of the offline dialog's 3000 ms guard pass
        // right after a failed send.
        mLastClickTime = 0;
        progressDialog = new LottieAlertDialog.Builder(CreatePatroli.this, DialogTypes.TYPE_LOADING)
                .setTitle("Loading")
                .setDescription("Please Wait")
                .build();
        progressDialog.setCancelable(false);
        progressDialog.show();

        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        // These keys are the server's form fields. duty_id[] and attachments[] are added once per
        // item so that the server receives them as arrays.
        builder.addFormDataPart("zone_qr_code", barcode);
        builder.addFormDataPart("subject", txtPerihal.getText().toString());
        builder.addFormDataPart("message", txtKeterangan.getText().toString());


        // Only duties whose last state is checked are sent. A duty that was checked and then
        // unchecked stays in the map with false and is skipped.
        for (Map.Entry<com.calvito.calvito.ModelService.Patroli.MyPatrol.DutyList, Boolean> val : HashmapChecked.entrySet()) {
            if (val.getValue()) {
                builder.addFormDataPart("duty_id[]", String.valueOf(val.getKey().getId()));
            }
        }
        // Coordinates are added only when GPS gave a fix in onCreate. Latitude is tested on behalf
        // of both values.
        if (latitude != null) {
            builder.addFormDataPart("longitude", longitude);
            builder.addFormDataPart("latitude", latitude);
        }

        //send image 1 to server
        if (imageBitmap1 != null) {
            // The watermarked bitmap is written to a temporary JPEG and then shrunk by Compressor.
            // If compression throws, the uncompressed temporary file is sent instead.
            file1 = createTempFile(imageBitmap1);
            try {
                file1 = new Compressor(this).compressToFile(file1);
            } catch (Exception e) {
                e.printStackTrace();
            }
            builder.addFormDataPart("attachments[]", file1.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), file1));
        }

        //send image 2 to server
        if (imageBitmap2 != null) {
            file2 = createTempFile(imageBitmap2);
            try {
                file2 = new Compressor(this).compressToFile(file2);
            } catch (Exception e) {
                e.printStackTrace();
            }
            builder.addFormDataPart("attachments[]", file2.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), file2));

        }
        //send image 3 to server
        if (imageBitmap3 != null) {
            file3 = createTempFile(imageBitmap3);
            try {
                file3 = new Compressor(this).compressToFile(file3);
            } catch (Exception e) {
                e.printStackTrace();
            }
            builder.addFormDataPart("attachments[]", file3.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), file3));

        }


        MultipartBody requestBody = builder.build();
        // A new client is built for each call with the token of the current profile.
        String token = AppController.getUserProfile().getSuccess().getToken();
        apiInterface = APIClient.getClientWithApi(token).create(APIInterfacesRest.class);
        Call<PatrolScanQR> call = apiInterface.createPatroliQR(requestBody);
        call.enqueue(new Callback<PatrolScanQR>() {
            @Override
            public void onResponse(@NonNull final Call<PatrolScanQR> call, final Response<PatrolScanQR> response) {
                // Every response first closes the loading dialog and re-enables the send button,
                // before the body is examined.
                progressDialog.dismiss();
                btnKirim.setEnabled(true);
                kategori = response.body();
                if (response.isSuccessful()) {
                    if (kategori != null) {
                        // Success is decided by the statusCode inside the body, not by the HTTP
                        // status alone. On "200" the success payload is posted on the default
                        // EventBus for subscribers elsewhere, and this screen finishes.
                        if (kategori.getStatusCode().toString().equalsIgnoreCase("200")) {
                            Toast.makeText(CreatePatroli.this, "Data " + from + " berhasil dikirim", Toast.LENGTH_LONG).show();
                            EventBus.getDefault().post(response.body().getSuccess());
                            finish();
                        } else {
                            try {
                                new JSONObject(response.body().toString());
                            } catch (JSONException e) {
                                progressDialog.dismiss();
                                e.printStackTrace();
                            }
                            Toast.makeText(CreatePatroli.this, "Data " + from + " gagal dikirim", Toast.LENGTH_LONG).show();
                        }


                    } else {
                        // A 2xx status with no parsed body falls back to the status_detail field
                        // of the error body. One known English reply is replaced with Indonesian
                        // text, and any other text is shown as it is.
                        try {
                            JSONObject jsonObject = new JSONObject(response.errorBody().string());
                            String message = jsonObject.get("status_detail").toString();

                            if (message.equalsIgnoreCase("You don't have any patrol duty in this zone!"))
                                message = "Anda tidak memiliki tugas patroli di area ini";

                            Toast.makeText(CreatePatroli.this, message, Toast.LENGTH_LONG).show();
                        } catch (Exception e) {
                            // If the error body is not JSON with status_detail, its raw text is
                            // appended to a connection-problem toast, or nothing is appended when
                            // the error body is absent.
                            try {
                                Toast.makeText(CreatePatroli.this, "Maaf koneksi bermasalah, " + (response.errorBody() != null ? response.errorBody().string() : ""), Toast.LENGTH_LONG).show();
                            } catch (IOException ex) {
                                progressDialog.dismiss();
                                ex.printStackTrace();

                            }

                        }
                    }
                } else {
                    // For a non-2xx status the error body is read line by line into one string,
                    // and its status_detail is shown as a short toast. Any failure here is only
                    // logged.
                    try {
                        InputStream in = response.errorBody().byteStream();
                        BufferedReader reader = new BufferedReader(new InputStreamReader(in));
                        StringBuilder out = new StringBuilder();
                        String line;
                        try {
                            while ((line = reader.readLine()) != null) {
                                out.append(line);
                                out.append('\n');
                            }

                            JSONObject jsonObject = new JSONObject(out.toString());
                            String message = jsonObject.get("status_detail").toString();
                            Toast.makeText(CreatePatroli.this, message, Toast.LENGTH_SHORT).show();

                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<PatrolScanQR> call, Throwable t) {
                // Transport failures such as no connection or a timeout land here. With offline
                // mode the user chooses between saving locally, resending or closing; without it,
                // only a toast appears.
                call.cancel();
                if (progressDialog.isShowing()) progressDialog.dismiss();
                btnKirim.setEnabled(true);
                if (AppController.getUserProfile().getSuccess().getStatusOfflineMode() == 1) {

                    initOfflineMode();
                    alertDialogOfflineMode(CreatePatroli.this, barcode);
                } else {
                    Toast.makeText(CreatePatroli.this, "Maaf koneksi bermasalah", Toast.LENGTH_LONG).show();
                }

            }
        });

    }

    /**
     * Shows a non-cancellable loading dialog and then writes the check on a background task, whose
     * onPostExecute dismisses the dialog.
     */
    private void saveCheckedTimesToDB() {

        //call dialog
        progressDialog = new LottieAlertDialog.Builder(CreatePatroli.this, DialogTypes.TYPE_LOADING)
                .setTitle("Loading")
                .setDescription("Please Wait")
                .build();

        progressDialog.setCancelable(false);
        progressDialog.show();


        new saveCheckTimeToDBTask().execute();

    }


    /**
     * Requests the zone and its duties for the scanned code. A body statusCode of 200 builds the
     * duty checkboxes, fills the zone views and sets up the map and geofence. An HTTP error or a
     * transport failure may instead fall back to the local database, depending on offline mode and
     * source.
     */
    private void getList(String barcode) {
        String token = AppController.getUserProfile().getSuccess().getToken();
        apiInterface = APIClient.getClientWithApi(token).create(APIInterfacesRest.class);
        Call<DutyList> call = apiInterface.getDutyList(barcode);
        call.enqueue(new Callback<DutyList>() {
            @Override
            public void onResponse(@NonNull final Call<DutyList> call, final Response<DutyList> response) {
                dutyList = response.body();

                if (dutyList != null) {
                    if (dutyList.getStatusCode().toString().equalsIgnoreCase("200")) {
                        if (dutyList.getSuccess().getPatrolZoneDutyLists() != null) {
                            if (dutyList.getSuccess().getPatrolZoneDutyLists().size() > 0) {
                                // The zone id is taken from the first duty, so online a zone with
                                // no duties leaves zoneId unset.
                                zoneId = dutyList.getSuccess().getPatrolZoneDutyLists().get(0).getZoneId();
                                dutyId = new ArrayList<>();
                                final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                for (int i = 0; i < dutyList.getSuccess().getPatrolZoneDutyLists().size(); i++) {
                                    AppCompatCheckBox cb = new AppCompatCheckBox(CreatePatroli.this);
                                    cb.setText(dutyList.getSuccess().getPatrolZoneDutyLists().get(i).getDescription());
                                    cb.setLayoutParams(params);
                                    // Each checkbox is tagged with its duty id. The selection
                                    // itself is tracked in HashmapChecked through the listener
                                    // below.
                                    cb.setTag(dutyList.getSuccess().getPatrolZoneDutyLists().get(i).getId());
                                    patrolilist.addView(cb);

                                    final int index = i;
                                    // The listener captures the loop index, so each checkbox
                                    // updates the entry for its own duty object.
                                    cb.setOnCheckedChangeListener((compoundButton, b) -> {
                                        if (HashmapChecked.containsKey(dutyList.getSuccess().getPatrolZoneDutyLists().get(index))) {
                                            HashmapChecked.remove(dutyList.getSuccess().getPatrolZoneDutyLists().get(index));
                                            HashmapChecked.put(dutyList.getSuccess().getPatrolZoneDutyLists().get(index), b);
                                        } else {
                                            HashmapChecked.put(dutyList.getSuccess().getPatrolZoneDutyLists().get(index), b);
                                        }

                                    });
                                }

                            }

                        }


                        // Zone details, geofence and map setup share one try block. Any exception
                        // in it, such as from a null or non-numeric center coordinate, skips
                        // everything after that point, including activating the map button.
                        try {
                            zoneName = dutyList.getSuccess().getName();
                            ((TextView) findViewById(R.id.txtZona)).setText(dutyList.getSuccess().getName());
                            ((TextView) findViewById(R.id.txtDeskripsiZona)).setText(dutyList.getSuccess().getDescription());
                            String centerlat = dutyList.getSuccess().getLatitude();
                            String centerLong = dutyList.getSuccess().getLongitude();


                            Timber.e("status geofencing : " + dutyList.getSuccess().getStatusGeofencing());
                            // The geofence decides the send button only when status_geofencing is
                            // 1. Otherwise the button keeps its current state.
                            if (dutyList.getSuccess().getStatusGeofencing() == 1) {
                                Timber.e("status geofencing == 1");
                                int radius = dutyList.getSuccess().getRadius();

                                Location centerLocation = new Location("gps");
                                centerLocation.setLatitude(Double.parseDouble(centerlat));
                                centerLocation.setLongitude(Double.parseDouble(centerLong));

                                Location myLocation = new Location("gps");
                                // Without a GPS fix latitude is null. The distance is then
                                // treated as unknown, so sending stays blocked.
                                float distance = Float.MAX_VALUE;
                                if (latitude != null) {
                                    myLocation.setLatitude(Double.parseDouble(latitude));
                                    myLocation.setLongitude(Double.parseDouble(longitude));
                                    distance = myLocation.distanceTo(centerLocation);
                                }

                                // distanceTo returns metres, and radius is compared with that
                                // value as a strict limit. For example, with radius 100, a
                                // distance of 99.6 enables sending while 100.0 blocks it and shows
                                // the geofence text.
                                if (distance < radius) {
                                    Timber.e("inside patrol zone");
                                    btnKirim.setEnabled(true);
                                    btnKirim.setText(getResources().getString(R.string.kirim));
                                } else {
                                    Timber.e("outside patrol zone");
                                    btnKirim.setEnabled(false);
                                    btnKirim.setText(getResources().getString(R.string.geofence_cant_patrol));

                                }
                            }

                            // Opens the map with the zone center, the user's position and the zone
                            // radius. Without a fix, the GPS settings prompt appears instead.
                            btnShowMap.setOnClickListener(view -> {
                                if (latitude == null) {
                                    showSettingsGPSAlert();
                                    return;
                                }
                                LatLng centerLatlng = new LatLng(Double.parseDouble(centerlat), Double.parseDouble(centerLong));
                                LatLng myLatLng = new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));
                                int radius = dutyList.getSuccess().getRadius();

                                mapDialog.showMapDialogPatroli(centerLatlng, myLatLng, getResources().getString(R.string.lokasiAnda), radius);

                            });


                            // The map button is activated only after its listener exists.
                            btnShowMap.setActivated(true);


                        } catch (Exception e) {
                        }


                    } else {
                        try {
                            new JSONObject(response.body().toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }


                } else {
                    // Here the body is null because of an HTTP error or an empty reply. The
                    // status_detail of the error body is shown when it can be parsed.
                    try {
                        JSONObject jsonObject = new JSONObject(response.errorBody().string());
                        String message = jsonObject.get("status_detail").toString();
                        Toast.makeText(CreatePatroli.this, message, Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                    }

                }
                // For any non-2xx reply, offline mode loads the zone locally unless the source is
                // JAGA. Otherwise a blocking dialog says the code is not listed, and its button
                // closes the screen.
                if (!response.isSuccessful()) {
                    try {
                        if (AppController.getUserProfile().getSuccess().getStatusOfflineMode() == 1 && !from.equalsIgnoreCase("JAGA")) {
                            getDetailFromDB(barcode);
                        } else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(CreatePatroli.this);
                            builder.setCancelable(false);
                            builder.setTitle(from);
                            builder.setMessage(from + " Tidak Terdaftar");
                            builder.setPositiveButton(getResources().getString(R.string.tutup), (dialog, which) -> finish());
                            builder.create().show();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onFailure(@NonNull Call<DutyList> call, Throwable t) {
                Log.e(CreatePatroli.class.getSimpleName(), "onFailure()");
                // On a transport failure, offline mode loads locally except for JAGA. JAGA gets a
                // not-supported dialog that ends the screen, and without offline mode only a toast
                // appears.
                if (AppController.getUserProfile().getSuccess().getStatusOfflineMode() == 1 && !from.equalsIgnoreCase("JAGA")) {
                    getDetailFromDB(barcode);
                } else if (from.equalsIgnoreCase("JAGA")) {
                    showDialogJAGANotSupported();
                } else {
                    Toast.makeText(CreatePatroli.this, "Terjadi Kesalahan Server, " + t.getLocalizedMessage(), Toast.LENGTH_LONG).show();
                }
                call.cancel();
            }
        });
    }

    /**
     * Reads the current location from GPS when it is available
     */
    public void setGPS() {
        // The location is read only once, at screen creation, and is not refreshed later while
        // this screen is open.
        GPSTracker gps = new GPSTracker(this);
        //check if gps enabled
        if (gps.canGetLocation()) {
            latitude = String.valueOf(gps.getLatitude());
            longitude = String.valueOf(gps.getLongitude());
        }
    }

    /**
     * Writes the bitmap as a JPEG at quality 80 into the app's external Pictures directory. The
     * name is the current milliseconds plus "_image.jpeg". On an IOException the trace is printed
     * and the File object is still returned.
     */
    private File createTempFile(Bitmap bitmap) {
        File file = new File(this.getExternalFilesDir(Environment.DIRECTORY_PICTURES), System.currentTimeMillis() +
                "_image.jpeg");
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
        byte[] bitmapdata = bos.toByteArray();
        //write the bytes in file
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            fos.write(bitmapdata);
            fos.flush();
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    private void getDetailFromDB(String barcode) {
        // The DAOs must exist before the background lookup reads them.
        initOfflineMode();
        try {
            zoneId = parsingBarcodeToZoneId(barcode);
        } catch (Exception e) {
            // Not a zone code (e.g. "GERBANG"): not listed, as the online path answers.
            showZoneNotListed();
            return;
        }
        // The lookup runs off the main thread. Its onPostExecute either draws the zone or shows
        // the not-listed dialog.
        new getDetailFromDBTask(zoneId).execute();
    }

    /**
     * Blocking dialog whose only button closes this screen. The online path shows the same text
     * when the server answers with an HTTP error.
     */
    private void showZoneNotListed() {
        try {
            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCancelable(false);
            builder.setTitle(from);
            builder.setMessage(from + " Tidak Terdaftar");
            builder.setPositiveButton(getResources().getString(R.string.tutup), (dialog, which) -> finish());
            builder.create().show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Offline counterpart of the checkbox loop in getList. It uses the same layout, tag and
     * HashmapChecked tracking, fed by duty rows from the local database. An empty list draws
     * nothing.
     */
    private void drawDutyList(List<com.calvito.calvito.ModelService.Patroli.MyPatrol.DutyList> l) {
        if (l.size() > 0) {
            dutyId = new ArrayList<>();
            final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            for (int i = 0; i < l.size(); i++) {



                AppCompatCheckBox cb = new AppCompatCheckBox(this);
                cb.setText(l.get(i).getDescription());
                cb.setLayoutParams(params);
                cb.setTag(l.get(i).getId());
                patrolilist.addView(cb);

                final int index = i;
                cb.setOnCheckedChangeListener((compoundButton, b) -> {
                    if (HashmapChecked.containsKey(l.get(index))) {
                        HashmapChecked.remove(l.get(index));
                        HashmapChecked.put(l.get(index), b);
                    } else {
                        HashmapChecked.put(l.get(index), b);
                    }

                });
            }
        }
    }

    /**
     * Offline counterpart of the zone section in getList. It fills the zone views and the map
     * button but runs no geofence check, so the send button keeps its state.
     */
    private void showDetailPatrolZone(Zone refreshZone) {

        zoneName=refreshZone.getName();
        ((TextView) findViewById(R.id.txtZona)).setText(refreshZone.getName());
        ((TextView) findViewById(R.id.txtDeskripsiZona)).setText(refreshZone.getDescription());
        String centerlat = refreshZone.getLatitude();
        String centerLong = refreshZone.getLongitude();

        btnShowMap.setOnClickListener(view -> {
            if (latitude == null) {
                showSettingsGPSAlert();
                return;
            }

            // The three-argument overload is used here, so the offline map receives no radius.
            mapDialog.showMapDialogPatroli(
                    new LatLng(Double.parseDouble(centerlat), Double.parseDouble(centerLong)),
                    new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude)),
                    getResources().getString(R.string.lokasiAnda)
            );

        });
        btnShowMap.setActivated(true);
    }

    /**
     * Takes the second dash-separated part of the code as the zone id, so "Z-12" gives 12. A code
     * without a dash throws ArrayIndexOutOfBoundsException and a non-numeric part throws
     * NumberFormatException; getDetailFromDB catches both.
     */
    private Integer parsingBarcodeToZoneId(String barcode) {
        String[] splitQR = barcode.split("-");
        Integer zoneId = Integer.parseInt(splitQR[1]);
        return zoneId;
    }

    /**
     * Draws each line in opaque white with a black shadow. Lines are placed at 8% of the width
     * from the left, starting at 80% of the height, and each following line is 0.1 lower.
     */
    private Bitmap addWatermark(Bitmap photo, List<String> lines) {

        List<WatermarkText> watermarks = new ArrayList<>();
        // 1040 is the fallback width when reading the real width fails, for example for a null
        // photo. That width gives a text size of 20 and a shadow value of 9.
        int imageWidth = 1040;
        try {
            imageWidth = photo.getWidth();

        } catch (Exception e) {
        }
        // Text size grows with width but never drops below 20. A width of 4160 px gives 80, 1040
        // gives 20, and 520 gives 10, which is raised to 20.
        int textSize = imageWidth / 52;
        if (textSize < 20) {
            textSize = 20;
        }

        // The shadow radius and offset shrink as the image widens, using integer division. Widths
        // of 624 px give 9, 4160 px give 4, and 6240 px give 0.
        int sx = 10 - imageWidth / 624;

        float y = 0;
        for (String text : lines) {
            watermarks.add(new WatermarkText(text)
                    .setPositionX(0.08)
                    .setPositionY(0.80 + y)
                    .setTextColor(Color.WHITE)
                    .setTextShadow(sx, sx, sx, Color.BLACK)
                    .setTextAlpha(255)
                    .setTextSize(textSize)
                    .setTextStyle(Paint.Style.FILL));
            // With the two watermark lines, the zone name sits at y 0.80 and the timestamp at y
            // 0.90.
            y = (float) (y + 0.1);
        }

        return WatermarkBuilder
                .create(this, photo)
                .loadWatermarkTexts(watermarks)
                .getWatermark()
                .getOutputImage();
    }

    /**
     * Blocking dialog whose single button opens the system location settings screen.
     */
    public void showSettingsGPSAlert(){
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);

        // Setting Dialog Title
        builder.setTitle("Alert GPS Off!");

        // Setting Dialog Message
        builder.setMessage("Mohon Aktifkan GPS Anda ");

        // On pressing Settings button
        builder.setPositiveButton(getResources().getString(R.string.activate), (dialog, which) -> {
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivity(intent);
        });

        builder.setCancelable(false);
        // Showing Alert Message
        builder.show();
    }

    public void openCamera(int code){
        Intent iCamera = new Intent(CreatePatroli.this, CameraActivity.class);
        iCamera.putExtra("requestCode",code);
        // The code is sent both as the request code and as an extra, so CameraActivity can also
        // see which slot it serves.
        startActivityForResult(iCamera, code);
    }

    /**
     * Loads a zone from the local database only when the logged-in personnel is assigned to it,
     * and attaches its duty rows. A null result means the zone is not listed for this user.
     */
    private class getDetailFromDBTask extends AsyncTask<Void, Void, Zone> {
        Integer zoneId;

        getDetailFromDBTask(Integer zoneId) {
            this.zoneId = zoneId;
        }

        @Override
        protected Zone doInBackground(Void... voids) {

            //cek zona berdasar personnel
            Zone zone = null;

            // The assignment query filters by personnel id and zone id. An empty result leaves
            // zone null.
            if (patrolPersonnelDAO.getPatrolPerzonnelByZoneId
                    (AppController.getUserProfile().getSuccess().getUser().getPersonnel().getId(), zoneId).size() > 0) {
                zone = patrolZoneDAO.getPatrolZoneById(zoneId);
                zone.setDutyLists(dutyListDAO.getDutyListByZoneId(zoneId));
            }

            return zone;
        }

        @Override
        protected void onPostExecute(Zone zone) {
            // onPostExecute runs on the main thread, so the view updates below are allowed here.
            super.onPostExecute(zone);
            //menapilkan zone pada view
            if (zone != null) {
                Log.e(CreatePatroli.class.getSimpleName(), "zone !=null");
                showDetailPatrolZone(zone);
                drawDutyList(zone.getDutyLists());

            } else {
                showZoneNotListed();
            }

        }
    }

    /**
     * Cancels the pending patrol senders in the shared WorkManager before enqueueing one. The
     * sender runs only with a network connection, so at most one pending patrol upload job exists
     * afterwards.
     */
    private void workerOn() {

        WorkManager manager = AppController.getWorkManager();
        // WorkRequest builders add the worker's class name as a tag, so cancelling by this tag
        // removes every earlier request built for SendPatroliWorker.
        manager.cancelAllWorkByTag(SendPatroliWorker.class.getName());

        Constraints constraints = new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build();

        OneTimeWorkRequest oneTimeWorkRequest =
                new OneTimeWorkRequest.Builder(SendPatroliWorker.class)
                        .setConstraints(constraints)
                        .build();
        manager.enqueue(oneTimeWorkRequest);
    }

    /**
     * Writes the check to the local database in three steps linked by the inserted row id. First
     * the check itself, then one row per checked duty, then one attachment row per filled photo
     * slot.
     */
    private class saveCheckTimeToDBTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            //save checked time to db
            CheckedTime checkedTime = new CheckedTime();

            checkedTime.setLatitude(latitude);
            checkedTime.setLongitude(longitude);
            checkedTime.setSubject(txtPerihal.getText().toString());
            checkedTime.setMessage(txtKeterangan.getText().toString());
            checkedTime.setBarcode(barcode);
            checkedTime.setPersonnelId(AppController.getUserProfile().getSuccess().getUser().getPersonnel().getId());
            checkedTime.setZoneId(zoneId);
            // The stored time uses yyyy-MM-dd HH:mm:ss at the moment of saving. This differs from
            // the watermark time, which was taken when the screen was created.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            Date date = new Date();
            String currentDateandTime = sdf.format(date);
            checkedTime.setZoneCheckedAt(currentDateandTime);

            // The insert returns the local row id, which links every duty and attachment row below
            // to this check.
            long localIdCheckedTime = checkedTimeDAO.insert(checkedTime);

            Log.e(CreatePatroli.class.getSimpleName(), "localIdCjhecktime " + localIdCheckedTime);

            //save checked duty to db
            for (Map.Entry<com.calvito.calvito.ModelService.Patroli.MyPatrol.DutyList, Boolean> val : HashmapChecked.entrySet()) {
                if (val.getValue()) {
                    CheckedTimeDutyList checkedTimeDutyList = new CheckedTimeDutyList();
                    checkedTimeDutyList.setDescription(val.getKey().getDescription());
                    checkedTimeDutyList.setDutyName(val.getKey().getDutyName());
                    checkedTimeDutyList.setCheckTimeLocalId(localIdCheckedTime);
                    checkedTimeDutyList.setId(val.getKey().getId());

                    checkedTimeDutyListDAO.insert(checkedTimeDutyList);

                }
            }

            // Photo slots are saved in order from 1 to 3, and empty slots are skipped.
            if (imageBitmap1 != null) {
                insertAttachmentToDB(localIdCheckedTime, imageBitmap1);
            }
            if (imageBitmap2 != null) {
                insertAttachmentToDB(localIdCheckedTime, imageBitmap2);
            }
            if (imageBitmap3 != null) {
                insertAttachmentToDB(localIdCheckedTime, imageBitmap3);
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // isShowing guards the dismissal in case the dialog has already been closed.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            // The dialog's button restarts MenuPatroli and ends this screen.
            showDialogCheckedTimedSaved();
            // The upload worker is queued only after doInBackground has finished, so the new rows
            // are already in the database when it can run.
            workerOn();
            Toast.makeText(CreatePatroli.this, "Data " + from + " berhasil dikirim", Toast.LENGTH_LONG).show();
            Intent intent = new Intent();
            intent.putExtra("refresh", 1);
            // The result code SEND_PATROLI_OK and the extra refresh=1 go back to the activity that
            // started this screen.
            setResult(MenuPatroli.SEND_PATROLI_OK, intent);

        }
    }

    /**
     * Stores the image as Base64 text in its own file, named after the local check-time id, with
     * isBase64 set to 1 so the reader decodes it. The bitmap is recycled here, so it cannot be
     * reused afterwards.
     */
    private void insertAttachmentToDB(long localIdCheckedTime, Bitmap imageBitmap) {

        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // Encoded as a JPEG at quality 80, the same quality as the temporary upload files.
        imageBitmap.compress(Bitmap.CompressFormat.JPEG, 80, byteArrayOutputStream);
        byte[] b = byteArrayOutputStream.toByteArray();
        imageBitmap.recycle();

        String encoded = android.util.Base64.encodeToString(b, android.util.Base64.DEFAULT);

        // The file name joins the check id and nanoTime, for example 42_123456789, so several
        // photos of one check get distinct files.
        String fileUrl = ImageUtil.writeToFile(CreatePatroli.this, localIdCheckedTime + "_" + System.nanoTime(), encoded);

        CheckedTimeAttachment checkedTimeAttachment = new CheckedTimeAttachment();
        checkedTimeAttachment.setAttachmentUrl(fileUrl);
        checkedTimeAttachment.setCheckedTimeId(localIdCheckedTime);
        checkedTimeAttachment.setIsBase64(1);
        checkedTimeAttachmentDAO.insert(checkedTimeAttachment);
    }

    /**
     * Offers three choices after a failed send: save locally, resend the same form, or close the
     * dialog and keep the form as it is.
     */
    private void alertDialogOfflineMode(Context context, String barcode) {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);

        builder.setCancelable(false);

        builder.setPositiveButton("Simpan ke dalam offline mode",
                (dialogInterface, i) -> {
                    // A 3000 ms guard blocks repeated saves. sendData set mLastClickTime to 0
                    // before this dialog could appear, so the first press passes.
                    if (SystemClock.elapsedRealtime() - mLastClickTime < 3000) {
                        return;
                    }
                    mLastClickTime = SystemClock.elapsedRealtime();

                    saveCheckedTimesToDB();
                });
        builder.setNegativeButton("Kirim Ulang",
                (dialogInterface, i) -> sendData(barcode));
        builder.setNeutralButton("Tutup",
                (dialogInterface, i) -> {

                });
        // The wording depends on whether the source equals the patroli string. Any other source
        // gets the send_guard_failed and asking_offline_mode_guard texts.
        if (from.equalsIgnoreCase(getResources().getString(R.string.patroli))) {
            builder.setTitle(getResources().getString(R.string.send_patrol_failed));
            builder.setMessage(getResources().getString(R.string.asking_offline_mode_patroli));
        } else {
            builder.setTitle(getResources().getString(R.string.send_guard_failed));
            builder.setMessage(getResources().getString(R.string.asking_offline_mode_guard));
        }


        builder.show();
    }

    /**
     * Deletes each recorded photo file that still exists. A failure on one path is logged and the
     * loop moves on to the rest.
     */
    private void deleteImage(List<String> imagesUrl) {

        if (imagesUrl.size() > 0) {
            for (String imageUrl : imagesUrl) {
                File imageFIle = new File(imageUrl);
                try {
                    if (imageFIle.exists()) {
                        ImageUtil.deleteImageFile(imageFIle);
                    }
                } catch (Exception e) {
                    Timber.e(e.getLocalizedMessage());
                }

            }
        }

    }

    /**
     * Shown when the duty list cannot be fetched for the JAGA source, which has no offline path.
     * Its button closes the screen.
     */
    private void showDialogJAGANotSupported() {

        try {
            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCancelable(false);
            builder.setTitle(from);
            builder.setMessage(from + " " + getResources().getString(R.string.not_supported));
            builder.setPositiveButton(getResources().getString(R.string.tutup), (dialog, which) -> finish());
            builder.create().show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Confirms the local save, with a message built from the source label. The dialog is not
     * cancellable, so its button is the only way out.
     */
    private void showDialogCheckedTimedSaved() {
        try {
            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCancelable(false);
            builder.setTitle(from);
            builder.setMessage(from + " " + getResources().getString(R.string.patroli_offline_disimpan));
            builder.setPositiveButton(getResources().getString(R.string.tutup), (dialog, which) -> {
                Intent i = new Intent(this, MenuPatroli.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                finish();
            });
            builder.create().show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Removes the captured files when the screen is destroyed. The upload copies from
        // createTempFile and the offline copies from insertAttachmentToDB are separate files, so
        // they are not affected.
        deleteImage(imagesFromCamera);
        super.onDestroy();
    }
}
