/*
 * Builds and sends a report from one of two forms sharing a single layout, and keeps the pickers
 * usable without a connection. Each category, project and group list the server returns is stored
 * in the local database, tagged with the personnel id. When a request fails, the list is read back
 * from that store on a background thread and then shown on the UI thread. Photos go from a camera
 * screen into onActivityResult, where a preview can accept or retake them; accepted photos are
 * watermarked into one of five bitmap slots. Sending turns the filled slots into multipart parts.
 * If sending fails, a dialog offers to resend or to store the report and schedule a worker.
 * onDestroy deletes the temporary and captured image files.
 */
package com.calvito.calvito.Laporan.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.util.Base64;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.work.Constraints;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.bumptech.glide.Glide;
import com.calvito.calvito.ApiService.APIClient;
import com.calvito.calvito.ApiService.APIInterfacesRest;
import com.calvito.calvito.Application.AppController;
import com.calvito.calvito.Laporan.Worker.SendReportWorker;
import com.calvito.calvito.Laporan.Worker.SendTeamResponseReportWorker;
import com.calvito.calvito.LocalDB.CalvitoDatabase;
import com.calvito.calvito.LocalDB.ReportDB.DAO.GroupDAO;
import com.calvito.calvito.LocalDB.ReportDB.DAO.ProjectDAO;
import com.calvito.calvito.LocalDB.ReportDB.DAO.ReportAttachmentDAO;
import com.calvito.calvito.LocalDB.ReportDB.DAO.ReportCategoryDAO;
import com.calvito.calvito.LocalDB.ReportDB.DAO.ReportOfflineDAO;
import com.calvito.calvito.LocalDB.ReportDB.DAO.ReportTeamResponseAttachmentDAO;
import com.calvito.calvito.LocalDB.ReportDB.DAO.ReportTeamResponseDAO;
import com.calvito.calvito.LocalDB.ReportDB.ReportAttachment;
import com.calvito.calvito.LocalDB.ReportDB.ReportOffline;
import com.calvito.calvito.LocalDB.ReportDB.ReportTeamResponseAttachment;
import com.calvito.calvito.LocalDB.ReportDB.ReportTeamResponseOffline;
import com.calvito.calvito.ModelService.Attendence.AttendenceService.Group;
import com.calvito.calvito.ModelService.Permission.PermissionCategory.PermissionCategory;
import com.calvito.calvito.ModelService.Regu.ListRegu.Project;
import com.calvito.calvito.ModelService.Report.CreateReport.CreateReport;
import com.calvito.calvito.ModelService.Report.CreateReport.Success;
import com.calvito.calvito.ModelService.Report.ListReport.TeamResponse.DTOList.DTOList;
import com.calvito.calvito.ModelService.Report.TeamResponse.CreateReportTeamResponse.CreateReportTeamResponse;
import com.calvito.calvito.ModelService.Report.TeamResponse.DTO;
import com.calvito.calvito.R;
import com.calvito.calvito.Utility.GPSTracker;
import com.calvito.calvito.Utility.ImageUtil;
import com.calvito.calvito.Utility.Parser;
import com.calvito.calvito.Utility.Tools;
import com.calvito.calvito.Utility.camera.CameraActivity;
import com.calvito.calvito.Utility.camera.CameraPreview;
import com.labters.lottiealertdialoglibrary.DialogTypes;
import com.labters.lottiealertdialoglibrary.LottieAlertDialog;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;
import com.watermark.androidwm_light.WatermarkBuilder;
import com.watermark.androidwm_light.bean.WatermarkText;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import id.zelory.compressor.Compressor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import spencerstudios.com.ezdialoglib.EZDialog;

/**
 * Writes a report: a category (get_report_category), then either the general form (subject,
 * message, up to 3 photos, danru_only -> api/create_report) or, for a category with
 * status_team_response 1, the team-response form (project, group, checks, 2 photos ->
 * api/report_team_response). When sending fails the report can be saved on the device; a worker
 * sends it once the network is back. Shares its layout with CreateELetter (no receivers here).
 */
public class CreateLaporan extends AppCompatActivity {

    /**
     * Each request code maps through its index in REQUESTS to one image button and one bitmap
     * slot: 101→0, 102→1, 103→2, 111→3, 112→4.
     */
    public static final int CAMERA1_REQUEST = 101;
    public static final int CAMERA2_REQUEST = 102;
    public static final int CAMERA3_REQUEST = 103;
    public static final int CAMERA4_REQUEST = 111;
    public static final int CAMERA5_REQUEST = 112;
    /**
     * The order must match imageButtons and the slot layout of imageBitmaps, because
     * onActivityResult turns a request code back into a slot by its index here.
     */
    private static final int[] REQUESTS = {CAMERA1_REQUEST, CAMERA2_REQUEST, CAMERA3_REQUEST, CAMERA4_REQUEST, CAMERA5_REQUEST};

    APIInterfacesRest apiInterface;
    SearchableSpinner spinner, spProject, spGroup;
    EditText txtPerihal, txtKeterangan, etGuardianName, etDescription, etOfficeActivity;
    CheckBox cbDanruOnly;
    Button btnKirim, btnKirimTeamResponse;
    View layoutGeneralReport, layoutTeamResponseReport, teamReponseLayout, labelGroup;
    LottieAlertDialog progressDialog;
    /**
     * Holds categories in the same order as the category spinner's adapter, so a spinner position
     * indexes straight into this list.
     */
    private final List<PermissionCategory> categories = new ArrayList<>();
    private final List<Project> projects = new ArrayList<>();
    private final List<Group> groups = new ArrayList<>();
    /**
     * Joined by areaPenjagaan into the area_penjagaan value. strGroup is reset to "" when the
     * chosen project has no groups.
     */
    private String strProject = "", strGroup = "";
    /**
     * "1" while the checkbox is checked and "0" otherwise. It is sent as danru_only and also
     * stored with an offline report.
     */
    private String generalReportTo = "0";
    /**
     * Set once in initGeneralReport, so a general report's created_at is the time the form opened,
     * not the time it was sent. The offline team-response save takes the current time instead.
     */
    private String strDate;
    /**
     * Both stay null until setGPS gets a location. Each send button checks latitude for null
     * before sending.
     */
    String latitude = null, longitude = null;
    /**
     * Each becomes 1 when the radio option marking a problem is checked and 0 for any other
     * option. All stay 0 if the user never touches the group.
     */
    int intKeberadaanPetugas, intPenampilan, intKebersihan, intAtm, intSikap;
    /**
     * The elapsedRealtime of the last accepted "save offline" tap, used by the 3-second guard in
     * alertDialogOfflineMode.
     */
    private long mLastClickTime = 0;

    /** Slots 0-2: general report photos, 3-4: team-response photos. */
    final Bitmap[] imageBitmaps = new Bitmap[5];
    /**
     * The raw captured file path for each slot. The offline team-response save stores these paths,
     * not the watermarked bitmaps.
     */
    final String[] imagePaths = new String[5];
    private ImageButton[] imageButtons;
    /**
     * Every JPEG written by addAttachments, both before and after compression. The list grows with
     * each send attempt and is emptied from disk only in onDestroy.
     */
    private final List<File> tempFiles = new ArrayList<>();
    /**
     * Every path returned by the camera, including rejected shots and retakes. All of them are
     * deleted in onDestroy, except those removed here when an offline team-response report takes
     * them over.
     */
    private final List<String> imagePathList = new ArrayList<>();

    ReportOfflineDAO reportOfflineDAO;
    ReportAttachmentDAO reportAttachmentDAO;
    ReportTeamResponseDAO reportTeamResponseDAO;
    ReportTeamResponseAttachmentDAO reportTeamResponseAttachmentDAO;
    ReportCategoryDAO reportCategoryDAO;
    ProjectDAO projectDAO;
    GroupDAO groupDAO;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the e-letter layout. The receiver section (layoutRO) is hidden because a report
        // has no receivers.
        setContentView(R.layout.activity_create_eletter);
        // Takes a first reading early. Each send handler calls setGPS again just before sending.
        setGPS();
        findViewById(R.id.layoutRO).setVisibility(View.GONE);
        spinner = findViewById(R.id.spinner);
        layoutGeneralReport = findViewById(R.id.reportGeneral);
        layoutTeamResponseReport = findViewById(R.id.reportTeamResponse);
        imageButtons = new ImageButton[]{findViewById(R.id.img1), findViewById(R.id.img2), findViewById(R.id.img3),
                findViewById(R.id.teamResponseImg1), findViewById(R.id.teamResponseImg2)};
        for (int i = 0; i < imageButtons.length; i++) {
            // Copies the code into a local for this iteration, so each lambda opens the camera
            // with its own button's request code.
            int request = REQUESTS[i];
            imageButtons[i].setOnClickListener(v -> openCamera(request));
        }
        // The API client is built with the token from the stored user profile, so the profile must
        // already be loaded when this screen opens.
        apiInterface = APIClient.getClientWithApi(AppController.getUserProfile().getSuccess().getToken()).create(APIInterfacesRest.class);
        // The DAOs must be set before getCategory runs, because its callbacks write to and read
        // from reportCategoryDAO.
        initOfflineMode();
        initGeneralReport();
        initTeamResponseReport();
        getCategory();

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("BUAT LAPORAN");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void initOfflineMode() {
        CalvitoDatabase db = AppController.getAppDataBase();
        reportOfflineDAO = db.getReportOfflineDAO();
        reportAttachmentDAO = db.getReportAttachmentDAO();
        reportTeamResponseDAO = db.getReportTeamResponseDAO();
        reportTeamResponseAttachmentDAO = db.getReportTeamResponseAttachmentDAO();
        reportCategoryDAO = db.getReportCategoryDAO();
        projectDAO = db.getProjectDAO();
        groupDAO = db.getGroupDAO();
    }

    private int personnelId() {
        // Every cached row (categories, projects, groups, offline reports) is tagged with this id,
        // so each user sees only their own cached lists.
        return AppController.getUserProfile().getSuccess().getUser().getPersonnel().getId();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    public void setGPS() {
        GPSTracker gps = new GPSTracker(this);
        // Without a location, earlier values are kept. On the first call that means latitude stays
        // null and sending is refused.
        if (gps.canGetLocation()) {
            latitude = String.valueOf(gps.getLatitude());
            longitude = String.valueOf(gps.getLongitude());
        }
    }

    private void showLoading() {
        // A new dialog is built on each call. It cannot be cancelled, so the user cannot touch the
        // form while a request is running.
        progressDialog = new LottieAlertDialog.Builder(this, DialogTypes.TYPE_LOADING)
                .setTitle(getResources().getString(R.string.loading))
                .setDescription(getResources().getString(R.string.menunggu))
                .build();
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    private void hideLoading() {
        // The null check covers hideLoading being reached before any dialog was shown.
        if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
    }

    private PermissionCategory selectedCategory() {
        // Relies on showCategories having built the adapter from this same list in the same order.
        // Callers must only reach this with at least one category loaded; the general send handler
        // checks categories.isEmpty first.
        return categories.get(spinner.getSelectedItemPosition());
    }

    private void getCategory() {
        apiInterface.getReportCategory().enqueue(new Callback<List<PermissionCategory>>() {
            @Override
            public void onResponse(Call<List<PermissionCategory>> call, Response<List<PermissionCategory>> response) {
                // A null body means the server answered with an error status. Its error body is
                // shown in a toast, and no cached categories are loaded in that case.
                if (response.body() == null) {
                    Toast.makeText(CreateLaporan.this, "Failed retreive data, " + Parser.apiErrorParser(response.errorBody()), Toast.LENGTH_LONG).show();
                    return;
                }
                List<PermissionCategory> received = response.body();
                // The database writes run off the main thread. The spinner is filled at once
                // without waiting for the inserts.
                AsyncTask.execute(() -> {
                    for (PermissionCategory category : received) {
                        // Tags each category with the current personnel id, which is what
                        // getAllReportCategory filters on when offline.
                        category.setPersonnelId(personnelId());
                        reportCategoryDAO.insert(category);
                    }
                });
                showCategories(received);
            }

            @Override
            public void onFailure(Call<List<PermissionCategory>> call, Throwable t) {
                // On a network failure the cached categories for this user are read in the
                // background, and the spinner is then filled on the UI thread.
                Toast.makeText(getApplicationContext(), "Maaf koneksi bermasalah", Toast.LENGTH_LONG).show();
                AsyncTask.execute(() -> {
                    List<PermissionCategory> cached = reportCategoryDAO.getAllReportCategory(personnelId());
                    runOnUiThread(() -> showCategories(cached));
                });
            }
        });
    }

    /** Offers the categories the server sent or, without a connection, those cached on the device. */
    private void showCategories(List<PermissionCategory> list) {
        // The list is cleared and refilled rather than replaced, so the final field that the
        // selection listener reads stays the same object.
        categories.clear();
        categories.addAll(list);
        List<String> names = new ArrayList<>();
        for (PermissionCategory category : categories) {
            names.add(category.getName());
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(CreateLaporan.this, R.layout.spinner_item, names);
        adapter.setDropDownViewResource(R.layout.spinner_item);
        spinner.setAdapter(adapter);
        spinner.setTitle(getResources().getString(R.string.pilihKategoriLaporan));
        spinner.setPositiveButton(getResources().getString(R.string.tutup));
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Only status_team_response 1 shows the team-response form. For example, a
                // category with 0 or 2 shows the general form and hides the other.
                boolean teamResponse = categories.get(i).getStatus_team_response() == 1;
                layoutGeneralReport.setVisibility(teamResponse ? View.GONE : View.VISIBLE);
                layoutTeamResponseReport.setVisibility(teamResponse ? View.VISIBLE : View.GONE);
                // Projects are loaded only the first time a team-response category is picked.
                // Switching categories later reuses the list already shown.
                if (teamResponse && projects.isEmpty()) {
                    loadAllProject();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    private void initGeneralReport() {
        btnKirim = findViewById(R.id.btnKirim);
        txtPerihal = findViewById(R.id.txtPerihal);
        txtKeterangan = findViewById(R.id.txtKeterangan);
        cbDanruOnly = findViewById(R.id.checbox_danru_only);
        findViewById(R.id.txtTanggal).setVisibility(View.GONE);
        findViewById(R.id.labelTxtTanggal).setVisibility(View.GONE);
        // Wires the subject field to the tvCountChar counter with 191 as the limit.
        Tools.textCount(txtPerihal, findViewById(R.id.tvCountChar), 191);
        cbDanruOnly.setOnCheckedChangeListener((buttonView, isChecked) -> generalReportTo = isChecked ? "1" : "0");
        // A personnel record that has a RoUser changes the checkbox label to the branch-manager
        // text; the value sent is still danru_only.
        if (AppController.getUserProfile().getSuccess().getUser().getPersonnel().getRoUser() != null)
            cbDanruOnly.setText(getResources().getString(R.string.branch_manager_only));
        // The position code is compared ignoring case. For such users the checkbox is hidden, so
        // generalReportTo stays "0".
        if (AppController.getUserProfile().getSuccess().getUser().getPersonnel().getPosition().getCode().equalsIgnoreCase("DANRU"))
            cbDanruOnly.setVisibility(View.GONE);
        // Formats as year-month-day and 24-hour time in the device's default locale.
        strDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());

        btnKirim.setOnClickListener(v -> {
            // Collects every empty text field and a missing category into one message. Photos are
            // checked only when those pass, and GPS only after the photos. For example, an empty
            // subject with one photo shows just "Masukan Perihal".
            StringBuilder builder = new StringBuilder();
            if (txtPerihal.getText().toString().isEmpty())
                builder.append("Masukan Perihal \n");
            if (txtKeterangan.getText().toString().isEmpty())
                builder.append("Masukan Keterangan \n");
            if (categories.isEmpty())
                builder.append(getResources().getString(R.string.pilihKategoriLaporan)).append(" \n");
            if (builder.length() > 0) {
                showIncomplete(builder.toString());
            } else if (imageBitmaps[0] == null && imageBitmaps[1] == null && imageBitmaps[2] == null) {
                showIncomplete(getResources().getString(R.string.minimal_1_attachment));
            } else {
                setGPS();
                if (latitude == null) {
                    Toast.makeText(this, "Aktifkan GPS anda", Toast.LENGTH_LONG).show();
                } else {
                    // Disabled so a second tap cannot start another upload. Both callbacks of
                    // uploadReport enable it again.
                    btnKirim.setEnabled(false);
                    uploadReport();
                }
            }
        });
    }

    private void showIncomplete(String message) {
        new EZDialog.Builder(this)
                .setTitle(getResources().getString(R.string.data_tidak_lengkap))
                .setMessage(message)
                .setPositiveBtnText("OK")
                .setHeaderColor(Color.parseColor("#ff0000"))
                .setCancelableOnTouchOutside(false)
                .OnPositiveClicked(() -> { })
                .build();
    }

    /**
     * Covers slots from from (inclusive) to to (exclusive): [0,3) for the general form, [3,5) for
     * the team form. Each filled bitmap is written to a JPEG at quality 80 and then compressed at
     * quality 85. If compression throws, the first file is sent instead. Both files are kept for
     * deletion in onDestroy.
     */
    private void addAttachments(MultipartBody.Builder builder, int from, int to) {
        for (int i = from; i < to; i++) {
            if (imageBitmaps[i] != null) {
                File file = createTempFile(imageBitmaps[i]);
                tempFiles.add(file);
                try {
                    file = new Compressor(this).setQuality(85).compressToFile(file);
                    tempFiles.add(file);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                // Every photo goes under the same field name attachments[], so the server receives
                // them as one array. Empty slots add no part at all.
                builder.addFormDataPart("attachments[]", file.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), file));
            }
        }
    }

    private void uploadReport() {
        showLoading();
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        builder.addFormDataPart("category_id", String.valueOf(selectedCategory().getId()));
        builder.addFormDataPart("subject", txtPerihal.getText().toString());
        builder.addFormDataPart("message", txtKeterangan.getText().toString());
        builder.addFormDataPart("created_at", strDate);
        builder.addFormDataPart("danru_only", generalReportTo);
        // longitude and latitude are non-null here because the send handler refused a null
        // latitude before calling this.
        builder.addFormDataPart("longitude", longitude);
        builder.addFormDataPart("latitude", latitude);
        addAttachments(builder, 0, 3);
        apiInterface.sendReport(builder.build()).enqueue(new Callback<CreateReport>() {
            @Override
            public void onResponse(Call<CreateReport> call, Response<CreateReport> response) {
                hideLoading();
                btnKirim.setEnabled(true);
                CreateReport body = response.body();
                // Success needs both a body and statusCode 200. A body with any other status code
                // opens the offline dialog without a toast. Only a null body shows the parsed
                // error first.
                if (body != null && body.getStatusCode() == 200) {
                    Toast.makeText(CreateLaporan.this, body.getStatusDetail(), Toast.LENGTH_LONG).show();
                    // The server's Success object is posted on the default EventBus, then result
                    // code 999 is returned to the caller before the screen closes.
                    EventBus.getDefault().post(body.getSuccess());
                    setResult(999, new Intent());
                    finish();
                } else {
                    if (body == null) {
                        Toast.makeText(CreateLaporan.this, Parser.apiErrorParser(response.errorBody()), Toast.LENGTH_LONG).show();
                    }
                    alertDialogOfflineMode(false);
                }
            }

            @Override
            public void onFailure(Call<CreateReport> call, Throwable t) {
                hideLoading();
                btnKirim.setEnabled(true);
                alertDialogOfflineMode(false);
            }
        });
    }

    private void initTeamResponseReport() {
        spProject = findViewById(R.id.spProject);
        spGroup = findViewById(R.id.spGroup);
        teamReponseLayout = findViewById(R.id.constraintLayout);
        labelGroup = findViewById(R.id.labelGroup);
        etGuardianName = findViewById(R.id.etGuardName);
        etDescription = findViewById(R.id.etKeterangan);
        etOfficeActivity = findViewById(R.id.etActivity);
        btnKirimTeamResponse = findViewById(R.id.submitReportResponseTeam);
        // The group picker and its label stay hidden until showGroups has at least one group to
        // show.
        showGroupViews(View.GONE);

        btnKirimTeamResponse.setOnClickListener(v -> {
            StringBuilder builder = new StringBuilder();
            if (etGuardianName.getText().toString().isEmpty())
                builder.append("Masukan Nama Petugas  \n");
            if (etDescription.getText().toString().isEmpty())
                builder.append("Masukan Hasil Temuan \n");
            if (etOfficeActivity.getText().toString().isEmpty())
                builder.append("Masukan Aktifitas Kantor \n");
            // Unlike the general form, the photo check comes first. With no photo in slots 3–4 and
            // empty text fields, only the attachment message is shown.
            if (imageBitmaps[3] == null && imageBitmaps[4] == null) {
                showIncomplete(getResources().getString(R.string.minimal_1_attachment));
            } else if (builder.length() > 0) {
                showIncomplete(builder.toString());
            } else {
                setGPS();
                if (latitude == null) {
                    Toast.makeText(this, "Aktifkan GPS anda", Toast.LENGTH_LONG).show();
                } else {
                    btnKirimTeamResponse.setEnabled(false);
                    sendTeamResponseReport();
                }
            }
        });

        ((RadioGroup) findViewById(R.id.rgKeberadaan)).setOnCheckedChangeListener((g, id) -> intKeberadaanPetugas = id == R.id.rbNotOnPlace ? 1 : 0);
        ((RadioGroup) findViewById(R.id.rgPenampilan)).setOnCheckedChangeListener((g, id) -> intPenampilan = id == R.id.rbNotClean ? 1 : 0);
        ((RadioGroup) findViewById(R.id.rgKebersihan)).setOnCheckedChangeListener((g, id) -> intKebersihan = id == R.id.rbNotBersih ? 1 : 0);
        ((RadioGroup) findViewById(R.id.rgKondisiAtm)).setOnCheckedChangeListener((g, id) -> intAtm = id == R.id.rbOffline ? 1 : 0);
        ((RadioGroup) findViewById(R.id.rgSikapPetugas)).setOnCheckedChangeListener((g, id) -> intSikap = id == R.id.rbTidakAktif ? 1 : 0);
    }

    private void showGroupViews(int visibility) {
        spGroup.setVisibility(visibility);
        teamReponseLayout.setVisibility(visibility);
        labelGroup.setVisibility(visibility);
    }

    private String areaPenjagaan() {
        // Produces "Project (Group)". With no group loaded it gives the project name followed by "
        // ()".
        return strProject + " (" + strGroup + ")";
    }

    private void loadAllProject() {
        apiInterface.getAllProject().enqueue(new Callback<DTOList<Project>>() {
            @Override
            public void onResponse(Call<DTOList<Project>> call, Response<DTOList<Project>> response) {
                // A missing body or a status code other than 200 leaves the project picker as it
                // was; the cache is not read in that case.
                if (response.body() == null || response.body().getStatusCode() != 200) return;
                List<Project> received = response.body().getSuccess();
                AsyncTask.execute(() -> {
                    // Deletes this user's cached projects and then inserts the new ones, so the
                    // cache mirrors the latest list. The spinner is filled right away from the
                    // received list.
                    for (Project project : projectDAO.getProject(personnelId())) projectDAO.delete(project);
                    for (Project project : received) {
                        project.setPersonnelId(personnelId());
                        projectDAO.insert(project);
                    }
                });
                showProjects(received);
            }

            @Override
            public void onFailure(Call<DTOList<Project>> call, Throwable t) {
                Toast.makeText(CreateLaporan.this, t.getLocalizedMessage(), Toast.LENGTH_LONG).show();
                AsyncTask.execute(() -> {
                    List<Project> cached = projectDAO.getProject(personnelId());
                    runOnUiThread(() -> showProjects(cached));
                });
            }
        });
    }

    private void showProjects(List<Project> list) {
        projects.clear();
        projects.addAll(list);
        List<String> names = new ArrayList<>();
        for (Project project : projects) names.add(project.getName());
        ArrayAdapter<String> adapter = new ArrayAdapter<>(CreateLaporan.this, R.layout.spinner_item, names);
        adapter.setDropDownViewResource(R.layout.spinner_item);
        spProject.setAdapter(adapter);
        spProject.setTitle(getResources().getString(R.string.pilihProject));
        spProject.setPositiveButton(getResources().getString(R.string.tutup));
        spProject.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Picking a project stores its name and loads its groups. Since a Spinner also
                // reports its initial selection, the first project's groups load as soon as the
                // adapter is set.
                strProject = projects.get(i).getName();
                loadAllGroup(String.valueOf(projects.get(i).getId()));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    private void loadAllGroup(String idProject) {
        // Hides the group views while a new project's groups load, so a previous project's groups
        // are not shown against it.
        showGroupViews(View.GONE);
        apiInterface.getAllGroupByProject(idProject).enqueue(new Callback<DTOList<Group>>() {
            @Override
            public void onResponse(Call<DTOList<Group>> call, Response<DTOList<Group>> response) {
                // Starts empty, so a bad response leads to showGroups with no groups and its "no
                // groups" toast.
                List<Group> received = new ArrayList<>();
                if (response.body() != null && response.body().getStatusCode() == 200) {
                    received.addAll(response.body().getSuccess());
                    AsyncTask.execute(() -> {
                        // The project id arrives as a string and is parsed back to an int to scope
                        // the cached groups. Old groups for this project and user are replaced.
                        for (Group group : groupDAO.getGroup(Integer.valueOf(idProject), personnelId())) groupDAO.delete(group);
                        for (Group group : received) {
                            group.setPersonnelId(personnelId());
                            group.setProjectId(Integer.valueOf(idProject));
                            groupDAO.insert(group);
                        }
                    });
                }
                showGroups(received);
            }

            @Override
            public void onFailure(Call<DTOList<Group>> call, Throwable t) {
                Toast.makeText(CreateLaporan.this, t.getLocalizedMessage(), Toast.LENGTH_LONG).show();
                AsyncTask.execute(() -> {
                    List<Group> cached = groupDAO.getGroup(Integer.valueOf(idProject), personnelId());
                    runOnUiThread(() -> showGroups(cached));
                });
            }
        });
    }

    private void showGroups(List<Group> list) {
        groups.clear();
        groups.addAll(list);
        // With no groups, strGroup is cleared and the group views stay hidden, so the report's
        // area becomes "Project ()".
        if (groups.isEmpty()) {
            strGroup = "";
            Toast.makeText(CreateLaporan.this, "Unit Kerja Induk Tidak Memiliki Unit Kerja Binaan", Toast.LENGTH_LONG).show();
            return;
        }
        List<String> names = new ArrayList<>();
        for (Group group : groups) names.add(group.getName());
        ArrayAdapter<String> adapter = new ArrayAdapter<>(CreateLaporan.this, R.layout.spinner_item, names);
        adapter.setDropDownViewResource(R.layout.spinner_item);
        spGroup.setAdapter(adapter);
        spGroup.setTitle(getResources().getString(R.string.pilihGroup));
        spGroup.setPositiveButton(getResources().getString(R.string.tutup));
        showGroupViews(View.VISIBLE);
        spGroup.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // strGroup changes only on selection. The spinner's own first report sets it to
                // the first group.
                strGroup = groups.get(i).getName();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    private void sendTeamResponseReport() {
        showLoading();
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        builder.addFormDataPart("category_id", String.valueOf(selectedCategory().getId()));
        builder.addFormDataPart("area_penjagaan", areaPenjagaan());
        builder.addFormDataPart("keberadaan_petugas_jaga", String.valueOf(intKeberadaanPetugas));
        builder.addFormDataPart("nama_petugas", etGuardianName.getText().toString());
        builder.addFormDataPart("penampilan", String.valueOf(intPenampilan));
        builder.addFormDataPart("kebersihan_ruangan", String.valueOf(intKebersihan));
        builder.addFormDataPart("kondisi_atm", String.valueOf(intAtm));
        builder.addFormDataPart("sikap_petugas", String.valueOf(intSikap));
        builder.addFormDataPart("aktivitas_kantor", etOfficeActivity.getText().toString());
        builder.addFormDataPart("hasil_temuan_keterangan", etDescription.getText().toString());
        builder.addFormDataPart("latitude", latitude);
        builder.addFormDataPart("longitude", longitude);
        // Only the two team-response slots, 3 and 4, are attached.
        addAttachments(builder, 3, 5);
        apiInterface.sendTeamResponseReport(builder.build()).enqueue(new Callback<DTO<CreateReportTeamResponse>>() {
            @Override
            public void onResponse(Call<DTO<CreateReportTeamResponse>> call, Response<DTO<CreateReportTeamResponse>> response) {
                hideLoading();
                btnKirimTeamResponse.setEnabled(true);
                DTO<CreateReportTeamResponse> dto = response.body();
                if (dto != null && dto.getStatusCode() == 200) {
                    Toast.makeText(CreateLaporan.this, dto.getStatusDetail(), Toast.LENGTH_LONG).show();
                    EventBus.getDefault().post(dto.getSuccess());
                    setResult(999, new Intent());
                    finish();
                } else {
                    if (dto == null) {
                        Toast.makeText(CreateLaporan.this, Parser.apiErrorParser(response.errorBody()), Toast.LENGTH_LONG).show();
                    }
                    // Passes true so that resend and save in the dialog follow the team-response
                    // path.
                    alertDialogOfflineMode(true);
                }
            }

            @Override
            public void onFailure(Call<DTO<CreateReportTeamResponse>> call, Throwable t) {
                hideLoading();
                btnKirimTeamResponse.setEnabled(true);
                alertDialogOfflineMode(true);
            }
        });
    }

    /**
     * The dialog cannot be dismissed by tapping outside. Save stores the report and schedules a
     * worker, Kirim Ulang sends the same form again, and Tutup only closes the dialog and leaves
     * the form filled.
     */
    private void alertDialogOfflineMode(boolean teamResponse) {
        new AlertDialog.Builder(this)
                .setCancelable(false)
                .setPositiveButton("Simpan ke dalam offline mode", (dialog, which) -> {
                    // A second save within 3000 ms of the last accepted one is ignored.
                    // mLastClickTime starts at 0, so the first tap always passes.
                    if (SystemClock.elapsedRealtime() - mLastClickTime < 3000) {
                        return;
                    }
                    mLastClickTime = SystemClock.elapsedRealtime();
                    if (teamResponse) new SaveReportTeamResponseToDB().execute();
                    else new SaveReportToDB64().execute();
                })
                .setNegativeButton("Kirim Ulang", (dialog, which) -> {
                    if (teamResponse) sendTeamResponseReport();
                    else uploadReport();
                })
                .setNeutralButton("Tutup", (dialog, which) -> { })
                .setTitle(getResources().getString(R.string.send_report_failed))
                .setMessage(getResources().getString(R.string.asking_offline_mode_report))
                .show();
    }

    /**
     * Posts a placeholder object on EventBus, then schedules the worker to run once a network is
     * connected. WorkManager tags each request with its worker's class name, so the cancel call
     * first drops any request already queued for this worker, leaving a single one.
     */
    private void savedOffline(Class<? extends androidx.work.ListenableWorker> worker, Object created) {
        Toast.makeText(this, "Laporan berhasil tersimpan di perangkat anda", Toast.LENGTH_LONG).show();
        EventBus.getDefault().post(created);
        Constraints constraints = new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build();
        WorkManager workManager = AppController.getWorkManager();
        workManager.cancelAllWorkByTag(worker.getName());
        workManager.enqueue(new OneTimeWorkRequest.Builder(worker).setConstraints(constraints).build());
        setResult(999, new Intent());
        finish();
    }

    /** Stores a general report and its photos (Base64 text files, one per photo) for SendReportWorker. */
    private class SaveReportToDB64 extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... voids) {
            ReportOffline report = new ReportOffline();
            report.setCategoryId(selectedCategory().getId());
            report.setSubject(txtPerihal.getText().toString());
            report.setMessage(txtKeterangan.getText().toString());
            report.setDate(strDate);
            // sendStatus 0 marks the report as not yet sent. isBase64 1 marks its attachments as
            // Base64 text files rather than image files.
            report.setSendStatus(0);
            report.setIsBase64(1);
            report.setPersonnelId(AppController.getUserProfile().getSuccess().getUser().getPersonnel().getId());
            report.setLatitude(latitude);
            report.setLongitude(longitude);
            report.setDanru_only(generalReportTo);
            // The generated row id links each attachment to this report and names its file.
            long id = reportOfflineDAO.insert(report);
            for (int i = 0; i < 3; i++) {
                if (imageBitmaps[i] != null) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    // Each filled slot is re-encoded as a JPEG at quality 80 and then as Base64
                    // with default flags. For example, report id 7, slot 2 is written under the
                    // name "7_2".
                    imageBitmaps[i].compress(Bitmap.CompressFormat.JPEG, 80, out);
                    String encoded = Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
                    ReportAttachment attachment = new ReportAttachment();
                    attachment.setAttachmentUrl(ImageUtil.writeToFile(CreateLaporan.this, id + "_" + i, encoded));
                    attachment.setReportId(id);
                    reportAttachmentDAO.insert(attachment);
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // A new, empty Success is posted as the event, since no server response exists for an
            // offline report.
            savedOffline(SendReportWorker.class, new Success());
        }
    }

    /** Stores a team-response report; its photos stay as image file uris for SendTeamResponseReportWorker. */
    private class SaveReportTeamResponseToDB extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... voids) {
            ReportTeamResponseOffline report = new ReportTeamResponseOffline();
            report.setPersonnelId(AppController.getUserProfile().getSuccess().getUser().getPersonnel().getId());
            report.setCategoryId(selectedCategory().getId());
            report.setAreaPenjagaan(areaPenjagaan());
            report.setKeberadaanPetugas(intKeberadaanPetugas);
            report.setNamaPetugas(etGuardianName.getText().toString());
            report.setPenampilan(intPenampilan);
            report.setKebersihanRuangan(intKebersihan);
            report.setKondisiAtm(intAtm);
            report.setSikapPetugas(intSikap);
            report.setAktivitasKantor(etOfficeActivity.getText().toString());
            report.setHasilTemuan(etDescription.getText().toString());
            report.setLatitude(latitude);
            report.setLongitude(longitude);
            report.setSendStatus(0);
            // Unlike the general form, the date is taken when the report is saved.
            report.setDate(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date()));
            long id = reportTeamResponseDAO.insert(report);
            for (int i = 3; i < 5; i++) {
                if (imagePaths[i] != null) {
                    ReportTeamResponseAttachment attachment = new ReportTeamResponseAttachment();
                    // The stored uri points to the captured file itself, not to the watermarked
                    // bitmap.
                    attachment.setAttachmentUrl(Uri.fromFile(new File(imagePaths[i])).toString());
                    attachment.setReportId(id);
                    reportTeamResponseAttachmentDAO.insert(attachment);
                    // Taken out of imagePathList so that onDestroy does not delete a file the
                    // worker will still read.
                    imagePathList.remove(imagePaths[i]);
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            savedOffline(SendTeamResponseReportWorker.class, new CreateReportTeamResponse());
        }
    }

    private void openCamera(int request) {
        Intent intent = new Intent(this, CameraActivity.class);
        // The request code is sent both as an extra and as the activity request code.
        intent.putExtra("requestCode", request);
        startActivityForResult(intent, request);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Finds the slot for the request code. A code not in REQUESTS, or a result other than
        // RESULT_OK, returns without doing anything.
        int slot = -1;
        for (int i = 0; i < REQUESTS.length; i++) {
            if (REQUESTS[i] == requestCode) slot = i;
        }
        if (resultCode != RESULT_OK || slot < 0) {
            return;
        }
        String imagePath = intent.getStringExtra("data");
        // Recorded before the preview, so a rejected shot's file is also deleted in onDestroy.
        imagePathList.add(imagePath);
        int index = slot;
        new CameraPreview(this).showPreviewDialog(imagePath, accepted -> {
            if (!accepted) {
                // Rejecting the preview opens the camera again for the same slot. The photo
                // already in that slot stays until a new one is accepted.
                openCamera(requestCode);
                return;
            }
            List<String> watermark = new ArrayList<>();
            // The watermark is a single line with the current date and time in dd-MM-yyyy HH:mm.
            watermark.add(new SimpleDateFormat("dd-MM-yyyy HH:mm", Locale.getDefault()).format(new Date()));
            // An accepted photo replaces whatever bitmap and path the slot held before.
            imageBitmaps[index] = addWatermark(ImageUtil.getBitmapFromFile(imagePath), watermark);
            imagePaths[index] = imagePath;
            Glide.with(this).load(new File(imagePath)).asBitmap().override(180, 180).into(imageButtons[index]);
        });
    }

    private Bitmap addWatermark(Bitmap src, List<String> watermark) {
        // Both values use integer division on the width. For a 1040 px wide photo, textSize is
        // max(20, 20) = 20 and radius is 10 − 1 = 9; for 3120 px, textSize is 60 and radius is 10
        // − 5 = 5.
        int textSize = Math.max(src.getWidth() / 52, 20);
        int radius = 10 - (src.getWidth() / 624);
        List<WatermarkText> texts = new ArrayList<>();
        float posy = 0;
        for (String s : watermark) {
            // Lines start at relative Y 0.9 and each following line sits 0.03 lower. The shadow is
            // black and the text white, so the text stays readable on any background.
            texts.add(new WatermarkText(s).setPositionX(0.08).setPositionY(0.9 + posy).setTextColor(Color.WHITE)
                    .setTextShadow(radius, radius, radius, Color.BLACK).setTextAlpha(255).setTextSize(textSize)
                    .setTextStyle(Paint.Style.FILL));
            posy += 0.03;
        }
        return WatermarkBuilder.create(this, src).loadWatermarkTexts(texts).getWatermark().getOutputImage();
    }

    private File createTempFile(Bitmap bitmap) {
        // Named from System.nanoTime in the app's external pictures folder, so repeated sends do
        // not overwrite one another's files.
        File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), System.nanoTime() + "_image.jpeg");
        try (FileOutputStream fos = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    @Override
    protected void onDestroy() {
        // Deletes every temporary upload file and every captured photo still listed, whether or
        // not the report was sent.
        for (File file : tempFiles) {
            ImageUtil.deleteImageFile(file);
        }
        for (String path : imagePathList) {
            ImageUtil.deleteImageFile(new File(path));
        }
        super.onDestroy();
    }
}
