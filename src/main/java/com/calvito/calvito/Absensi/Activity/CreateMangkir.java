/*
 * Records a "mangkir" entry for one member on a chosen date, then reports the server's answer. The
 * date starts as today and is held in two formats: a display text in txtTanggal and a request
 * format in tanggal, which every member-list request and the final send use. The member list comes
 * from one of three sources. A member passed in the intent gives a fixed single entry. An RO user
 * goes through a chain of requests, from projects to groups to members. Any other user gets the
 * members of their own group. Each source fills lstOrang (display name to id) and the spinner, and
 * the send button validates, asks for confirmation and calls createMangkir, whose result dialog
 * may finish the activity and post the member on the event bus.
 */
package com.calvito.calvito.Absensi.Activity;

import android.app.Activity;
import android.app.Dialog;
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
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.beloo.widget.chipslayoutmanager.util.log.Log;
import com.github.dhaval2404.imagepicker.ImagePicker;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.labters.lottiealertdialoglibrary.DialogTypes;
import com.labters.lottiealertdialoglibrary.LottieAlertDialog;
import com.calvito.calvito.ApiService.APIClient;
import com.calvito.calvito.ApiService.APIInterfacesRest;
import com.calvito.calvito.Application.AppController;
import com.calvito.calvito.Laporan.Activity.CreateLaporan;
import com.calvito.calvito.ModelService.Attendence.AttendenceService.Group;
import com.calvito.calvito.ModelService.Attendence.Mangkir.Mangkir;
import com.calvito.calvito.ModelService.Regu.ListRegu.AbsentListRegu;
import com.calvito.calvito.ModelService.Regu.ListRegu.MyGroupMember;
import com.calvito.calvito.ModelService.Regu.ListRegu.Project;
import com.calvito.calvito.ModelService.Report.ListReport.TeamResponse.DTOList.DTOList;
import com.calvito.calvito.R;
import com.calvito.calvito.Regu.Activity.ReguMapsActivity;
import com.calvito.calvito.Utility.Tools;
import com.squareup.picasso.Picasso;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import spencerstudios.com.ezdialoglib.EZDialog;
import spencerstudios.com.ezdialoglib.EZDialogListener;

public class CreateMangkir extends AppCompatActivity {

    /**
     * Rebuilt before each request from the token in the current user profile, so every call
     * carries the token held at that moment.
     */
    APIInterfacesRest apiInterface;
    EditText txtPerihal;
    EditText txtKeterangan;
    Mangkir kategori;
    TextView txtTanggal;
    Button btnKirim;

    LottieAlertDialog progressDialog;

    /**
     * Maps each listed member's complete name to their id. The spinner shows the same names, and
     * createMangkir turns the selected text back into an id here. If two members share a name,
     * both appear in the spinner, but the map keeps only the id put last. It is null until some
     * list has been built.
     */
    HashMap<String, Integer> lstOrang;

    /**
     * Body of the last member-list response. It is replaced on each reload.
     */
    AbsentListRegu lstRegu;

    SearchableSpinner spinner;
    ArrayAdapter<String> spinnerArrayAdapter;

    private BottomSheetDialog mBottomSheetDialog;
    Bitmap imageBitmap1, imageBitmap2, imageBitmap3;

    private ImageButton img1, img2, img3;

    /**
     * Date in the request format. onCreate sets it to today and each date pick replaces it. It
     * goes with every member-list request and with createMangkir, so the list shown and the entry
     * sent refer to the same day.
     */
    String tanggal = "";

    /**
     * Each gallery code equals the camera code of the same image slot plus 3, for example 101 and
     * 104 for slot 1. onActivityResult treats both codes of a pair alike.
     */
    public static int CAMERA1_REQUEST = 101;
    public static int CAMERA2_REQUEST = 102;
    public static int CAMERA3_REQUEST = 103;
    public static int FOLDER1_REQUEST = 104;
    public static int FOLDER2_REQUEST = 105;
    public static int FOLDER3_REQUEST = 106;

    private BottomSheetBehavior mBehavior;

    private LinearLayout llMangkir;

    private SearchableSpinner spProject, spGroup;

    /**
     * Backing lists for the project and group adapters. An entry's index equals its spinner
     * position.
     */
    private List<String> projects = new ArrayList<>();
    private List<String> groups = new ArrayList<>();

    /**
     * Keyed by spinner position, so a selected position leads straight to the project or group
     * object and its id. Both maps are filled in the same loop as the lists above.
     */
    private HashMap<Integer, Project> projectHashMap = new HashMap<>();
    private HashMap<Integer, Group> groupHashMap = new HashMap<>();

    private ArrayAdapter<String> spinnerArrayProjectAdapter;
    private ArrayAdapter<String> spinnerArrayGroupAdapter;

    private View layoutRO;

    /**
     * Names of the project and group currently selected in the RO selectors.
     */
    private String strProject, strGroup;

    private TextView tvLabelGroup;



    /**
     * Member passed in with the intent extra "data". When present, the list is fixed to this one
     * person and date picks do not reload it.
     */
    private MyGroupMember member;

    private View bottom_sheet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_mangkir);
        Log.e(CreateMangkir.class.getSimpleName(), "onCreateMangkir");

        // getParcelableExtra returns null when the extra is absent, which sends onCreate down one
        // of the server-loading paths further on.
        member = getIntent().getParcelableExtra("data");

        spinner = findViewById(R.id.spinner);
        spinner.setTitle(getResources().getString(R.string.pilihAnggotaRegu));
        spinner.setPositiveButton(getResources().getString(R.string.tutup));

        btnKirim = findViewById(R.id.btnKirimMangkir);

        txtTanggal = findViewById(R.id.txtTanggal);
        llMangkir = findViewById(R.id.llMangkir);

        // One instant is formatted twice, once for the label and once for tanggal, so the shown
        // date and the sent date always agree.
        long someTime = Calendar.getInstance().getTimeInMillis();
        String pikDate = Tools.getFormattedDateCalvito3(someTime);
        txtTanggal.setText(pikDate);
        tanggal = Tools.getFormattedDateCalvito2(someTime);

        txtTanggal.setOnClickListener(v -> dialogDatePickerLight());



        btnKirim.setOnClickListener(view -> {
            Log.e(CreateMangkir.class.getSimpleName(), "btnSendClicked");
            StringBuilder msg = new StringBuilder();
            // onCreate always fills txtTanggal, so this message appears only if the label text is
            // empty.
            if (txtTanggal.getText().toString().equalsIgnoreCase("")) {
                msg.append("Masukan tanggal \n");
            }
            // An empty member list (or its "no members" placeholder) has no member to send.
            if (spinner.getSelectedItem() == null || lstOrang == null || !lstOrang.containsKey(spinner.getSelectedItem().toString())) {
                msg.append(getResources().getString(R.string.pilihAnggotaRegu)).append(" \n");
            }

            // Each appended message is longer than one character, so a length above 1 means at
            // least one check failed and the form is not sent.
            if (msg.toString().length() > 1) {
                new EZDialog.Builder(CreateMangkir.this)
                        .setTitle("Lengkapi Isian")
                        .setMessage(msg.toString())
                        .setPositiveBtnText("OK")
                        .setHeaderColor(Color.parseColor("#ff0000"))
                        .setCancelableOnTouchOutside(false)
                        .OnPositiveClicked(() -> {
                        }).build();
            } else {
                // Confirmation names the selected member. Only the positive button calls
                // createMangkir, and by then validation has confirmed the selected name is a key
                // of lstOrang.
                new EZDialog.Builder(CreateMangkir.this)
                        .setTitle(getResources().getString(R.string.mangkir))
                        .setMessage(getResources().getString(R.string.sure_mangkir) + " " + spinner.getSelectedItem().toString() + " ?")
                        .setPositiveBtnText("OK")
                        .setHeaderColor(Color.parseColor("#ff0000"))
                        .setCancelableOnTouchOutside(false)
                        .setNegativeBtnText(getResources().getString(R.string.tidak))
                        .setPositiveBtnText(getResources().getString(R.string.ya))
                        .OnNegativeClicked(() -> {
                        })
                        .OnPositiveClicked(new EZDialogListener() {
                            @Override
                            public void OnClick() {
                                createMangkir();
                            }
                        }).build();
            }

        });

        initToolbar();

        // With a passed member, the spinner holds just that name and is disabled so it can't
        // change. lstOrang gets the one name-to-id pair that createMangkir will look up.
        if (member != null) {
            List<String> strings = new ArrayList<>();
            lstOrang = new HashMap<>();
            spinner.setEnabled(false);
            strings.add(member.getCompleteName());
            lstOrang.put(member.getCompleteName(), member.getId());
            spinnerArrayAdapter = new ArrayAdapter<>(this, R.layout.spinner_item, strings);
            spinnerArrayAdapter.setDropDownViewResource(R.layout.spinner_item);
            spinner.setAdapter(spinnerArrayAdapter);
            spinner.setSelection(0);
        } else {
            // A non-null RO user in the stored profile picks the project and group path. Anyone
            // else gets the members of their own profile group.
            if (AppController.getUserProfile().getSuccess().getUser().getPersonnel().getRoUser() != null) {
                initComponentRO();
            } else {
                getListRegu();
            }
        }


    }

    /**
     * Hides the mangkir form and shows the project and group selectors. loadAllGroup shows the
     * form again only once a group list with at least one entry arrives. The date picker calls
     * this again, which refetches the projects and rebinds the adapter.
     */
    private void initComponentRO() {
        layoutRO = findViewById(R.id.roSelector);
        spProject = findViewById(R.id.spProject);
        spGroup = findViewById(R.id.spGroup);
        tvLabelGroup = findViewById(R.id.labelGroup);

        llMangkir.setVisibility(View.GONE);
        layoutRO.setVisibility(View.VISIBLE);
        loadProject();
    }

    /**
     * Loads the RO user's projects and binds them to spProject. The spinner reports its initial
     * selection to the listener set here, so the first project's groups load without a tap. Each
     * later selection starts loadAllGroup for the chosen project.
     */
    private void loadProject() {
        apiInterface = APIClient.getClientWithApi(AppController.getUserProfile().getSuccess().getToken()).create(APIInterfacesRest.class);
        Call<DTOList<Project>> call = apiInterface.getAllProjectRO();
        call.enqueue(new Callback<DTOList<Project>>() {
            @Override
            public void onResponse(Call<DTOList<Project>> call, Response<DTOList<Project>> response) {
                Log.e(CreateLaporan.class.getSimpleName(), "onRespone");
                // A null body, as with an unsuccessful HTTP response, leaves the selectors
                // unchanged and shows nothing.
                if (response.body() == null) {
                    return;
                }
                Log.e(CreateLaporan.class.getSimpleName(), String.valueOf(response.body().getStatusCode()));
                if (response.body().getStatusCode() == 200) {
                    Log.e(CreateLaporan.class.getSimpleName(), "status = 200");
                    List<Project> projectList = response.body().getSuccess();
                    // Cleared before refilling so that a repeated call after a date pick doesn't
                    // append to the old entries and positions still match indices.
                    projects.clear();
                    projectHashMap.clear();
                    for (int i = 0; i < projectList.size(); i++) {
                        projects.add(projectList.get(i).getName());
                        projectHashMap.put(i, projectList.get(i));
                        Log.e(CreateLaporan.class.getSimpleName(), projectList.get(i).getName());
                    }

                    Log.e(CreateLaporan.class.getSimpleName(), String.valueOf(projects.size()));
                    spinnerArrayProjectAdapter = new ArrayAdapter<>(CreateMangkir.this, R.layout.spinner_item, projects);
                    spinnerArrayProjectAdapter.setDropDownViewResource(R.layout.spinner_item);
                    spProject.setAdapter(spinnerArrayProjectAdapter);
                    spProject.setTitle(getResources().getString(R.string.pilihProject));
                    spProject.setPositiveButton(getResources().getString(R.string.tutup));
                    spProject.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                            // The position leads to the project object and its id. For example,
                            // choosing the third entry (i = 2) loads groups for the third project
                            // in the response.
                            loadAllGroup(projectHashMap.get(i).getId());
                            strProject = Objects.requireNonNull(projectHashMap.get(i)).getName();
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {
                            // Falls back to the first project when the selection is cleared.
                            strProject = Objects.requireNonNull(projectHashMap.get(0)).getName();
                            loadAllGroup(projectHashMap.get(0).getId());
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<DTOList<Project>> call, Throwable t) {
                // A failed project request is only logged. The selectors stay as they were.
                Log.e(ReguMapsActivity.class.getSimpleName(), t.getLocalizedMessage());
                Log.e(ReguMapsActivity.class.getSimpleName(), "onFailure");
            }
        });
    }

    /**
     * Fetches the groups of one project while a non-cancelable loading dialog blocks input. The
     * group spinner, its label and the form are hidden until the response shows that at least one
     * group exists. A null body or a status other than 200 only dismisses the dialog, and
     * everything stays hidden without a message.
     */
    private void loadAllGroup(int id) {
        progressDialog = new LottieAlertDialog.Builder(this, DialogTypes.TYPE_LOADING)
                .setTitle(getResources().getString(R.string.loading))
                .setDescription(getResources().getString(R.string.menunggu))
                .build();

        progressDialog.setCancelable(false);
        progressDialog.show();
        spGroup.setVisibility(View.GONE);
        llMangkir.setVisibility(View.GONE);
        tvLabelGroup.setVisibility(View.GONE);
        apiInterface = APIClient.getClientWithApi(AppController.getUserProfile().getSuccess().getToken()).create(APIInterfacesRest.class);
        Call<DTOList<Group>> call = apiInterface.getAllGroupByProject(String.valueOf(id));
        call.enqueue(new Callback<DTOList<Group>>() {
            @Override
            public void onResponse(Call<DTOList<Group>> call, Response<DTOList<Group>> response) {
                progressDialog.dismiss();
                if (response.body() != null && response.body().getStatusCode() == 200) {
                    // Only the name list is cleared. groupHashMap entries at positions 0 to n-1
                    // are overwritten by this response, and those are the only positions the new
                    // spinner can report.
                    groups.clear();
                    List<Group> groupList = response.body().getSuccess();
                    for (int i = 0; i < groupList.size(); i++) {
                        groups.add(groupList.get(i).getName());
                        groupHashMap.put(i, groupList.get(i));
                    }

                    // With no groups, a toast is shown and the controls stay hidden, so no member
                    // can be chosen for this project.
                    if (groups.size() > 0) {
                        spinnerArrayGroupAdapter = new ArrayAdapter<>(CreateMangkir.this, R.layout.spinner_item, groups);
                        spinnerArrayGroupAdapter.setDropDownViewResource(R.layout.spinner_item);
                        spGroup.setAdapter(spinnerArrayGroupAdapter);
                        spGroup.setTitle(getResources().getString(R.string.pilihGroup));
                        spGroup.setPositiveButton(getResources().getString(R.string.tutup));
                        spGroup.setVisibility(View.VISIBLE);
                        llMangkir.setVisibility(View.VISIBLE);
                        tvLabelGroup.setVisibility(View.VISIBLE);

                        spGroup.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                // Each group selection, including the initial one the spinner
                                // reports, stores the name and reloads that group's members for
                                // the current tanggal.
                                strGroup = groupHashMap.get(position).getName();
                                getDataByGroupId(groupHashMap.get(position).getId());
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {
                                // Falls back to the first group when the selection is cleared.
                                strGroup = groupHashMap.get(0).getName();
                                getDataByGroupId(groupHashMap.get(0).getId());
                            }
                        });

                    } else {
                        Toast toast = Toast.makeText(CreateMangkir.this, "Unit Kerja Induk Tidak Memiliki Unit Kerja Binaan", Toast.LENGTH_LONG);
                        spGroup.setVisibility(View.GONE);
                        llMangkir.setVisibility(View.GONE);
                        tvLabelGroup.setVisibility(View.GONE);
                        toast.show();
                    }
                }
            }

            @Override
            public void onFailure(Call<DTOList<Group>> call, Throwable t) {
                // On a network failure the loading dialog is closed, the error text is shown and
                // the group controls and form are hidden again.
                progressDialog.dismiss();
                t.printStackTrace();
                Toast toast = Toast.makeText(CreateMangkir.this, t.getLocalizedMessage(), Toast.LENGTH_LONG);
                spGroup.setVisibility(View.GONE);
                llMangkir.setVisibility(View.GONE);
                tvLabelGroup.setVisibility(View.GONE);
                toast.show();
            }
        });
    }

    /**
     * Loads the members of the chosen group for tanggal and rebuilds the member spinner and
     * lstOrang from them. A loading dialog blocks input during the request.
     */
    private void getDataByGroupId(Integer id) {

        progressDialog = new LottieAlertDialog.Builder(this, DialogTypes.TYPE_LOADING)
                .setTitle(getResources().getString(R.string.loading))
                .setDescription(getResources().getString(R.string.menunggu))
                .build();

        progressDialog.setCancelable(false);
        progressDialog.show();

        apiInterface = APIClient.getClientWithApi(AppController.getUserProfile().getSuccess().getToken()).create(APIInterfacesRest.class);
        Call<AbsentListRegu> call = apiInterface.getAbsentListReguByGroupId(id, tanggal);

        call.enqueue(new Callback<AbsentListRegu>() {
            @Override
            public void onResponse(Call<AbsentListRegu> call, retrofit2.Response<AbsentListRegu> response) {
                progressDialog.dismiss();
                lstRegu = response.body();
                if (lstRegu != null) {
                    if (lstRegu.getStatusCode().toString().equalsIgnoreCase("200")) {
                        List<String> strings = new ArrayList<>();
                        lstOrang = new HashMap<>();
                        // The size logged here counts every member returned, including the
                        // logged-in user who is filtered out next.
                        Log.e(CreateMangkir.class.getSimpleName(), "size group member RO user = " + lstRegu.getSuccess().size());
                        for (int i = 0; i < lstRegu.getSuccess().size(); i++) {
                            // The logged-in user is left out by a case-insensitive match on
                            // complete name, so nobody can mark themselves.
                            if (!lstRegu.getSuccess().get(i).getCompleteName().equalsIgnoreCase(AppController.getUserProfile().getSuccess().getUser().getPersonnel().getCompleteName())) {
                                strings.add(lstRegu.getSuccess().get(i).getCompleteName());
                                Log.e(CreateMangkir.class.getSimpleName(), "complete name = " + lstRegu.getSuccess().get(i).getCompleteName());
                                lstOrang.put(lstRegu.getSuccess().get(i).getCompleteName(), lstRegu.getSuccess().get(i).getId());
                            }
                        }
                        // When nobody is left, a placeholder text fills the spinner and the
                        // spinner is disabled. The placeholder is never put in lstOrang.
                        if (strings.size() < 1) {
                            spinner.setEnabled(false);
                            strings.add(getResources().getString(R.string.group_tidak_memiliki_anggota));
                        } else {
                            spinner.setEnabled(true);
                        }
                        spinnerArrayAdapter = new ArrayAdapter<>(CreateMangkir.this, R.layout.spinner_item, strings);
                        spinnerArrayAdapter.setDropDownViewResource(R.layout.spinner_item);
                        spinner.setAdapter(spinnerArrayAdapter);
                    }
                } else {
                    // With no parsed body, the error body text is shown in a toast.
                    try {
                        JSONObject jso = new JSONObject(response.errorBody().string());
                        Toast.makeText(CreateMangkir.this, "Login Failed ,  " + response.errorBody().string(), Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        try {
                            Toast.makeText(CreateMangkir.this, "Login Failed, " + response.errorBody().string(), Toast.LENGTH_LONG).show();
                        } catch (IOException ex) {
                            ex.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<AbsentListRegu> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(CreateMangkir.this, "Maaf koneksi bermasalah " + t.getLocalizedMessage(), Toast.LENGTH_LONG).show();
                Log.e(CreateMangkir.class.getSimpleName(), "onFailure = " + t.getLocalizedMessage());
                // Cancels the failed call after the message is shown.
                call.cancel();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow closes the activity.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Sets the back arrow as the navigation icon and shows the "make absent" title. The home item
     * it produces is handled in onOptionsItemSelected.
     */
    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getString(R.string.make_absent));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Opens a light date picker preset to today.
     */
    private void dialogDatePickerLight() {

        Calendar cal = Calendar.getInstance();
        DatePickerDialog dpd = DatePickerDialog.newInstance(
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                        // A fresh Calendar keeps the current time of day, and only year, month and
                        // day are replaced. Both formatted strings then come from the same
                        // millisecond value.
                        Calendar cal = Calendar.getInstance();
                        cal.set(Calendar.YEAR, year);
                        cal.set(Calendar.MONTH, monthOfYear);
                        cal.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                        String tmp = Tools.getFormattedDateCalvito3(cal.getTimeInMillis());
                        TextView txt = findViewById(R.id.txtTanggal);
                        txt.setText(tmp);
                        tanggal = Tools.getFormattedDateCalvito2(cal.getTimeInMillis());
                        // The member list depends on the date, so it is rebuilt after each pick
                        // unless a member was passed in. RO users go through the project and group
                        // selector again.
                        if (member == null && AppController.getUserProfile().getSuccess().getUser().getPersonnel().getRoUser() != null) {
                            initComponentRO();
                        } else if (member == null) {
                            getListRegu();
                        }

                    }
                },
                cal.get(Calendar.YEAR),
                cal.get(Calendar.MONTH),
                cal.get(Calendar.DAY_OF_MONTH)
        );

        dpd.setThemeDark(false);
        dpd.setAccentColor(getResources().getColor(R.color.colorfontsiap));
        // Today is the latest date the picker offers, so no future date can be chosen.
        dpd.setMaxDate(cal);
        dpd.show(getSupportFragmentManager(), "Datepickerdialog");
    }

    // Gallery request codes are the matching camera request codes offset by 3.
    private void showBottomSheetDialog(int base) {
        if (mBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            mBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }

        View view = getLayoutInflater().inflate(R.layout.pickimage, null);

        ImageView btnKamera = view.findViewById(R.id.btnCamera);
        btnKamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImagePicker.Companion.with(CreateMangkir.this)
                        .cameraOnly()
                        .start(base);
                // The bottom sheet is closed once the picker starts. The result arrives in
                // onActivityResult under the request code given here.
                mBottomSheetDialog.dismiss();
            }
        });

        ImageView btnFolder = view.findViewById(R.id.btnFolder);
        btnFolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImagePicker.Companion.with(CreateMangkir.this)
                        .galleryOnly()
                        .start(base + 3);
                mBottomSheetDialog.dismiss();
            }
        });


        mBottomSheetDialog = new BottomSheetDialog(this);
        mBottomSheetDialog.setContentView(view);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mBottomSheetDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        mBottomSheetDialog.show();
        mBottomSheetDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Cleared on dismiss so that each call inflates and shows a new sheet.
                mBottomSheetDialog = null;
            }
        });
    }

    /**
     * Handles only RESULT_OK results. For each slot, the camera and gallery codes fill the same
     * bitmap and the same button. The full bitmap is kept in the field, while Picasso shows a 180
     * by 180 preview.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == CAMERA1_REQUEST || requestCode == FOLDER1_REQUEST) {
                try {
                    // If reading the bitmap throws, the stack trace is printed and the field keeps
                    // its earlier value, but the preview below still loads from the same URI.
                    imageBitmap1 = MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData());
                } catch (IOException e) {
                    e.printStackTrace();
                }
                Picasso.get().load(data.getData())
                        .resize(180, 180)
                        .placeholder(R.drawable.photo_camera)
                        .into(img1);
            } else if (requestCode == CAMERA2_REQUEST || requestCode == FOLDER2_REQUEST) {
                try {
                    imageBitmap2 = MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData());
                } catch (IOException e) {
                    e.printStackTrace();
                }
                Picasso.get().load(data.getData())
                        .resize(180, 180)
                        .placeholder(R.drawable.photo_camera)
                        .into(img2);

            } else if (requestCode == CAMERA3_REQUEST || requestCode == FOLDER3_REQUEST) {
                try {
                    imageBitmap3 = MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData());
                } catch (IOException e) {
                    e.printStackTrace();
                }
                Picasso.get().load(data.getData())
                        .resize(180, 180)
                        .placeholder(R.drawable.photo_camera)
                        .into(img3);
            }
        }
    }


    /**
     * Loads the members of the logged-in user's own profile group for tanggal, with no loading
     * dialog. The logged-in user is left out in the same way as in getDataByGroupId. When no one
     * is left, the adapter is empty, getSelectedItem returns null and the send check asks for a
     * member.
     */
    private void getListRegu() {
        apiInterface = APIClient.getClientWithApi(AppController.getUserProfile().getSuccess().getToken()).create(APIInterfacesRest.class);
        Call<AbsentListRegu> call = apiInterface.getAbsentListReguByGroupId(AppController.getUserProfile().getSuccess().getUser().getPersonnel().getGroup().getId(), tanggal);

        call.enqueue(new Callback<AbsentListRegu>() {
            @Override
            public void onResponse(Call<AbsentListRegu> call, retrofit2.Response<AbsentListRegu> response) {
                lstRegu = response.body();
                if (lstRegu != null) {
                    // Only a status code of "200" rebuilds the list. Other codes leave the
                    // previous spinner contents and lstOrang in place.
                    if (lstRegu.getStatusCode().toString().equalsIgnoreCase("200")) {
                        List<String> strings = new ArrayList<>();
                        lstOrang = new HashMap<>();
                        for (int i = 0; i < lstRegu.getSuccess().size(); i++) {
                            if (!AppController.getUserProfile().getSuccess().getUser().getPersonnel().getCompleteName().equalsIgnoreCase(lstRegu.getSuccess().get(i).getCompleteName())) {
                                strings.add(lstRegu.getSuccess().get(i).getCompleteName());
                                lstOrang.put(lstRegu.getSuccess().get(i).getCompleteName(), lstRegu.getSuccess().get(i).getId());
                            }
                        }
                        // A new adapter replaces the old one, so entries from an earlier date
                        // don't carry over.
                        spinnerArrayAdapter = new ArrayAdapter<>(CreateMangkir.this, R.layout.spinner_item, strings);
                        spinnerArrayAdapter.setDropDownViewResource(R.layout.spinner_item);
                        spinner.setAdapter(spinnerArrayAdapter);
                    }
                } else {
                    try {
                        JSONObject jso = new JSONObject(response.errorBody().string());
                        Toast.makeText(CreateMangkir.this, "Login Failed ,  " + response.errorBody().string(), Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        try {
                            Toast.makeText(CreateMangkir.this, "Login Failed, " + response.errorBody().string(), Toast.LENGTH_LONG).show();
                        } catch (IOException ex) {
                            ex.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<AbsentListRegu> call, Throwable t) {
                // On a network failure a toast is shown and the list is left as it was.
                Toast.makeText(CreateMangkir.this, "Maaf koneksi bermasalah", Toast.LENGTH_LONG).show();
                call.cancel();
            }
        });
    }

    /**
     * Sends the mangkir entry for the selected member on tanggal. The member's id comes from
     * lstOrang using the selected spinner text, which the send button has already checked is a key
     * there. The type argument is the fixed string "mangkir".
     */
    final void createMangkir() {

        progressDialog = new LottieAlertDialog.Builder(this, DialogTypes.TYPE_LOADING)
                .setTitle("Loading")
                .setDescription("Please Wait")
                .build();

        progressDialog.setCancelable(false);
        progressDialog.show();
        apiInterface = APIClient.getClientWithApi(AppController.getUserProfile().getSuccess().getToken()).create(APIInterfacesRest.class);
        Call<Mangkir> call = apiInterface.createMangkir(lstOrang.get(spinner.getSelectedItem().toString()), tanggal, "mangkir");

        call.enqueue(new Callback<Mangkir>() {
            @Override
            public void onResponse(Call<Mangkir> call, retrofit2.Response<Mangkir> response) {
                progressDialog.dismiss();
                Mangkir kategoris = response.body();
                if (kategoris != null) {
                    // Any parsed body is shown, whatever its status code. showCustomDialog then
                    // uses the code to decide whether to leave the screen.
                    showCustomDialog(kategoris.getStatusDetail(), kategoris.getStatusCode());
                } else {
                    try {
                        JSONObject jso = new JSONObject(response.errorBody().string());
                        // With no parsed body, the error body text is shown in a toast.
                        Toast.makeText(CreateMangkir.this, "Failed send data ,  " + response.errorBody().string(), Toast.LENGTH_LONG).show();

                    } catch (Exception e) {
                        try {
                            Toast.makeText(CreateMangkir.this, "Failed send data, " + response.errorBody().string(), Toast.LENGTH_LONG).show();
                        } catch (IOException ex) {
                            progressDialog.dismiss();
                            ex.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<Mangkir> call, Throwable t) {
                // On a network failure the loading dialog is closed and a connection message is
                // shown.
                progressDialog.dismiss();
                Toast.makeText(getApplicationContext(), "Maaf koneksi bermasalah", Toast.LENGTH_LONG).show();
                call.cancel();
            }
        });
    }

    public static byte[] compressCapture(byte[] image, int quality) {
        Bitmap bitmap = BitmapFactory.decodeByteArray(image, 0, image.length);
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 12, outputStream);
        return outputStream.toByteArray();
    }

    /**
     * Compresses the bitmap to WEBP at quality 0 and writes it to a file in the app's external
     * Pictures directory, named with the current millisecond time. On an IOException the stack
     * trace is printed and the same File object is still returned, so the file may be missing or
     * incomplete.
     */
    private File createTempFile(Bitmap bitmap) {
        File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), System.currentTimeMillis() + "_image.webp");
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.WEBP, 0, bos);
        byte[] bitmapdata = bos.toByteArray();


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

    /**
     * Shows the server's detail text in a cancelable dialog. The close button always dismisses it.
     * A status of 200 also finishes the activity. When a member was passed in, that member is
     * posted on the default EventBus on every close, whatever the status. Closing by cancel
     * instead of the button does neither.
     */
    private void showCustomDialog(String mDetail, int mStatus) {

        final Dialog dialog;
        dialog = new Dialog(CreateMangkir.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.mangkir_response_dialog);
        dialog.setCancelable(true);
        // Copies the dialog window's current attributes with both width and height set to
        // WRAP_CONTENT. They are applied only after show().
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        TextView txt = dialog.findViewById(R.id.txtResponse);
        txt.setText(mDetail);

        dialog.findViewById(R.id.btnCloseDialog).setOnClickListener(v -> {
            dialog.dismiss();
            if (mStatus == 200) {
                finish();
            }
            if (member != null) {
                EventBus.getDefault().post(member);
            }
        });
        dialog.show();
        dialog.getWindow().setAttributes(layoutParams);
    }

}
