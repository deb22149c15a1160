/*
 * Shows the attendance QR code for arrival or departure by fetching the code from the server and
 * opening ShowQRDetail with it. onCreate picks one of two paths from the user profile. If an RO
 * user is set, a selector appears: loadProject fills the project spinner, choosing a project runs
 * loadAllGroup, and choosing a group runs getDataByGroupId, which fetches that group's code and
 * reveals the buttons. Otherwise getData fetches the user's own code directly. Both fetch paths
 * store the code in qrcode and call setButton, whose listeners read qrcode at click time and pass
 * it on with a type letter.
 */
package com.calvito.calvito.Absensi.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.labters.lottiealertdialoglibrary.DialogTypes;
import com.labters.lottiealertdialoglibrary.LottieAlertDialog;
import com.calvito.calvito.ApiService.APIClient;
import com.calvito.calvito.ApiService.APIInterfacesRest;
import com.calvito.calvito.Application.AppController;
import com.calvito.calvito.Laporan.Activity.CreateLaporan;
import com.calvito.calvito.ModelService.Attendence.AttendenceService.Group;
import com.calvito.calvito.ModelService.Regu.ListRegu.Project;
import com.calvito.calvito.ModelService.Report.ListReport.TeamResponse.DTOList.DTOList;
import com.calvito.calvito.R;
import com.calvito.calvito.Regu.Activity.ReguMapsActivity;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;
import com.trenzlr.firebasenotificationhelper.FirebaseNotiCallBack;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShowQR extends AppCompatActivity implements FirebaseNotiCallBack {

    /**
     * Arrival and departure buttons; clicking them does nothing until setButton attaches listeners
     * after a code has been received.
     */
    ImageButton btnDatang, btnPulang;
    /**
     * Starts empty and is overwritten by each successful fetch; listeners read it when clicked, so
     * a click always uses the most recently fetched code.
     */
    String qrcode = "";
    com.calvito.calvito.ModelService.Attendence.ShowQR.ShowQR qrResponse;
    APIInterfacesRest apiInterface;
    LottieAlertDialog progressDialog;
    private SearchableSpinner spProject, spGroup;
    private View layoutRO;
    private TextView tvLabelGroup;
    private LinearLayout llButton;
    private ArrayAdapter<String> spinnerArrayProjectAdapter, spinnerArrayGroupAdapter;
    /**
     * Each name's list index is also its key in the matching hash map, so a spinner position leads
     * back to the full object; projects is only appended to and is filled once, from
     * initComponentRO, while groups is cleared on every group load.
     */
    private List<String> projects = new ArrayList<>(), groups = new ArrayList<>();
    /**
     * Spinner position to Project, in the order the server returned them, so the selection handler
     * can recover the project's id and name.
     */
    private HashMap<Integer, Project> projectHashMap = new HashMap<>();
    /**
     * Spinner position to Group; keys are rewritten on each load, and positions come from a
     * spinner built on groups, so lookups stay within the entries written by the latest load.
     */
    private HashMap<Integer, Group> groupHashMap = new HashMap<>();
    private String strProject, strGroup;

    public ShowQR() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_qr);

        btnPulang = findViewById(R.id.btnKebakaran);
        btnDatang = findViewById(R.id.btnKeamanan);
        llButton = findViewById(R.id.layoutButton);

        initToolbar();
        // A non-null RO user switches to the project/group selector; a null one skips straight to
        // fetching the user's own code.
        if (AppController.getUserProfile().getSuccess().getUser().getPersonnel().getRoUser() != null) {
            initComponentRO();
        } else {
            getData();
        }
    }

    private void initComponentRO() {
        layoutRO = findViewById(R.id.roSelector);
        spProject = findViewById(R.id.spProject);
        spGroup = findViewById(R.id.spGroup);
        tvLabelGroup = findViewById(R.id.labelGroup);

        // Buttons stay hidden until a group is chosen and its code has loaded, so a click cannot
        // open the detail screen with an empty qrcode.
        llButton.setVisibility(View.GONE);
        layoutRO.setVisibility(View.VISIBLE);

        loadProject();
    }

    private void loadProject() {
        // A fresh client is built with the stored user token on every request in this class.
        apiInterface = APIClient.getClientWithApi(AppController.getUserProfile().getSuccess().getToken()).create(APIInterfacesRest.class);
        apiInterface.getAllProjectRO().enqueue(new Callback<DTOList<Project>>() {
            @Override
            public void onResponse(Call<DTOList<Project>> call, Response<DTOList<Project>> response) {
                Log.e(CreateLaporan.class.getSimpleName(), "onRespone");
                Log.e(CreateLaporan.class.getSimpleName(), String.valueOf(response.body() != null ? response.body().getStatusCode() : response.code()));
                // Only a body with status code 200 fills the spinner; any other reply leaves it
                // empty, no group is loaded and no message is shown.
                if (response.body() != null && response.body().getStatusCode() == 200) {
                    Log.e(CreateLaporan.class.getSimpleName(), "status = 200");
                    List<Project> projectList = response.body().getSuccess();
                    for (int i = 0; i < projectList.size(); i++) {
                        projects.add(projectList.get(i).getName());
                        // Names and map entries are added in the same order, so key i matches the
                        // adapter position i the spinner will report.
                        projectHashMap.put(i, projectList.get(i));
                        Log.e(CreateLaporan.class.getSimpleName(), projectList.get(i).getName());
                    }
                    Log.e(CreateLaporan.class.getSimpleName(), String.valueOf(projects.size()));
                    spinnerArrayProjectAdapter = new ArrayAdapter<>(ShowQR.this, R.layout.spinner_item, projects);
                    spinnerArrayProjectAdapter.setDropDownViewResource(R.layout.spinner_item);
                    spProject.setAdapter(spinnerArrayProjectAdapter);
                    spProject.setTitle(getResources().getString(R.string.pilihProject));
                    spProject.setPositiveButton(getResources().getString(R.string.tutup));
                    // A Spinner normally reports position 0 once its adapter is set, so the first
                    // project's groups load without any user action.
                    spProject.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                            Log.e(CreateLaporan.class.getSimpleName(), String.valueOf(i));
                            // requireNonNull throws a NullPointerException if no project is stored
                            // at that position.
                            loadAllGroup(String.valueOf(Objects.requireNonNull(projectHashMap.get(i)).getId()));
                            strProject = Objects.requireNonNull(projectHashMap.get(i)).getName();
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {
                            // Falls back to the first project; with an empty project list get(0)
                            // is null and requireNonNull throws.
                            strProject = Objects.requireNonNull(projectHashMap.get(0)).getName();
                            loadAllGroup(String.valueOf(Objects.requireNonNull(projectHashMap.get(0)).getId()));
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

    private void loadAllGroup(String projectId) {
        // Shows a non-cancelable loading dialog and hides the group spinner, its label and the
        // buttons while the request runs. They reappear only when the project has at least one
        // group; an empty list or a failure keeps them hidden with a toast, and a non-200 body
        // keeps them hidden with no message.
        progressDialog = new LottieAlertDialog.Builder(this, DialogTypes.TYPE_LOADING)
                .setTitle(getResources().getString(R.string.loading))
                .setDescription(getResources().getString(R.string.menunggu))
                .build();
        progressDialog.setCancelable(false);
        progressDialog.show();
        spGroup.setVisibility(View.GONE);
        llButton.setVisibility(View.GONE);
        tvLabelGroup.setVisibility(View.GONE);

        apiInterface = APIClient.getClientWithApi(AppController.getUserProfile().getSuccess().getToken()).create(APIInterfacesRest.class);
        apiInterface.getAllGroupByProject(projectId).enqueue(new Callback<DTOList<Group>>() {
            @Override
            public void onResponse(Call<DTOList<Group>> call, Response<DTOList<Group>> response) {
                progressDialog.dismiss();
                if (response.body() != null && response.body().getStatusCode() == 200) {
                    // Clearing first keeps the previous project's group names out of the new
                    // adapter, which is built over this same list.
                    groups.clear();
                    List<Group> groupList = response.body().getSuccess();
                    for (int i = 0; i < groupList.size(); i++) {
                        groups.add(groupList.get(i).getName());
                        groupHashMap.put(i, groupList.get(i));
                    }
                    // An empty group list shows a toast and keeps the group controls and buttons
                    // hidden.
                    if (groups.size() > 0) {
                        spinnerArrayGroupAdapter = new ArrayAdapter<>(ShowQR.this, R.layout.spinner_item, groups);
                        spinnerArrayGroupAdapter.setDropDownViewResource(R.layout.spinner_item);
                        spGroup.setAdapter(spinnerArrayGroupAdapter);
                        spGroup.setTitle(getResources().getString(R.string.pilihGroup));
                        spGroup.setPositiveButton(getResources().getString(R.string.tutup));
                        spGroup.setVisibility(View.VISIBLE);
                        llButton.setVisibility(View.VISIBLE);
                        tvLabelGroup.setVisibility(View.VISIBLE);
                        // As with projects, the spinner reports position 0 after its adapter is
                        // set, so the first group's QR code is fetched as soon as the groups
                        // arrive.
                        spGroup.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                Log.e(CreateLaporan.class.getSimpleName(), String.valueOf(i));
                                strGroup = groupHashMap.get(i).getName();
                                getDataByGroupId(groupHashMap.get(i).getId());
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) {
                                strGroup = groupHashMap.get(0).getName();
                                getDataByGroupId(groupHashMap.get(0).getId());
                            }
                        });
                    } else {
                        Toast.makeText(ShowQR.this, "Unit Kerja Induk Tidak Memiliki Unit Kerja Binaan", Toast.LENGTH_LONG).show();
                        spGroup.setVisibility(View.GONE);
                        llButton.setVisibility(View.GONE);
                        tvLabelGroup.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(Call<DTOList<Group>> call, Throwable t) {
                progressDialog.dismiss();
                t.printStackTrace();
                Toast.makeText(ShowQR.this, t.getLocalizedMessage(), Toast.LENGTH_LONG).show();
                spGroup.setVisibility(View.GONE);
                llButton.setVisibility(View.GONE);
                tvLabelGroup.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Fetches the QR code for one group behind a loading dialog; on success it stores the code,
     * attaches the button listeners and shows the buttons.
     */
    private void getDataByGroupId(Integer groupId) {
        progressDialog = new LottieAlertDialog.Builder(this, DialogTypes.TYPE_LOADING)
                .setTitle(getResources().getString(R.string.loading))
                .setDescription(getResources().getString(R.string.menunggu))
                .build();
        progressDialog.setCancelable(false);
        progressDialog.show();

        apiInterface = APIClient.getClientWithApi(AppController.getUserProfile().getSuccess().getToken()).create(APIInterfacesRest.class);
        // Hiding the buttons during the request keeps the previous group's code from being used
        // while the new one loads.
        llButton.setVisibility(View.GONE);
        apiInterface.getShowQRByGroupId(groupId).enqueue(new Callback<com.calvito.calvito.ModelService.Attendence.ShowQR.ShowQR>() {
            @Override
            public void onResponse(Call<com.calvito.calvito.ModelService.Attendence.ShowQR.ShowQR> call,
                                   Response<com.calvito.calvito.ModelService.Attendence.ShowQR.ShowQR> response) {
                progressDialog.dismiss();
                qrResponse = response.body();
                if (null != qrResponse) {
                    // A body is taken to always carry a success object holding the code.
                    qrcode = qrResponse.getSuccess().getDanruAttendanceQrCode();
                    // Calling setButton again replaces the earlier listeners; they read qrcode
                    // when clicked, so they pick up the new value either way.
                    setButton();
                    llButton.setVisibility(View.VISIBLE);
                } else {
                    try {
                        // A null body means an error reply; its body is parsed as JSON and the
                        // status_detail field is shown. If parsing fails or the field is absent,
                        // the catch shows the raw error text instead.
                        JSONObject jsonObj = new JSONObject(response.errorBody().string());
                        Toast.makeText(ShowQR.this, jsonObj.get("status_detail").toString(), Toast.LENGTH_LONG).show();
                    } catch (Exception exception) {
                        try {
                            Toast.makeText(ShowQR.this, "Terjadi kesalahan, " + response.errorBody().string(), Toast.LENGTH_LONG).show();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                }
            }

            @Override
            public void onFailure(Call<com.calvito.calvito.ModelService.Attendence.ShowQR.ShowQR> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(ShowQR.this, "Maaf koneksi bermasalah", Toast.LENGTH_LONG).show();
                // The failed call is cancelled after the dialog is closed and a connection-problem
                // toast is shown.
                call.cancel();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's back arrow closes this screen; other items go to the default handling.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("SHOW QR");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Departure sends type letter "o" and arrival sends "i"; ShowQRDetail puts this letter in
     * front of the code when it builds the QR content.
     */
    public void setButton() {
        btnPulang.setOnClickListener(view -> {

            Intent intent = new Intent(ShowQR.this, ShowQRDetail.class);
            intent.putExtra("tipe", "PULANG");
            // ShowQRDetail reads only the "qr" and "id_tipe" extras; "tipe" is not read there.
            intent.putExtra("id_tipe", "o");
            intent.putExtra("qr", qrcode);

            startActivity(intent);
        });

        btnDatang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ShowQR.this, ShowQRDetail.class);
                intent.putExtra("tipe", "DATANG");
                intent.putExtra("id_tipe", "i");
                intent.putExtra("qr", qrcode);

                startActivity(intent);
            }
        });
    }

    /**
     * Notification callbacks; both only log the message and show a short toast.
     */
    @Override
    public void success(String s) {
        Log.i("test_tag", "----------->" + s);
        Toast.makeText(this, "Send", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void fail(String s) {
        Log.i("test_tag", "----------->" + s);
        Toast.makeText(this, "Fail", Toast.LENGTH_SHORT).show();
    }

    /**
     * Fetches the user's own code without a loading dialog or any change to the button layout;
     * listeners are attached only after a successful reply, so clicks before then do nothing.
     */
    private void getData() {
        apiInterface = APIClient.getClientWithApi(AppController.getUserProfile().getSuccess().getToken()).create(APIInterfacesRest.class);
        apiInterface.getShowQR().enqueue(new Callback<com.calvito.calvito.ModelService.Attendence.ShowQR.ShowQR>() {
            @Override
            public void onResponse(Call<com.calvito.calvito.ModelService.Attendence.ShowQR.ShowQR> call,
                                   Response<com.calvito.calvito.ModelService.Attendence.ShowQR.ShowQR> response) {

                qrResponse = response.body();
                if (null != qrResponse) {
                    qrcode = qrResponse.getSuccess().getDanruAttendanceQrCode();
                    setButton();
                } else {
                    try {
                        // Same error handling as in getDataByGroupId: status_detail from the JSON
                        // error body, or the raw error text if that fails.
                        JSONObject jsonObj = new JSONObject(response.errorBody().string());
                        Toast.makeText(ShowQR.this, jsonObj.get("status_detail").toString(), Toast.LENGTH_LONG).show();
                    } catch (Exception exception) {

                        try {
                            Toast.makeText(ShowQR.this, "Terjadi Kesalahan, " + response.errorBody().string(), Toast.LENGTH_LONG).show();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                }
            }

            @Override
            public void onFailure(Call<com.calvito.calvito.ModelService.Attendence.ShowQR.ShowQR> call, Throwable t) {
                Toast.makeText(ShowQR.this, "Maaf koneksi bermasalah", Toast.LENGTH_LONG).show();
                call.cancel();
            }
        });
    }
}
