/*
 * Runs a form screen that collects an instruction (start and end dates, subject, message,
 * category, feedback flag, recipients and up to three watermarked photos) and posts it as one
 * multipart request. onCreate wires the views, starts the category download and picks one of three
 * recipient sources: a single member passed in the launching intent, a project → group → member
 * cascade for users whose personnel record has an RO user, or the caller's own group members. Each
 * of the three image slots is filled by a camera or gallery activity result and kept as a Bitmap
 * field. The send handler reads those bitmaps, the selection maps and the all-project and
 * all-group flags, and uploadMultiFile turns them into form parts.
 */
package com.calvito.calvito.Instruksi.Activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.beloo.widget.chipslayoutmanager.util.log.Log;
import com.bumptech.glide.Glide;
import com.github.dhaval2404.imagepicker.ImagePicker;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.labters.lottiealertdialoglibrary.DialogTypes;
import com.labters.lottiealertdialoglibrary.LottieAlertDialog;
import com.calvito.calvito.ApiService.APIClient;
import com.calvito.calvito.ApiService.APIInterfacesRest;
import com.calvito.calvito.Application.AppController;
import com.calvito.calvito.Instruksi.Adapter.MultiSelectionSpinner;
import com.calvito.calvito.Laporan.Activity.CreateLaporan;
import com.calvito.calvito.ModelService.Attendence.AttendenceService.Group;
import com.calvito.calvito.ModelService.Instruksi.CreateInstruction.CreateInstruction;
import com.calvito.calvito.ModelService.Instruksi.ListInstruksiCategory.InstructionCategory;
import com.calvito.calvito.ModelService.Instruksi.ListInstruksiCategory.ListInstruksiCategory;
import com.calvito.calvito.ModelService.Regu.ListRegu.ListRegu;
import com.calvito.calvito.ModelService.Regu.ListRegu.MyGroupMember;
import com.calvito.calvito.ModelService.Regu.ListRegu.Project;
import com.calvito.calvito.ModelService.Report.ListReport.TeamResponse.DTOList.DTOList;
import com.calvito.calvito.R;
import com.calvito.calvito.Regu.Activity.ReguMapsActivity;
import com.calvito.calvito.Utility.ImageUtil;
import com.calvito.calvito.Utility.Parser;
import com.calvito.calvito.Utility.Tools;
import com.calvito.calvito.Utility.camera.CameraActivity;
import com.calvito.calvito.Utility.camera.CameraPreview;
import com.calvito.calvito.Utility.camera.CameraPreviewListener;
import com.squareup.picasso.Picasso;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import id.zelory.compressor.Compressor;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import spencerstudios.com.ezdialoglib.EZDialog;

/**
 * Every network callback here runs on the UI thread and writes fields that the send button's
 * validation reads later. Submitting only works once the category list has loaded, and once
 * recipients are chosen or an "all" option is picked.
 */
public class CreateInstruksi extends AppCompatActivity {

    private BottomSheetDialog mBottomSheetDialog;
    private BottomSheetBehavior mBehavior;
    Spinner spinner;
    MultiSelectionSpinner spinner2;
    LinearLayout llInstruksi;
    EditText txtTanggal;
    EditText txtTanggal2;
    EditText txtPerihal;
    EditText txtKeterangan;
    /**
     * Holds the id of the group last picked in the RO group spinner. It is static, so it is shared
     * by every instance of this activity.
     */
    private static int intGroupId;
    private ImageButton img1;
    private ImageButton img2;
    private ImageButton img3;
    /**
     * Maps a category name to its id. It is rebuilt from scratch on each category response.
     */
    HashMap<String, Integer> lstKategori;
    /**
     * Maps the display name of a recipient to the id that is sent as personnels[]. The "Semua"
     * entry maps to 0. If two members have the same complete name, the later put replaces the
     * earlier id.
     */
    HashMap<String, Integer> lstOrang;
    ListInstruksiCategory kategori;
    android.widget.ArrayAdapter<String> spinnerArrayAdapter;
    ListRegu lstRegu;

    CreateInstruction createReport;
    Button btnKirim;
    CheckBox chkFeedback;
    LottieAlertDialog progressDialog;
    private View bottom_sheet;
    Bitmap imageBitmap1;
    Bitmap imageBitmap2;
    Bitmap imageBitmap3;
    //requestcode kamera & file
    public static int CAMERA1_REQUEST = 101;
    public static int CAMERA2_REQUEST = 102;
    public static int CAMERA3_REQUEST = 103;
    /**
     * Each folder code equals its camera code plus 3 (101→104, 102→105, 103→106).
     * showBottomSheetDialog relies on this to start the gallery picker with data + 3.
     */
    public static int FOLDER1_REQUEST = 104;
    public static int FOLDER2_REQUEST = 105;
    public static int FOLDER3_REQUEST = 106;

    /**
     * Temporary JPEG files written from the slot bitmaps just before upload, one per filled slot.
     */
    File file1, file2, file3;
    APIInterfacesRest apiInterface;
    View llroLayout;
    /**
     * ALL_PROJECT and ALL_GROUP stay -1 until their lists load. After that they hold the index of
     * the appended "all" entry, which is always the list size (for example 3 when the server
     * returns 3 projects).
     */
    private int ALL_PROJECT = -1;
    private int ALL_GROUP = -1;
    /**
     * Id of the project last picked in the RO spinner. It is sent as all_groups_by_project_id when
     * the all-group entry is chosen.
     */
    private int selectedProject = 0;
    /**
     * These flags replace an explicit recipient pick in validation: when either is true, an empty
     * member selection is accepted.
     */
    private boolean isAllProject = false;
    private boolean isAllGroup = false;
    TextView tvLabelGroup;
    String tanggal1 = "";
    String tanggal2 = "";
    SearchableSpinner spProject;
    SearchableSpinner spGroup;

    /**
     * Both maps key spinner positions to model objects. The final "all" position holds an empty
     * placeholder object rather than a server record.
     */
    HashMap<Integer, Project> projectHashMap = new HashMap<>();
    HashMap<Integer, Group> groupHashMap = new HashMap<>();
    /**
     * Maps a category spinner position to its category. Validation and upload both look up the
     * spinner's selected position here, so a missing entry means no category is chosen.
     */
    private HashMap<Integer, InstructionCategory> instructionCategoryHashMap = new HashMap<>();
    private MyGroupMember member;
    List<String> projects = new ArrayList<>();
    List<String> groups = new ArrayList<>();
    TextView tvlabelPenerima;
    private android.widget.ArrayAdapter<String>
            spinnerArrayProjectAdapter, spinnerArrayGroupAdapter;
    /**
     * Set when the chosen group has no members, apart from the "Semua" entry logic. The send
     * handler then adds an error.
     */
    private boolean noReceiver = false;
    /**
     * Reset to zero and recounted from the three bitmap fields on every send click.
     */
    private int totalImageAttachment;
    /**
     * Collects every path returned by the camera, accepted or not, so that onDestroy can delete
     * them.
     */
    private List<String> imagePathList = new ArrayList<>();
    /**
     * Collects only the camera paths the user accepted in the preview. They are deleted separately
     * in onDestroy.
     */
    private List<String> imagesFromCamera = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_instruksi);
        // A MyGroupMember passed under "data" fixes the recipient to that one person. Further
        // down, this is checked before the RO branch.
        member = getIntent().getParcelableExtra("data");
        spinner = findViewById(R.id.spinner);
        spinner2 = findViewById(R.id.spinner2);
        img1 = findViewById(R.id.img1);
        img2 = findViewById(R.id.img2);
        img3 = findViewById(R.id.img3);
        chkFeedback = findViewById(R.id.feedback);
        btnKirim = findViewById(R.id.btnKirim);
        bottom_sheet = findViewById(R.id.bottom_sheet);
        mBehavior = BottomSheetBehavior.from(bottom_sheet);
        llInstruksi = findViewById(R.id.llInstruksi);
        tvlabelPenerima = findViewById(R.id.labelPenerima);
        long timeInMillis = (Calendar.getInstance()).getTimeInMillis();
        txtTanggal = (EditText) findViewById(R.id.txtTanggal);
        txtTanggal.setTag("tanggal1");
        txtTanggal2 = (EditText) findViewById(R.id.txtTanggal2);
        txtTanggal2.setTag("tanggal2");
        txtPerihal = findViewById(R.id.txtPerihal);
        txtKeterangan = findViewById(R.id.txtKeterangan);
        // The fields show the Calvito3 format, while tanggal1 and tanggal2 keep the Calvito2
        // format that is actually sent. Both start at today's date.
        txtTanggal.setText(Tools.getFormattedDateCalvito3(timeInMillis));
        txtTanggal2.setText(Tools.getFormattedDateCalvito3(timeInMillis));
        tanggal1 = Tools.getFormattedDateCalvito2(timeInMillis);
        tanggal2 = Tools.getFormattedDateCalvito2(timeInMillis);
        txtTanggal.setOnClickListener(view -> CreateInstruksi.this.dialogDatePickerLight(txtTanggal));
        txtTanggal2.setOnClickListener(view -> CreateInstruksi.this.dialogDatePickerLight(txtTanggal2));

        // Builds one message from every failed check, so the user sees all missing inputs at once
        // instead of one at a time.
        btnKirim.setOnClickListener(view -> {
            // Disabled right away to block double sends. It is re-enabled by the OK button on
            // either error dialog, or by both upload callbacks.
            btnKirim.setEnabled(false);
            totalImageAttachment = 0;
            StringBuilder strError = new StringBuilder();
            if (txtTanggal.getText().toString().equalsIgnoreCase("")) {
                strError.append("Masukan tanggal mulai  \n");
            }
            if (txtTanggal2.getText().toString().equalsIgnoreCase("")) {
                strError.append("Masukan tanggal berakhir \n");
            }
            if (txtPerihal.getText().toString().equalsIgnoreCase("")) {
                strError.append("Masukan Perihal \n");
            }
            if (txtKeterangan.getText().toString().equalsIgnoreCase("")) {
                strError.append("Masukan Keterangan \n");
            }
            // Before the categories arrive, the selected position is invalid (-1) or missing from
            // the map, so this check also catches "not loaded yet".
            if (instructionCategoryHashMap.get(spinner.getSelectedItemPosition()) == null) {
                strError.append("Masukan Kategori \n");
            }

            // The "all" choice counts as a recipient. With all project or all group chosen, an
            // empty member selection is accepted.
            if (spinner2.getSelectedStrings().size() < 1
                    && !isAllGroup && !isAllProject) {
                strError.append("Masukan nama penerima  \n");

            }

            // Counts the filled image slots. A bitmap stays null if decoding failed or the slot
            // was never used.
            if (imageBitmap1 != null) {
                totalImageAttachment++;
            }
            if (imageBitmap2 != null) {
                totalImageAttachment++;
            }
            if (imageBitmap3 != null) {
                totalImageAttachment++;
            }

            if (noReceiver) {
                strError.append(getResources().getString(R.string.group_tidak_memiliki_anggota));
            }

            // Any appended message makes the length greater than 1, so this is true exactly when
            // at least one check failed.
            if (strError.toString().length() > 1) {
                new EZDialog.Builder(this)
                        .setTitle(getResources().getString(R.string.data_tidak_lengkap))
                        .setMessage(strError.toString())
                        .setPositiveBtnText("OK")
                        .setHeaderColor(Color.parseColor("#ff0000"))
                        .setCancelableOnTouchOutside(false)
                        .OnPositiveClicked(() -> btnKirim.setEnabled(true))
                        .build();
            } else if (totalImageAttachment == 0) {
                // When there are no photos, the form is sent anyway only if either of these two
                // string resources equals "pkss", ignoring case. Otherwise a dialog demands at
                // least one attachment and re-enables the button.
                if ("pkss".equalsIgnoreCase(getResources().getString(R.string.septimpti_type)) ||
                        "PKSS".equalsIgnoreCase(getResources().getString(R.string.polisi))) {
                    uploadMultiFile();
                } else {
                    new EZDialog.Builder(this)
                            .setTitle(getResources().getString(R.string.data_tidak_lengkap))
                            .setMessage(getResources().getString(R.string.minimal_1_attachment))
                            .setPositiveBtnText("OK")
                            .setHeaderColor(Color.parseColor("#ff0000"))
                            .setCancelableOnTouchOutside(false)
                            .OnPositiveClicked(() -> btnKirim.setEnabled(true))
                            .build();
                }
            } else {
                uploadMultiFile();
            }

        });
        // Runs asynchronously. Until it returns, the category spinner has no adapter and
        // validation reports the category as missing.
        getInstruktionCategory();

        //a single receiver was passed in, so the receiver list is fixed
        if (member != null) {
            // The recipient list is fixed: it holds just the passed member, selected at index 0,
            // with the spinner disabled so it can't be changed. The RO selector is hidden.
            spinner2.setEnabled(false);
            ArrayList<String> list = new ArrayList<String>();
            lstOrang = new HashMap<String, Integer>();
            list.add(member.getCompleteName());
            lstOrang.put(member.getCompleteName(), member.getId());
            spinner2.setItems(list);
            spinner2.setSelection(0);
            llroLayout = findViewById(R.id.roSelector);
            llroLayout.setVisibility(View.GONE);
        } else {
            // A non-null RO user on the profile switches to the project/group cascade. Otherwise
            // the recipients are the caller's own group members, loaded by getRegu.
            if (AppController.getUserProfile().getSuccess().getUser().getPersonnel().getRoUser() != null) {
                initComponentRO();
            } else {
                llroLayout = findViewById(R.id.roSelector);
                llroLayout.setVisibility(View.GONE);
                getRegu();
            }
        }

        initToolbar();
        // Each slot passes its camera request code. The bottom sheet derives the gallery code from
        // it.
        img1.setOnClickListener(view -> showBottomSheetDialog(CAMERA1_REQUEST));
        img2.setOnClickListener(view -> showBottomSheetDialog(CAMERA2_REQUEST));
        img3.setOnClickListener(view -> showBottomSheetDialog(CAMERA3_REQUEST));


    }

    /**
     * Hides the instruction form until a project and group are chosen. loadAllGroup shows it again
     * once the groups load.
     */
    private void initComponentRO() {
        llroLayout = findViewById(R.id.roSelector);
        spProject = findViewById(R.id.spProject);
        spGroup = findViewById(R.id.spGroup);
        tvLabelGroup = findViewById(R.id.labelGroup);
        //disable instruksi form
        llInstruksi.setVisibility(View.GONE);
        llroLayout.setVisibility(View.VISIBLE);
        loadProject();
    }

    /**
     * Fills the project spinner with the server's projects and appends one "all projects" entry at
     * index listProject.size(). Picking a real project loads its groups. Picking the last entry
     * hides the group and recipient widgets and sets isAllProject.
     */
    private void loadProject() {
        apiInterface = APIClient.getClientWithApi(AppController.getUserProfile().getSuccess().getToken()).create(APIInterfacesRest.class);
        Call<DTOList<Project>> call = apiInterface.getAllProjectRO();
        call.enqueue(new Callback<DTOList<Project>>() {
            @Override
            public void onResponse(Call<DTOList<Project>> call, Response<DTOList<Project>> response) {
                Log.e(CreateLaporan.class.getSimpleName(), "onRespone");
                Log.e(CreateLaporan.class.getSimpleName(), String.valueOf(response.code()));
                // Only a non-null body with status 200 fills the spinner. Other responses and
                // failures only log, which leaves the spinner empty.
                if (response.body() != null && (response.body().getStatusCode() == 200)) {
                    Log.e(CreateLaporan.class.getSimpleName(), "status = 200");
                    List<Project> listProject = response.body().getSuccess();
                    for (int i = 0; i < listProject.size(); i++) {
                        projects.add(listProject.get(i).getName());
                        projectHashMap.put(i, listProject.get(i));
                        Log.e(CreateLaporan.class.getSimpleName(), listProject.get(i).getName());

                    }
                    //add project "semua project"
                    projects.add(getResources().getString(R.string.semua_project));
                    // For example, with 3 projects, positions 0 to 2 map to them and position 3 is
                    // the "all" entry backed by an empty Project.
                    ALL_PROJECT = listProject.size();
                    projectHashMap.put(listProject.size(), new Project());

                    Log.e(CreateLaporan.class.getSimpleName(), String.valueOf(projects.size()));
                    spinnerArrayProjectAdapter = new ArrayAdapter<String>(CreateInstruksi.this, R.layout.spinner_item, projects);
                    spinnerArrayProjectAdapter.setDropDownViewResource(R.layout.spinner_item);
                    spProject.setAdapter(spinnerArrayProjectAdapter);
                    spProject.setTitle(getResources().getString(R.string.pilihProject));
                    spProject.setPositiveButton(getResources().getString(R.string.tutup));
                    spProject.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            // Compares against the size captured from this response, so the last
                            // position always means "all projects".
                            if (position != listProject.size()) {
                                Log.e(CreateLaporan.class.getSimpleName(), String.valueOf(position));

                                loadAllGroup(projectHashMap.get(position).getId());
                                selectedProject = projectHashMap.get(position).getId();
                                isAllProject = false;
                            } else {
                                isAllProject = true;
                                spGroup.setVisibility(View.GONE);
                                spinner2.setVisibility(View.GONE);
                                tvlabelPenerima.setVisibility(View.GONE);
                                tvLabelGroup.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {
                            // When nothing is selected, this falls back to the first project.
                            loadAllGroup(projectHashMap.get(0).getId());
                            selectedProject = projectHashMap.get(0).getId();
                        }
                    });

                }
            }

            @Override
            public void onFailure(Call<DTOList<Project>> call, Throwable t) {
                Log.e(ReguMapsActivity.class.getSimpleName(), t.getLocalizedMessage());
                Log.e(ReguMapsActivity.class.getSimpleName(), "onFailure");

            }
        });

    }

    /**
     * Shows a blocking loading dialog and hides the group spinner, label and form while the groups
     * load. On success it shows them again with an appended "all group" entry. On failure it keeps
     * them hidden and shows the error text.
     */
    private void loadAllGroup(Integer projectId) {
        progressDialog = new LottieAlertDialog.Builder(this, DialogTypes.TYPE_LOADING)
                .setTitle(getResources().getString(R.string.loading))
                .setDescription(getResources().getString(R.string.menunggu))
                .build();
        progressDialog.setCancelable(false);
        progressDialog.show();
        // Hiding these first keeps stale groups from an earlier project from being used while the
        // request runs.
        spGroup.setVisibility(View.GONE);
        llInstruksi.setVisibility(View.GONE);
        tvLabelGroup.setVisibility(View.GONE);
        apiInterface = APIClient.getClientWithApi(AppController.getUserProfile().getSuccess().getToken()).create(APIInterfacesRest.class);
        Call<DTOList<Group>> call = apiInterface.getAllGroupByProject(String.valueOf(projectId));
        call.enqueue(new Callback<DTOList<Group>>() {
            @Override
            public void onResponse(Call<DTOList<Group>> call, Response<DTOList<Group>> response) {
                progressDialog.dismiss();
                if (response.body() != null && response.body().getStatusCode() == 200) {
                    // Only the name list is cleared. The map entries at indices 0..n are
                    // overwritten by this response.
                    groups.clear();
                    final List<Group> listGroup = response.body().getSuccess();
                    for (int i = 0; i < listGroup.size(); i++) {
                        groups.add(listGroup.get(i).getName());

                        groupHashMap.put(i, listGroup.get(i));
                    }
                    //add "all group" option
                    groups.add(getResources().getString(R.string.all_group));
                    // The "all" entry sits at index listGroup.size(), the same value that is
                    // stored in ALL_GROUP.
                    groupHashMap.put(listGroup.size(), new Group());

                    ALL_GROUP = listGroup.size();
                    if (groups.size() > 0) {
                        spinnerArrayGroupAdapter = new ArrayAdapter<String>(CreateInstruksi.this, R.layout.spinner_item, groups);
                        spinnerArrayGroupAdapter.setDropDownViewResource(R.layout.spinner_item);
                        spGroup.setAdapter(spinnerArrayGroupAdapter);
                        spGroup.setTitle(getResources().getString(R.string.pilihGroup));
                        spGroup.setPositiveButton(getResources().getString(R.string.tutup));
                        spGroup.setVisibility(View.VISIBLE);
                        llInstruksi.setVisibility(View.VISIBLE);
                        tvLabelGroup.setVisibility(View.VISIBLE);
                        spGroup.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                android.util.Log.e(CreateLaporan.class.getSimpleName(), String.valueOf(position));
                                // A real group records its id and loads its members. The last
                                // entry sets isAllGroup and hides the member picker.
                                if (position != listGroup.size()) {
                                    intGroupId = groupHashMap.get(position).getId();
                                    getDataByGroupId(groupHashMap.get(position).getId());
                                    isAllGroup = false;
                                } else {
                                    isAllGroup = true;
                                    spinner2.setVisibility(View.GONE);
                                    tvlabelPenerima.setVisibility(View.GONE);
                                }


                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {
                                // When nothing is selected, this falls back to the first group.
                                intGroupId = groupHashMap.get(0).getId();
                                getDataByGroupId(groupHashMap.get(0).getId());
                            }
                        });
                    } else {
                        Toast.makeText(CreateInstruksi.this, "Unit Kerja Induk Tidak Memiliki Unit Kerja Binaan", Toast.LENGTH_LONG).show();
                        spGroup.setVisibility(View.GONE);
                        llInstruksi.setVisibility(View.GONE);
                        tvLabelGroup.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(Call<DTOList<Group>> call, Throwable t) {
                progressDialog.dismiss();
                t.printStackTrace();
                Toast.makeText(CreateInstruksi.this, t.getLocalizedMessage(), Toast.LENGTH_LONG).show();
                spGroup.setVisibility(View.GONE);
                llInstruksi.setVisibility(View.GONE);
                tvLabelGroup.setVisibility(View.GONE);

            }
        });
    }

    /**
     * Loads the members of one group into the multi-select recipient spinner, leaving out the
     * signed-in user. It sets noReceiver when the list ends up empty, which makes validation
     * reject the form.
     */
    private void getDataByGroupId(Integer groupId) {
        progressDialog = new LottieAlertDialog.Builder(this, DialogTypes.TYPE_LOADING)
                .setTitle(getResources().getString(R.string.loading))
                .setDescription(getResources().getString(R.string.menunggu))
                .build();
        progressDialog.setCancelable(false);
        progressDialog.show();
        apiInterface = APIClient.getClientWithApi(AppController.getUserProfile().getSuccess().getToken()).create(APIInterfacesRest.class);
        Call<ListRegu> call = apiInterface.getListReguByGroupId(groupId);
        call.enqueue(new Callback<ListRegu>() {
            @Override
            public void onResponse(Call<ListRegu> call, Response<ListRegu> response) {
                progressDialog.dismiss();
                lstRegu = response.body();
                if (lstRegu != null) {
                    if (lstRegu.getStatusCode().toString().equalsIgnoreCase("200")) {
                        ArrayList<String> list = new ArrayList<String>();
                        lstOrang = new HashMap<String, Integer>();

                        // "Semua" (id 0) is offered only when the group has at least one member. A
                        // group whose only member is the caller therefore shows just ["Semua"] and
                        // is not treated as empty.
                        if (lstRegu.getSuccess().getMyGroupMembers().size() > 0) {
                            list.add("Semua");
                            lstOrang.put("Semua", 0);
                        }


                        for (int i = 0; i < lstRegu.getSuccess().getMyGroupMembers().size(); i++) {

                            // Skips the member whose user id equals the signed-in user's id, so
                            // the sender can't pick themselves.
                            if (!lstRegu.getSuccess().getMyGroupMembers().get(i).getUser().getId().equals(AppController.getUserProfile().getSuccess().getUser().getId())) {
                                list.add(lstRegu.getSuccess().getMyGroupMembers().get(i).getCompleteName());
                                lstOrang.put(lstRegu.getSuccess().getMyGroupMembers().get(i).getCompleteName(), lstRegu.getSuccess().getMyGroupMembers().get(i).getId());
                            }

                        }
                        spinnerArrayGroupAdapter = new ArrayAdapter<String>(CreateInstruksi.this, R.layout.spinner_item, list);
                        spinnerArrayGroupAdapter.setDropDownViewResource(R.layout.spinner_item);
                        spinner2.setVisibility(View.VISIBLE);
                        tvlabelPenerima.setVisibility(View.VISIBLE);
                        try {
                            // clearSelection makes the user choose again after switching groups.
                            // Selections from the previous group do not carry over.
                            if (list.size() > 0) {
                                spinner2.setItems(list);
                                spinner2.setActivated(true);
                                spinner2.setEnabled(true);
                                noReceiver = false;
                                spinner2.clearSelection();
                            } else {
                                // This placeholder is shown with the spinner disabled. The cleared
                                // lstOrang means no id could be sent for it anyway.
                                list.add("Unit kerja binaan tidak memiliki anggota");
                                lstOrang.clear();
                                spinner2.setItems(list);
                                spinner2.setActivated(false);
                                spinner2.setEnabled(false);
                                noReceiver = true;
                            }
                        } catch (Exception e) {

                        }
                    }
                } else {
                    // A null body means an HTTP error. A toast is built from the error body, and
                    // if parsing or reading throws, a second toast is tried instead.
                    try {
                        new JSONObject(response.errorBody().string());
                        Toast.makeText(CreateInstruksi.this, "Login Failed ,  " + response.errorBody().string(), Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        try {
                            Toast.makeText(CreateInstruksi.this, "Login Failed, " + response.errorBody().string(), Toast.LENGTH_LONG).show();
                        } catch (IOException e1) {
                            e1.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ListRegu> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(CreateInstruksi.this, "Maaf koneksi bermasalah", Toast.LENGTH_LONG).show();
                // Log error here since request failed
                call.cancel();
            }
        });
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes the screen without a result.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("BUAT INSTRUKSI");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Opens a date picker that starts at today and can't go earlier. It writes the display format
     * into the field and the send format into tanggal1 or tanggal2, chosen by the field's tag.
     */
    private void dialogDatePickerLight(final EditText txt) {
        Calendar cur_calender = Calendar.getInstance();
        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(
                (view, year, monthOfYear, dayOfMonth) -> {
                    Calendar c = Calendar.getInstance();
                    c.set(Calendar.YEAR, year);
                    c.set(Calendar.MONTH, monthOfYear);
                    c.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                    long time = c.getTimeInMillis();
                    txt.setText(Tools.getFormattedDateCalvito3(time));
                    // The tags set in onCreate ("tanggal1" and "tanggal2") decide which backing
                    // date string this picker updates.
                    if (txt.getTag().toString().equalsIgnoreCase("tanggal1")) {
                        tanggal1 = Tools.getFormattedDateCalvito2(time);
                    }

                    if (txt.getTag().toString().equalsIgnoreCase("tanggal2")) {
                        tanggal2 = Tools.getFormattedDateCalvito2(time);
                    }

                }, cur_calender.get(Calendar.YEAR), cur_calender.get(Calendar.MONTH), cur_calender.get(Calendar.DAY_OF_MONTH)

        );
        //set dark light
        datePickerDialog.setThemeDark(false);
        datePickerDialog.setAccentColor(getResources().getColor(R.color.colorfontsiapblue));
        // Past dates can't be picked, so both dates are today or later. Nothing here checks that
        // the end date is after the start date.
        datePickerDialog.setMinDate(cur_calender);
        datePickerDialog.show(getSupportFragmentManager(), "Datepickerdialog");
    }

    /**
     * Shows a modal sheet with camera and gallery buttons for one image slot. The data argument is
     * that slot's camera request code.
     */
    private void showBottomSheetDialog(final int data) {
        // Collapses the persistent bottom sheet from the layout if it is open, before showing the
        // modal one.
        if (mBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            mBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
        View view = getLayoutInflater().inflate(R.layout.pickimageblue, null);

        ((ImageView) view.findViewById(R.id.btnCamera)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CreateInstruksi.this.openCamera(data);
                //dismiss
                mBottomSheetDialog.dismiss();
            }
        });

        ((ImageView) view.findViewById(R.id.btnFolder)).setOnClickListener(new View.OnClickListener() {
            // Example: the first slot passes 101, so the gallery result comes back as 104
            // (FOLDER1_REQUEST) and fills imageBitmap1.
            @Override
            public void onClick(View view) {

                // gallery results come back with the matching FOLDER request code
                ImagePicker.Companion.with(CreateInstruksi.this)
                        .galleryOnly()
                        .start(data + 3);
                mBottomSheetDialog.dismiss();

            }
        });


        // A new dialog is built on every call. Both button listeners read this field when clicked,
        // so it must be set before the user can tap.
        mBottomSheetDialog = new BottomSheetDialog(this);
        mBottomSheetDialog.setContentView(view);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mBottomSheetDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }


        mBottomSheetDialog.show();
        // Clearing the field on dismiss drops the reference, so each call starts from a new
        // dialog.
        mBottomSheetDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mBottomSheetDialog = null;
            }
        });
    }


    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // The watermark text is the time the result arrived, in dd-MM-yyyy HH:mm format. It is
            // shared by the slot being filled.
            List<String> watermarkTextList = new ArrayList<>();
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm", Locale.getDefault());
            String date = sdf.format(new Date());
            watermarkTextList.add(date);

            if (requestCode == CAMERA1_REQUEST) {


                try {
                    // The camera activity returns the file path of the photo in the "data" extra.
                    // It is recorded for deletion before the user accepts or rejects it.
                    String extras = data.getStringExtra("data");
                    imagePathList.add(extras);
                    CameraPreview preview = new CameraPreview(this);
                    preview.showPreviewDialog(extras, new CameraPreviewListener() {
                        @Override
                        public void CameraPreviewCallback(boolean accepted) {
                            // On accept, the file is decoded, marked for deletion, watermarked and
                            // previewed. If decoding fails, the bitmap stays null and the slot
                            // does not count as an attachment.
                            if (accepted) {
                                try {
                                    imageBitmap1 = ImageUtil.getBitmapFromFile(extras);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                //adding image path and delete
                                imagesFromCamera.add(extras);

                                // The watermark is applied to the bitmap that will be uploaded.
                                // The preview below loads the file itself.
                                try {
                                    imageBitmap1 = ImageUtil.addWatermark(CreateInstruksi.this,
                                            imageBitmap1,
                                            watermarkTextList);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                //show preview
                                Glide.with(CreateInstruksi.this)
                                        .load(new File(extras))
                                        .asBitmap()
                                        .into(img1);

                            } else {
                                // Rejecting the preview reopens the camera with the same code, so
                                // the retake goes back into the same slot.
                                CreateInstruksi.this.openCamera(requestCode);
                            }

                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Same flow as slot 1, writing imageBitmap2 and previewing in img2.
            if (requestCode == CAMERA2_REQUEST) {


                try {
                    String extras = data.getStringExtra("data");
                    imagePathList.add(extras);
                    CameraPreview preview = new CameraPreview(this);
                    preview.showPreviewDialog(extras, new CameraPreviewListener() {
                        @Override
                        public void CameraPreviewCallback(boolean accepted) {
                            if (accepted) {
                                try {
                                    imageBitmap2 = ImageUtil.getBitmapFromFile(extras);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                //adding image path and delete
                                imagesFromCamera.add(extras);

                                try {
                                    imageBitmap2 = ImageUtil.addWatermark(CreateInstruksi.this,
                                            imageBitmap2,
                                            watermarkTextList);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                //show preview
                                Glide.with(CreateInstruksi.this)
                                        .load(new File(extras))
                                        .asBitmap()
                                        .into(img2);
                            } else {
                                CreateInstruksi.this.openCamera(requestCode);
                            }
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            // Same flow as slot 1, writing imageBitmap3 and previewing in img3.
            if (requestCode == CAMERA3_REQUEST) {

                try {
                    String extras = data.getStringExtra("data");
                    imagePathList.add(extras);
                    CameraPreview preview = new CameraPreview(this);
                    preview.showPreviewDialog(extras, new CameraPreviewListener() {
                        @Override
                        public void CameraPreviewCallback(boolean accepted) {
                            if (accepted) {
                                try {
                                    imageBitmap3 = ImageUtil.getBitmapFromFile(extras);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                //adding image path and delete
                                imagesFromCamera.add(extras);

                                try {
                                    imageBitmap3 = ImageUtil.addWatermark(CreateInstruksi.this,
                                            imageBitmap3,
                                            watermarkTextList);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                //show preview
                                Glide.with(CreateInstruksi.this)
                                        .load(new File(extras))
                                        .asBitmap()
                                        .into(img3);
                            } else {
                                CreateInstruksi.this.openCamera(requestCode);
                            }
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            // Gallery picks skip the preview. The full bitmap is read from the content URI and
            // watermarked, and an IOException leaves the slot unchanged.
            if (requestCode == FOLDER1_REQUEST) {
                try {
                    imageBitmap1 = MediaStore.Images.Media.getBitmap(this.getContentResolver(), data.getData());
                    imageBitmap1 = ImageUtil.addWatermark(CreateInstruksi.this,
                            imageBitmap1,
                            watermarkTextList);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // The 180×180 thumbnail is loaded from the original URI, so it shows the image
                // without the watermark.
                Picasso.get().load(data.getData())
                        .resize(180, 180)
                        .placeholder(R.drawable.photo_camera).into(img1);
            } else if (requestCode == FOLDER2_REQUEST) {

                try {
                    imageBitmap2 = MediaStore.Images.Media.getBitmap(this.getContentResolver(), data.getData());
                    imageBitmap2 = ImageUtil.addWatermark(CreateInstruksi.this,
                            imageBitmap2,
                            watermarkTextList);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                Picasso.get().load(data.getData())
                        .resize(180, 180)
                        .placeholder(R.drawable.photo_camera).into(img2);
            } else if (requestCode == FOLDER3_REQUEST) {
                try {
                    imageBitmap3 = MediaStore.Images.Media.getBitmap(this.getContentResolver(), data.getData());
                    imageBitmap3 = ImageUtil.addWatermark(CreateInstruksi.this,
                            imageBitmap3,
                            watermarkTextList);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                Picasso.get().load(data.getData())
                        .resize(180, 180)
                        .placeholder(R.drawable.photo_camera).into(img3);
            }
        }
    }


    /**
     * Fills the category spinner and builds both lookup maps from one response. Spinner position i
     * matches list index i, and instructionCategoryHashMap depends on that.
     */
    private void getInstruktionCategory() {
        apiInterface = APIClient.getClientWithApi(AppController.getUserProfile().getSuccess().getToken()).create(APIInterfacesRest.class);
        Call<ListInstruksiCategory> call = apiInterface.getInstructionCategory();
        call.enqueue(new Callback<ListInstruksiCategory>() {
            @Override
            public void onResponse(Call<ListInstruksiCategory> call, Response<ListInstruksiCategory> response) {


                ListInstruksiCategory instruktionCategory = response.body();
                if (instruktionCategory != null) {
                    ArrayList<String> list = new ArrayList<String>();
                    lstKategori = new HashMap<String, Integer>();
                    // Keys are the loop index, so the spinner's selected position maps directly to
                    // a category at submit time.
                    for (int i = 0; i < instruktionCategory.getSuccess().getInstructionCategory().size(); i++) {
                        list.add(instruktionCategory.getSuccess().getInstructionCategory().get(i).getName());
                        lstKategori.put(instruktionCategory.getSuccess().getInstructionCategory().get(i).getName(),
                                instruktionCategory.getSuccess().getInstructionCategory().get(i).getId());
                        instructionCategoryHashMap.put(i, instruktionCategory.getSuccess().getInstructionCategory().get(i));

                    }
                    spinnerArrayAdapter = new ArrayAdapter<String>(CreateInstruksi.this, R.layout.spinner_item, list);
                    spinnerArrayAdapter.setDropDownViewResource(R.layout.spinner_item);
                    spinner.setAdapter(spinnerArrayAdapter);

                } else {
                    try {
                        new JSONObject(response.errorBody().string());

                        Toast.makeText(CreateInstruksi.this, "Failed retreive data ,  " + response.errorBody().string(), Toast.LENGTH_LONG).show();

                    } catch (Exception e) {
                        try {
                            Toast.makeText(CreateInstruksi.this, "Failed retreive data, " + response.errorBody().string(), Toast.LENGTH_LONG).show();
                        } catch (IOException e1) {
                            e1.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ListInstruksiCategory> call, Throwable t) {
                Context context = getApplicationContext();
                Toast.makeText(context, "Maaf koneksi bermasalah", Toast.LENGTH_LONG).show();
                // Log error here since request failed
                call.cancel();
            }
        });
    }

    /**
     * Sends the form as one multipart POST. On success it posts the result on the EventBus,
     * returns result code 999 and finishes. Every outcome dismisses the loading dialog and
     * re-enables the send button.
     */
    private void uploadMultiFile() {


        progressDialog = new LottieAlertDialog.Builder(this, DialogTypes.TYPE_LOADING)
                .setTitle("Loading")
                .setDescription("Please Wait")
                .build();
        progressDialog.setCancelable(false);
        progressDialog.show();
        apiInterface = APIClient.getClientWithApi(AppController.getUserProfile().getSuccess().getToken()).create(APIInterfacesRest.class);

        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);

        // Sends the Calvito2-format strings kept by the date picker, not the text shown in the
        // fields.
        builder.addFormDataPart("for_from_date", tanggal1);
        builder.addFormDataPart("for_to_date", tanggal2);
        // Assumes validation has already confirmed a category exists at the selected position.
        builder.addFormDataPart("category_id", String.valueOf(instructionCategoryHashMap.get(spinner.getSelectedItemPosition()).getId()));
        builder.addFormDataPart("subject", txtPerihal.getText().toString());
        builder.addFormDataPart("message", txtKeterangan.getText().toString());
        // need_feedback is sent as 1 or 0 from the checkbox.
        if (chkFeedback.isChecked()) {
            builder.addFormDataPart("need_feedback", String.valueOf(1));
        } else {
            builder.addFormDataPart("need_feedback", String.valueOf(0));
        }
        // Adds one personnels[] part per selected name, each mapped through lstOrang. Picking
        // "Semua" sends 0.
        for (int i = 0; i < spinner2.getSelectedStrings().size(); i++) {
            builder.addFormDataPart("personnels[]", String.valueOf(lstOrang.get(spinner2.getSelectedStrings().get(i).toString())));
        }

        // Each bitmap is written to a JPEG at quality 80, then run through Compressor. If
        // compression throws, the uncompressed file is sent.
        if (imageBitmap1 != null) {
            file1 = createTempFile(imageBitmap1);
            try {
                file1 = new Compressor(this).compressToFile(file1);
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Every image uses the same part name, attachments[], so the server receives them as
            // an array in slot order.
            builder.addFormDataPart("attachments[]", file1.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), file1));
        }
        if (imageBitmap2 != null) {
            file2 = createTempFile(imageBitmap2);
            try {
                file2 = new Compressor(this).compressToFile(file2);
            } catch (IOException e) {
                e.printStackTrace();
            }
            builder.addFormDataPart("attachments[]", file2.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), file2));
        }
        if (imageBitmap3 != null) {
            file3 = createTempFile(imageBitmap3);
            try {
                file3 = new Compressor(this).compressToFile(file3);
            } catch (IOException e) {
                e.printStackTrace();
            }

            builder.addFormDataPart("attachments[]", file3.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), file3));
        }

        //for RO
        if (isAllProject) {
            // all_projects is always sent as "true" or "false". The all-group project id is added
            // only when the all-group entry was picked.
            builder.addFormDataPart("all_projects", "true");

        } else {
            builder.addFormDataPart("all_projects", "false");
        }
        if (isAllGroup) {
            builder.addFormDataPart("all_groups_by_project_id", String.valueOf(selectedProject));
        }

        MultipartBody requestBody = builder.build();

        Call<CreateInstruction> call = apiInterface.createInstruction(requestBody);
        call.enqueue(new Callback<CreateInstruction>() {
            @Override
            public void onResponse(Call<CreateInstruction> call, Response<CreateInstruction> response) {
                // Both of these happen before the outcome is checked, so the form is usable again
                // after any server reply.
                progressDialog.dismiss();
                btnKirim.setEnabled(true);
                createReport = response.body();
                if (createReport != null) {
                    // Only status 200 finishes the screen. The 999 result tells the caller an
                    // instruction was created, and the EventBus post hands the created object to
                    // any subscribers.
                    if (createReport.getStatusCode().toString().equalsIgnoreCase("200")) {
                        Toast.makeText(CreateInstruksi.this, response.body().getStatusDetail(), Toast.LENGTH_LONG).show();
                        EventBus.getDefault().post(createReport.getSuccess());
                        Intent returnIntent = new Intent();
                        setResult(999, returnIntent);
                        finish();
                    } else {
                        try {

                            new JSONObject(response.body().toString());


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                } else {
                    // With no parsed body, the status_detail field of the JSON error body is
                    // shown. If that fails, a generic "Send Failed" toast is shown instead.
                    JSONObject jObjError = null;
                    try {
                        jObjError = new JSONObject(response.errorBody().string());
                        String result = jObjError.get("status_detail").toString();
                        Toast.makeText(CreateInstruksi.this, result, Toast.LENGTH_LONG).show();

                    } catch (Exception e) {
                        try {
                            Toast.makeText(CreateInstruksi.this, "Send Failed, " + response.errorBody().string(), Toast.LENGTH_LONG).show();
                        } catch (IOException e1) {
                            e1.printStackTrace();
                            progressDialog.dismiss();
                        }
                    }

                }
                // For non-2xx responses, a message from Parser.apiErrorParser is also shown after
                // the branch above.
                if (!response.isSuccessful()) {
                    Toast.makeText(CreateInstruksi.this, Parser.apiErrorParser(response.errorBody()), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<CreateInstruction> call, Throwable t) {
                progressDialog.dismiss();
                btnKirim.setEnabled(true);
                Toast.makeText(CreateInstruksi.this, "Maaf koneksi bermasalah", Toast.LENGTH_LONG).show();
                // Log error here since request failed
                call.cancel();
            }
        });

    }

    /**
     * Decodes an encoded image and re-encodes it as JPEG at a fixed quality of 12, returning the
     * new bytes.
     */
    public static byte[] compressCapture(byte[] bytes, int quality) {
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 12, bos);

        return bos.toByteArray();
    }

    /**
     * Writes a bitmap as a JPEG (quality 80) into the app's external Pictures folder, named by the
     * current time in milliseconds. The File is returned even if the write threw, in which case it
     * may be missing or incomplete.
     */
    private File createTempFile(Bitmap bitmap) {
        File file = new File(this.getExternalFilesDir(Environment.DIRECTORY_PICTURES), System.currentTimeMillis() + "_image.jpeg");
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
        byte[] bitmapdata = bos.toByteArray();

        //write the bytes in file
        FileOutputStream fos = null;
        // Bytes are fully encoded in memory first, so the file is written in one call.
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

    /**
     * Non-RO path: loads the caller's own group members into the recipient spinner. "Semua" is
     * always first and the caller is left out. Unlike getDataByGroupId, it never sets noReceiver.
     */
    private void getRegu() {
        apiInterface = APIClient.getClientWithApi(AppController.getUserProfile().getSuccess().getToken()).create(APIInterfacesRest.class);
        Call<ListRegu> call = apiInterface.getMyListRegu();
        call.enqueue(new Callback<ListRegu>() {
            @Override
            public void onResponse(Call<ListRegu> call, Response<ListRegu> response) {


                lstRegu = response.body();
                if (lstRegu != null) {
                    if (lstRegu.getStatusCode().toString().equalsIgnoreCase("200")) {
                        ArrayList<String> list = new ArrayList<String>();
                        lstOrang = new HashMap<String, Integer>();
                        // Added without checking the member count, so a group with no other
                        // members still shows the single "Semua" choice.
                        list.add("Semua");
                        lstOrang.put("Semua", 0);
                        for (int i = 0; i < lstRegu.getSuccess().getMyGroupMembers().size(); i++) {

                            // Filters out the signed-in user by user id, the same rule used in
                            // getDataByGroupId.
                            if (!lstRegu.getSuccess().getMyGroupMembers().get(i).getUser().getId().equals(AppController.getUserProfile().getSuccess().getUser().getId())) {
                                list.add(lstRegu.getSuccess().getMyGroupMembers().get(i).getCompleteName());
                                lstOrang.put(lstRegu.getSuccess().getMyGroupMembers().get(i).getCompleteName(), lstRegu.getSuccess().getMyGroupMembers().get(i).getId());
                            }

                        }
                        spinnerArrayAdapter = new ArrayAdapter<String>(CreateInstruksi.this, R.layout.spinner_item, list);
                        spinnerArrayAdapter.setDropDownViewResource(R.layout.spinner_item);
                        spinner2.setItems(list);
                        spinner2.clearSelection();

                    }
                } else {
                    try {
                        new JSONObject(response.errorBody().string());
                        Toast.makeText(CreateInstruksi.this, "Login Failed ,  " + response.errorBody().string(), Toast.LENGTH_LONG).show();

                    } catch (Exception e) {
                        try {
                            Toast.makeText(CreateInstruksi.this, "Login Failed, " + response.errorBody().string(), Toast.LENGTH_LONG).show();
                        } catch (IOException e1) {
                            e1.printStackTrace();
                        }
                    }

                }
            }

            @Override
            public void onFailure(Call<ListRegu> call, Throwable t) {
                Toast.makeText(CreateInstruksi.this, "Maaf koneksi bermasalah", Toast.LENGTH_LONG).show();
                // Log error here since request failed
                call.cancel();
            }
        });
    }

    /**
     * Starts CameraActivity with the slot's code both as an extra and as the request code, so
     * onActivityResult can route the returned path to that slot.
     */
    private void openCamera(int requestCode) {
        Intent intent = new Intent(this, CameraActivity.class);
        intent.putExtra("requestCode", requestCode);
        this.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onDestroy() {
        // Deletes the photo files on the way out. By this point the upload has already sent its
        // own temporary files.
        ImageUtil.deleteImageFromPathDirectoryPicture(this, imagePathList);
        ImageUtil.deleteImageFromCameraPath(imagesFromCamera);
        super.onDestroy();
    }
}
