/*
 * Shows today's attendance for a guard group (regu), sorted into sections for present, not yet
 * present, absent and on approved leave, and lets users with an RO profile choose any project and
 * group to inspect. Users without an RO profile go straight to getData, which loads their own
 * group. RO users go through initComponentRO, then loadProject, then loadAllGroup, then
 * getMemberByGroupId, each step started from the previous step's callback or spinner listener.
 * Both fetch paths sort members the same way, write the result and the group into AppController,
 * and rebuild the RecyclerView adapter. Swipe-to-refresh and MyGroupMember events from EventBus
 * repeat whichever fetch fits the user's role.
 */
package com.calvito.calvito.Regu.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.beloo.widget.chipslayoutmanager.util.log.Log;
import com.labters.lottiealertdialoglibrary.DialogTypes;
import com.labters.lottiealertdialoglibrary.LottieAlertDialog;
import com.calvito.calvito.ApiService.APIClient;
import com.calvito.calvito.ApiService.APIInterfacesRest;
import com.calvito.calvito.Application.AppController;
import com.calvito.calvito.Laporan.Activity.CreateLaporan;
import com.calvito.calvito.ModelService.Attendence.AttendenceService.Group;
import com.calvito.calvito.ModelService.LoginService.UserModel;
import com.calvito.calvito.ModelService.Regu.ListRegu.ListRegu;
import com.calvito.calvito.ModelService.Regu.ListRegu.MyGroupMember;
import com.calvito.calvito.ModelService.Regu.ListRegu.Project;
import com.calvito.calvito.ModelService.Report.ListReport.TeamResponse.DTOList.DTOList;
import com.calvito.calvito.R;
import com.calvito.calvito.Regu.ExpandableView.StatusAttendance;
import com.calvito.calvito.Regu.ExpandableView.StatusAttendanceAdapter;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class ReguMapsActivity extends AppCompatActivity {
    /**
     * Holds the body of the latest list response from either getData or getMemberByGroupId; each
     * response replaces it, and it is null after a reply without a body.
     */
    ListRegu lstRegu;
    APIInterfacesRest apiInterface;
    LottieAlertDialog progressDialog;
    /**
     * Section adapter for the member list, replaced with a new instance by clearItems, getData and
     * the no-body path of getMemberByGroupId.
     */
    StatusAttendanceAdapter expandableAdapter;
    Button btnMaps;
    private RecyclerView recyclerView;
    private TextView tvNoMember;
    private TextView txtDanruRegu;
    private TextView txtProject;
    private TextView txtGroup;
    private TextView txtShift;
    private TextView txtLabelGroup;
    private TextView txtLabelProject;
    private TextView txtLabelDanru;
    private SwipeRefreshLayout swipeRefreshLayout;

    /*    Ro */
    private View layoutRegu;
    private View layoutSelectorProjectnGroup;
    private SearchableSpinner spProject;
    private SearchableSpinner spGroup;
    private TextView tvLabelGroup;

    /**
     * Spinner labels for the RO selectors; the name at position i of each list matches key i in
     * projectHashMap or groupHashMap.
     */
    private List<String> projects = new ArrayList<String>();
    private List<String> groups = new ArrayList<String>();
    private String strProject;
    private String strGroup;
    private ArrayAdapter<String> spinnerArrayProjectAdapter;
    private ArrayAdapter<String> spinnerArrayGroupAdapter;
    /**
     * Maps a spinner position to the full Project or Group object, so a selected index can be
     * turned into the id sent to the next request.
     */
    private HashMap<Integer, Project> projectHashMap = new HashMap<>();
    private HashMap<Integer, Group> groupHashMap = new HashMap<>();
    /**
     * Id of the group last chosen in the group spinner; starts at 0 and is what refresh and
     * onEvent reload for RO users.
     */
    private int groupId = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maps_regu);
        // Registration lets onEvent receive MyGroupMember events, and onDestroy unregisters it so
        // the bus keeps no reference to a destroyed activity.
        EventBus.getDefault().register(this);
        btnMaps = findViewById(R.id.btnMaps);
        initComponent();


        // Opens MapsNotificationRegu; whether the button shows at all is decided by the role
        // checks just below.
        btnMaps.setOnClickListener(v ->{

            startActivity(new Intent(ReguMapsActivity.this, MapsNotificationRegu.class));
        });

        // An RO user always sees the map button. Other users lose it only when their position
        // level id is not 1, so level 1 keeps whatever visibility the layout gives it.
        if (AppController.getUserProfile().getSuccess().getUser().getPersonnel().getRoUser() != null){
            btnMaps.setVisibility(View.VISIBLE);
        }
        else {
            if (AppController.getUserProfile().getSuccess().getUser().getPersonnel().getPosition().getLevelId() != 1){
                btnMaps.setVisibility(View.GONE);
            }
        }




    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar back arrow finishes the screen, and the my_group item, which exists only in
        // the RO menu, opens MyReguMapsActivity.
        if (item.getItemId() == android.R.id.home) finish();
        else if (item.getItemId() == R.id.my_group){
            Intent intent = new Intent(ReguMapsActivity.this,MyReguMapsActivity.class);
            startActivity(intent);
        }
        // The superclass result is returned in every case, including after this method has already
        // handled the item.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Only RO users get menu_group inflated, and returning true makes the menu show; other
        // users fall through to the default behaviour with no extra items.
        if (AppController.getUserProfile().getSuccess().getUser().getPersonnel().getRoUser() != null){
            getMenuInflater().inflate(R.menu.menu_group,menu);
            return true;
        }
        return super.onCreateOptionsMenu(menu);
    }


    /**
     * Binds the views, hides rows according to build strings and role, and then starts the first
     * fetch. The swipe layout must be assigned before getData runs, because the callbacks of
     * getData read swipeRefreshLayout.
     */
    public void initComponent() {
        initToolbar();
        layoutRegu = findViewById(R.id.layoutRegu);
        tvNoMember = (TextView) findViewById(R.id.tvNoMember);

        txtDanruRegu = (TextView) findViewById(R.id.txtDanruRegu);
        txtProject = (TextView) findViewById(R.id.txtProject);
        txtGroup = (TextView) findViewById(R.id.txtGroup);
        txtShift = (TextView) findViewById(R.id.txtShift);
        txtLabelGroup = (TextView) findViewById(R.id.labeltxtGroup);
        txtLabelProject = (TextView) findViewById(R.id.labeltxtProject);
        txtLabelDanru = (TextView) findViewById(R.id.labelDanru);

        // When either the septimpti_type or the polisi string resource equals "pkss" in any case,
        // the Danru, shift and project rows are hidden, leaving the group row and the list.
        if ("pkss".equalsIgnoreCase(getResources().getString(R.string.septimpti_type)) ||
                "PKSS".equalsIgnoreCase(getResources().getString(R.string.polisi))) {

            txtLabelDanru.setVisibility(View.GONE);
            txtDanruRegu.setVisibility(View.GONE);
            findViewById(R.id.labelShift).setVisibility(View.GONE);
            txtShift.setVisibility(View.GONE);
            txtLabelProject.setVisibility(View.GONE);
            txtProject.setVisibility(View.GONE);


        }

        // RO users pick project and group with the spinners, so the fixed Danru, project and group
        // rows and their labels are hidden. The shift row stays unless the pkss check above
        // already hid it.
        if (AppController.getUserProfile().getSuccess().getUser().getPersonnel().getRoUser() != null) {
            txtDanruRegu.setVisibility(View.GONE);
            txtProject.setVisibility(View.GONE);
            txtGroup.setVisibility(View.GONE);
            txtLabelGroup.setVisibility(View.GONE);
            txtLabelDanru.setVisibility(View.GONE);
            txtLabelProject.setVisibility(View.GONE);


        }

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefresh);

        // A pull clears the adapter reference and then reloads: RO users fetch the last chosen
        // groupId, and everyone else repeats getData. Each fetch turns off the spinner in both its
        // success and its failure callback.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                clearItems();
                if (AppController.getUserProfile().getSuccess().getUser().getPersonnel().getRoUser() != null) {
                    getMemberByGroupId(groupId);

                } else {
                    getData();
                }
            }
        });

        // The role check picks the start path: RO users begin with the project selector, and
        // others load their own group at once.
        if (AppController.getUserProfile().getSuccess().getUser().getPersonnel().getRoUser() != null) {
            initComponentRO();

        } else {
            getData();

        }
    }

    /**
     * Stores a fresh adapter over an empty list in expandableAdapter without attaching it to the
     * RecyclerView, so the rows on screen change only when the next fetch sets a new adapter.
     */
    private void clearItems() {
        List<StatusAttendance> statusAttendances = new ArrayList<>();
        expandableAdapter = new StatusAttendanceAdapter(this, statusAttendances);
    }

    /**
     * Hides the regu content and shows the project and group selectors. layoutRegu appears again
     * only after loadAllGroup receives at least one group.
     */
    private void initComponentRO() {
        Log.e(ReguMapsActivity.class.getSimpleName(), "initComponentRO");
        layoutSelectorProjectnGroup = findViewById(R.id.roSelector);
        spProject = (SearchableSpinner) findViewById(R.id.spProject);
        spGroup = (SearchableSpinner) findViewById(R.id.spGroup);
        tvLabelGroup = (TextView) findViewById(R.id.labelGroup);
        layoutRegu.setVisibility(View.GONE);
        layoutSelectorProjectnGroup.setVisibility(View.VISIBLE);

        loadProject();
    }

    /**
     * Fetches the signed-in user's own group with getMyListRegu. On a 200 status it saves the list
     * in both AppController slots, sorts members into attendance sections, fills the project,
     * group and shift text, and copies the group into the stored user profile.
     */
    private void getData() {
        showLoading();
        // The client is built each time from the token of the current profile, so a token stored
        // in AppController after login is picked up by the next request.
        apiInterface = APIClient.getClientWithApi(AppController.getUserProfile().getSuccess().getToken()).create(APIInterfacesRest.class);
        Call<ListRegu> call = apiInterface.getMyListRegu();
        call.enqueue(new Callback<ListRegu>() {
            @Override
            public void onResponse(Call<ListRegu> call, Response<ListRegu> response) {
                hideLoading();
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                lstRegu = response.body();
                if (lstRegu != null) {
                    // The status code is compared as text, so any type whose toString gives "200"
                    // passes. For any other code the loading dialog is already hidden, but nothing
                    // on screen or in AppController changes.
                    if (lstRegu.getStatusCode().toString().equalsIgnoreCase("200")) {
                        // The same list is stored as both the normal and the RO list, so code
                        // reading either slot sees this user's group.
                        AppController.setListRegu(lstRegu);
                        AppController.setListReguRO(lstRegu);

                        List<StatusAttendance> statusAttendances = new ArrayList<>();
                        List<MyGroupMember> absentAttendance = new ArrayList<>();
                        List<MyGroupMember> attendanceAttendance = new ArrayList<>();
                        List<MyGroupMember> permShedOff = new ArrayList<>();
                        List<MyGroupMember> worksOff = new ArrayList<>();
                        List<MyGroupMember> notYetAttendance = new ArrayList<>();


                        // Walks every member once. Any member whose position code is DANRU in any
                        // case has their name shown, and when several match, the last one wins.
                        for (int i = 0; i < lstRegu.getSuccess().getMyGroupMembers().size(); i++) {
                            if (lstRegu.getSuccess().getMyGroupMembers().get(i).getPosition().getCode().equalsIgnoreCase("DANRU")) {
                                txtDanruRegu.setText(lstRegu.getSuccess().getMyGroupMembers().get(i).getCompleteName());

                            }
                            MyGroupMember member = lstRegu.getSuccess().getMyGroupMembers().get(i);
                            // The checks run in a fixed order, so the first non-null field decides
                            // the status. A member with both absentToday and attendanceToday set
                            // counts as absent (2, "Mangkir"), not present.
                            if (member.getAbsentToday() != null) {
                                member.setTypeAttendanceStatus(2);
                                absentAttendance.add(member);
                            } else if (member.getAttendandceToday() != null) {
                                member.setTypeAttendanceStatus(1);
                                attendanceAttendance.add(member);
                            } else if (member.getPermissionTodayApproved() != null) {
                                member.setTypeAttendanceStatus(4);
                                permShedOff.add(member);
                            } else if (member.getPermissionToday() != null) {
                                // A pending, unapproved permission gets status 12 but is still
                                // listed under "Belum Hadir" with the plain not-yet members
                                // (status 0). Only approved permissions reach "Izin".
                                member.setTypeAttendanceStatus(12);
                                notYetAttendance.add(member);
                            } else {
                                member.setTypeAttendanceStatus(0);
                                notYetAttendance.add(member);
                            }
                        }
                        Timber.e("size notYetAttendace : %s", notYetAttendance.size());

                        // Sections are added in the fixed order Hadir, Belum Hadir, Mangkir, Izin,
                        // and empty ones are skipped. For example, 3 present, 0 not yet, 1 absent
                        // and 0 on leave gives two sections: Hadir with 3 and Mangkir with 1.
                        if (attendanceAttendance.size() > 0) {
                            statusAttendances.add(new StatusAttendance("Hadir", attendanceAttendance, 1));
                        }
                        if (notYetAttendance.size() > 0) {
                            statusAttendances.add(new StatusAttendance("Belum Hadir", notYetAttendance, 0));
                        }
                        if (absentAttendance.size() > 0) {
                            statusAttendances.add(new StatusAttendance("Mangkir", absentAttendance, 2));
                        }
                        if (permShedOff.size() > 0) {
                            statusAttendances.add(new StatusAttendance("Izin", permShedOff, 4));
                        }



                        // Turning off change animations on the default animator stops rows from
                        // cross-fading when sections expand or the adapter is swapped.
                        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
                        RecyclerView.ItemAnimator animator = recyclerView.getItemAnimator();
                        if (animator instanceof DefaultItemAnimator) {
                            ((DefaultItemAnimator) animator).setSupportsChangeAnimations(false);
                        }
                        recyclerView.setLayoutManager(new LinearLayoutManager(ReguMapsActivity.this));
                        expandableAdapter = new StatusAttendanceAdapter(ReguMapsActivity.this, statusAttendances);
                        recyclerView.setAdapter(expandableAdapter);
                        /* untuk group dan project*/

                        txtProject.setText(lstRegu.getSuccess().getMyGroup().getProject().getName());
                        txtGroup.setText(lstRegu.getSuccess().getMyGroup().getName());

                        // The profile object from AppController has its group id, name, code and
                        // project id overwritten from myGroup and is then handed back to
                        // setUserProfile.
                        UserModel obj = AppController.getUserProfile();
                        obj.getSuccess().getUser().getPersonnel().getGroup().setId(lstRegu.getSuccess().getMyGroup().getId());
                        obj.getSuccess().getUser().getPersonnel().getGroup().setName(lstRegu.getSuccess().getMyGroup().getName());
                        obj.getSuccess().getUser().getPersonnel().getGroup().setCode(lstRegu.getSuccess().getMyGroup().getCode());
                        obj.getSuccess().getUser().getPersonnel().getGroup().setProject_id(lstRegu.getSuccess().getMyGroup().getProjectId());

                        AppController.setUserProfile(obj);


                        // Both branches show getShiftName. The nested try catches a failure in
                        // either the personnel-shift or the group-shift lookup, for example a null
                        // myGroup, so the list already shown stays up.
                        try {
                            if (lstRegu.getSuccess().getPersonelShift() != null) {
                                txtShift.setText(lstRegu.getSuccess().getShiftName());
                            } else {
                                try {
                                    if (lstRegu.getSuccess().getMyGroup().getShift() != null) {
                                        txtShift.setText(lstRegu.getSuccess().getShiftName());
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                } else {
                    // With no body, the error body is parsed as JSON and shown in a toast. If
                    // parsing or reading throws, the raw error body is shown instead, and an
                    // IOException there is only printed.
                    try {
                        JSONObject jObjError = new JSONObject(response.errorBody().string());
                        Toast.makeText(ReguMapsActivity.this, "Login Failed ,  " + response.errorBody().string(), Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        try {
                            Toast.makeText(ReguMapsActivity.this, "Login Failed, " + response.errorBody().string(), Toast.LENGTH_LONG).show();
                        } catch (IOException e1) {
                            e1.printStackTrace();
                        }
                    }

                }


            }

            @Override
            public void onFailure(Call<ListRegu> call, Throwable t) {
                // On a network failure the dialog and the refresh spinner are cleared and a
                // connection-problem toast appears, with nothing changed on screen or in
                // AppController.
                hideLoading();
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                Toast.makeText(ReguMapsActivity.this, "Maaf koneksi bermasalah", Toast.LENGTH_LONG).show();
                call.cancel();
            }
        });
    }

    /**
     * Requests every project visible to the RO user and fills the project spinner. Selecting a
     * project then drives loadAllGroup.
     */
    private void loadProject() {


        showLoading();
        apiInterface = APIClient.getClientWithApi(AppController.getUserProfile().getSuccess().getToken()).create(APIInterfacesRest.class);
        Call<DTOList<Project>> call = apiInterface.getAllProjectRO();
        call.enqueue(new Callback<DTOList<Project>>() {
            @Override
            public void onResponse(Call<DTOList<Project>> call, Response<DTOList<Project>> response) {
                hideLoading();

                Log.e(CreateLaporan.class.getSimpleName(), "onRespone");
                Log.e(CreateLaporan.class.getSimpleName(), String.valueOf(response.code()));

                // A non-2xx reply has a null body, so the body is checked before its status code
                // is read.
                if (response.body() != null && response.body().getStatusCode() == 200) {
                    Log.e(CreateLaporan.class.getSimpleName(), "status = 200");
                    List<Project> lstProject = response.body().getSuccess();
                    // Builds the label list and the position map in one pass, so the spinner index
                    // i points to the same project in both.
                    for (int i = 0; i < lstProject.size(); i++) {
                        projects.add(lstProject.get(i).getName());
                        projectHashMap.put(i, lstProject.get(i));
                        Log.e(CreateLaporan.class.getSimpleName(), lstProject.get(i).getName());
                    }

                    Log.e(CreateLaporan.class.getSimpleName(), String.valueOf(projects.size()));
                    // The same spinner_item layout serves the closed spinner and its drop-down,
                    // and the title and close button are those of the searchable dialog.
                    spinnerArrayProjectAdapter = new ArrayAdapter<String>(ReguMapsActivity.this, R.layout.spinner_item, projects);
                    spinnerArrayProjectAdapter.setDropDownViewResource(R.layout.spinner_item);
                    spProject.setAdapter(spinnerArrayProjectAdapter);
                    spProject.setTitle(getResources().getString(R.string.pilihProject));
                    spProject.setPositiveButton(getResources().getString(R.string.tutup));
                    // As with a standard Spinner, a listener set before layout is also called for
                    // the first position. That first call loads the groups of project 0 with no
                    // tap from the user.
                    spProject.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                            Log.e(CreateLaporan.class.getSimpleName(), String.valueOf(i));
                            // The selected project's id is sent as text to loadAllGroup.
                            // requireNonNull throws if no map entry exists for that position.
                            loadAllGroup(String.valueOf(Objects.requireNonNull(projectHashMap.get(i)).getId()));
                            strProject = Objects.requireNonNull(projectHashMap.get(i)).getName();

                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {
                            // With nothing selected, the first project is used, which needs at
                            // least one entry in projectHashMap.
                            strProject = Objects.requireNonNull(projectHashMap.get(0)).getName();
                            loadAllGroup(String.valueOf(Objects.requireNonNull(projectHashMap.get(0)).getId()));

                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<DTOList<Project>> call, Throwable t) {
                hideLoading();
                Log.e(ReguMapsActivity.class.getSimpleName(), t.getLocalizedMessage());
                Log.e(ReguMapsActivity.class.getSimpleName(), "onFailure");
            }
        });

    }

    /**
     * Loads the groups of one project. The group spinner, its label and the regu content stay
     * hidden while the request runs and come back only if the list is not empty.
     */
    private void loadAllGroup(String project_id) {
        showLoading();

        spGroup.setVisibility(View.GONE);
        layoutRegu.setVisibility(View.GONE);
        tvLabelGroup.setVisibility(View.GONE);

        apiInterface = APIClient.getClientWithApi(AppController.getUserProfile().getSuccess().getToken()).create(APIInterfacesRest.class);
        Call<DTOList<Group>> call = apiInterface.getAllGroupByProject(project_id);
        call.enqueue(new Callback<DTOList<Group>>() {
            @Override
            public void onResponse(Call<DTOList<Group>> call, Response<DTOList<Group>> response) {
                hideLoading();

                // As in loadProject, the body is checked for null before its status code is read.
                if (response.body() != null && response.body().getStatusCode() == 200) {
                    // The labels are cleared, but map keys are only overwritten. Keys 0 to n-1
                    // always match the new list, and higher keys left by a longer earlier list are
                    // never reached through the spinner.
                    groups.clear();
                    List<Group> lstGroup = response.body().getSuccess();
                    for (int i = 0; i < lstGroup.size(); i++) {
                        groups.add(lstGroup.get(i).getName());
                        groupHashMap.put(i, lstGroup.get(i));
                    }

                    // A project with groups gets a new adapter and shows the selector and content.
                    // A project without groups shows a toast and keeps everything hidden.
                    if (groups.size() > 0) {
                        spinnerArrayGroupAdapter = new ArrayAdapter<String>(ReguMapsActivity.this, R.layout.spinner_item, groups);

                        spinnerArrayGroupAdapter.setDropDownViewResource(R.layout.spinner_item);
                        spGroup.setAdapter(spinnerArrayGroupAdapter);
                        spGroup.setTitle(getResources().getString(R.string.pilihGroup));
                        spGroup.setPositiveButton(getResources().getString(R.string.tutup));
                        spGroup.setVisibility(View.VISIBLE);
                        layoutRegu.setVisibility(View.VISIBLE);
                        tvLabelGroup.setVisibility(View.VISIBLE);

                        // Selecting a group, including the automatic first selection, clears the
                        // adapter reference, fetches that group's members and saves its id for
                        // refresh and events.
                        spGroup.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                android.util.Log.e(CreateLaporan.class.getSimpleName(), String.valueOf(i));
                                strGroup = groupHashMap.get(i).getName();
                                clearItems();
                                getMemberByGroupId(groupHashMap.get(i).getId());
                                // groupId is set after the fetch has started, but enqueue returns
                                // at once, so the field is already updated when any later refresh
                                // reads it.
                                groupId = groupHashMap.get(i).getId();

                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) {
                                strGroup = groupHashMap.get(0).getName();
                                clearItems();
                                getMemberByGroupId(groupHashMap.get(0).getId());
                                groupId = groupHashMap.get(0).getId();

                            }
                        });
                    } else {
                        // Toast shown when the chosen project has no groups, so the user sees why
                        // the list and group spinner stay hidden.
                        Toast.makeText(ReguMapsActivity.this, "Unit Kerja Induk Tidak Memiliki Unit Kerja Binaan", Toast.LENGTH_LONG).show();
                        spGroup.setVisibility(View.GONE);
                        layoutRegu.setVisibility(View.GONE);
                        tvLabelGroup.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(Call<DTOList<Group>> call, Throwable t) {
                hideLoading();
                t.printStackTrace();
                Toast.makeText(ReguMapsActivity.this, t.getLocalizedMessage(), Toast.LENGTH_LONG).show();
                // On failure the group selector and content stay hidden, so nothing from an
                // earlier project stays on screen beside the newly chosen one.
                spGroup.setVisibility(View.GONE);
                layoutRegu.setVisibility(View.GONE);
                tvLabelGroup.setVisibility(View.GONE);
            }
        });


    }


    /**
     * Fetches the members of any group by id for RO users and sorts them like getData. The
     * differences are that the profile goes to setUserProfileRO, the shift text is built from
     * times, and a reply without a body shows a placeholder section.
     */
    private void getMemberByGroupId(int mGroupId) {
        showLoading();
        apiInterface = APIClient.getClientWithApi(AppController.getUserProfile().getSuccess().getToken()).create(APIInterfacesRest.class);
        Call<ListRegu> call = apiInterface.getListReguByGroupId(mGroupId);

        call.enqueue(new Callback<ListRegu>() {
            @Override
            public void onResponse(Call<ListRegu> call, Response<ListRegu> response) {

                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                hideLoading();
                lstRegu = response.body();
                if (lstRegu != null) {
                    if (lstRegu.getStatusCode().toString().equalsIgnoreCase("200")) {
                        // Both AppController slots receive this group's list, so the RO's current
                        // choice replaces whatever getData or an earlier selection stored.
                        AppController.setListReguRO(lstRegu);
                        AppController.setListRegu(lstRegu);


                        List<StatusAttendance> statusAttendances = new ArrayList<>();
                        List<MyGroupMember> absentAttendance = new ArrayList<>();
                        List<MyGroupMember> attendanceAttendance = new ArrayList<>();
                        List<MyGroupMember> permShedOff = new ArrayList<>();
                        List<MyGroupMember> notYetAttendance = new ArrayList<>();
                        // Same priority order and section mapping as in getData: absent, then
                        // present, then approved permission, then pending permission, then none.
                        for (int i = 0; i < lstRegu.getSuccess().getMyGroupMembers().size(); i++) {
                            if (lstRegu.getSuccess().getMyGroupMembers().get(i).getPosition().getCode().equalsIgnoreCase("DANRU")) {
                                txtDanruRegu.setText(lstRegu.getSuccess().getMyGroupMembers().get(i).getCompleteName());
                            }

                            MyGroupMember member = lstRegu.getSuccess().getMyGroupMembers().get(i);


                            if (member.getAbsentToday() != null) {
                                member.setTypeAttendanceStatus(2);
                                absentAttendance.add(member);
                            } else if (member.getAttendandceToday() != null) {
                                member.setTypeAttendanceStatus(1);
                                attendanceAttendance.add(member);
                            } else if (member.getPermissionTodayApproved() != null) {
                                member.setTypeAttendanceStatus(4);
                                permShedOff.add(member);
                            } else if (member.getPermissionToday() != null) {
                                member.setTypeAttendanceStatus(12);
                                notYetAttendance.add(member);
                            } else {
                                member.setTypeAttendanceStatus(0);
                                notYetAttendance.add(member);
                            }

                        }
                        Timber.e("size notYetAttendace : %s", notYetAttendance.size());

                        if (attendanceAttendance.size() > 0) {
                            statusAttendances.add(new StatusAttendance("Hadir", attendanceAttendance, 1));
                        }
                        if (notYetAttendance.size() > 0) {
                            statusAttendances.add(new StatusAttendance("Belum Hadir", notYetAttendance, 0));
                        }
                        if (absentAttendance.size() > 0) {
                            statusAttendances.add(new StatusAttendance("Mangkir", absentAttendance, 2));
                        }
                        if (permShedOff.size() > 0) {
                            statusAttendances.add(new StatusAttendance("Izin", permShedOff, 4));
                        }

                        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
                        RecyclerView.ItemAnimator animator = recyclerView.getItemAnimator();
                        if (animator instanceof DefaultItemAnimator) {
                            ((DefaultItemAnimator) animator).setSupportsChangeAnimations(false);
                        }
                        recyclerView.setLayoutManager(new LinearLayoutManager(ReguMapsActivity.this));
                        StatusAttendanceAdapter adapter = new StatusAttendanceAdapter(ReguMapsActivity.this, statusAttendances);
                        recyclerView.setAdapter(adapter);

                        // Repeats the Danru lookup over the same members, so the shown name is
                        // again the last DANRU match.
                        for (int i = 0; i < lstRegu.getSuccess().getMyGroupMembers().size(); i++) {
                            if (lstRegu.getSuccess().getMyGroupMembers().get(i).getPosition().getCode().equalsIgnoreCase("DANRU")) {
                                txtDanruRegu.setText(lstRegu.getSuccess().getMyGroupMembers().get(i).getCompleteName());
                            }
                        }
                        /* untuk group dan project*/
                        try {
                            // Project, group and profile updates share one try, so a null myGroup
                            // or project skips all of them without stopping the shift step below.
                            txtProject.setText(lstRegu.getSuccess().getMyGroup().getProject().getName());
                            txtGroup.setText(lstRegu.getSuccess().getMyGroup().getName());

                            UserModel obj = AppController.getUserProfile();
                            obj.getSuccess().getUser().getPersonnel().getGroup().setId(lstRegu.getSuccess().getMyGroup().getId());
                            obj.getSuccess().getUser().getPersonnel().getGroup().setName(lstRegu.getSuccess().getMyGroup().getName());
                            obj.getSuccess().getUser().getPersonnel().getGroup().setCode(lstRegu.getSuccess().getMyGroup().getCode());
                            obj.getSuccess().getUser().getPersonnel().getGroup().setProject_id(lstRegu.getSuccess().getMyGroup().getProjectId());
                            // The updated profile goes to the RO slot of AppController, not to
                            // setUserProfile as in getData.
                            AppController.setUserProfileRO(obj);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            if (lstRegu.getSuccess().getPersonelShift() != null) {
                                // Shift text is the name plus the first five characters of each
                                // time. For example, a start of 07:00:00 and an end of 19:00:00
                                // give "Name [07:00 - 19:00]". A time shorter than five characters
                                // throws and is caught by the outer try.
                                txtShift.setText(lstRegu.getSuccess().getPersonelShift().getName()
                                        + " [" + lstRegu.getSuccess().getPersonelShift().getStart_time().substring(0, 5)
                                        + " - " + lstRegu.getSuccess().getPersonelShift().getEnd_time().substring(0, 5)
                                        + "]");

                            } else {
                                try {
                                    if (lstRegu.getSuccess().getMyGroup().getShift() != null) {
                                        // Without a personal shift, the group's shift times are
                                        // used with the group name as the label. If the group has
                                        // no shift either, the server-supplied shift name is
                                        // shown.
                                        txtShift.setText(lstRegu.getSuccess().getMyGroup().getName() + " [" + lstRegu.getSuccess().getMyGroup().getShift().getStart_time().substring(0, 5) + " - " + lstRegu.getSuccess().getMyGroup().getShift().getEnd_time().substring(0, 5) + "]");
                                    } else {
                                        txtShift.setText(lstRegu.getSuccess().getShiftName());

                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // A reply without a body replaces the list with a single empty "Belum Memiliki
                    // Anggota" section, so members of a previously selected group don't stay
                    // visible.
                    List<StatusAttendance> statusAttendances = new ArrayList<>();
                    recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
                    RecyclerView.ItemAnimator animator = recyclerView.getItemAnimator();
                    if (animator instanceof DefaultItemAnimator) {
                        ((DefaultItemAnimator) animator).setSupportsChangeAnimations(false);
                    }
                    statusAttendances.add(new StatusAttendance("Belum Memiliki Anggota", new ArrayList<MyGroupMember>(), 0));
                    recyclerView.setLayoutManager(new LinearLayoutManager(ReguMapsActivity.this));
                    expandableAdapter = new StatusAttendanceAdapter(ReguMapsActivity.this, statusAttendances);
                    recyclerView.setAdapter(expandableAdapter);
                    // After the placeholder is set, the error body is shown in a toast. The
                    // fallback toast is used if JSON parsing or the first read throws.
                    try {
                        JSONObject jObjError = new JSONObject(response.errorBody().string());
                        Toast.makeText(ReguMapsActivity.this, response.errorBody().string(), Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        try {
                            Toast.makeText(ReguMapsActivity.this, response.errorBody().string(), Toast.LENGTH_LONG).show();
                        } catch (IOException e1) {
                            e1.printStackTrace();
                        }
                    }

                }


            }

            @Override
            public void onFailure(Call<ListRegu> call, Throwable t) {

                // Network failure clears the refresh spinner and dialog and shows a connection
                // toast, leaving the current list on screen.
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                hideLoading();
                Toast.makeText(ReguMapsActivity.this, "Maaf koneksi bermasalah", Toast.LENGTH_LONG).show();
                call.cancel();
            }
        });
    }

    /**
     * Builds a new non-cancelable loading dialog on each call and keeps only the latest one in
     * progressDialog.
     */
    public void showLoading() {
        progressDialog = new LottieAlertDialog.Builder(ReguMapsActivity.this, DialogTypes.TYPE_LOADING)
                .setTitle(getResources().getString(R.string.loading))
                .setDescription(getResources().getString(R.string.menunggu))
                .build();
        progressDialog.setCancelable(false);

        progressDialog.show();
    }

    /**
     * Dismisses only if the dialog exists and is showing, so a callback that runs without a
     * matching showLoading does nothing.
     */
    public void hideLoading() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * The toolbar becomes the action bar, so the home-as-up arrow sends android.R.id.home to
     * onOptionsItemSelected.
     */
    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getResources().getString(R.string.group));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Runs on the main thread because the reload touches views and dialogs. Any MyGroupMember
     * posted on the default bus triggers the same reload as a swipe, and the event's contents are
     * not read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MyGroupMember event) {
        clearItems();
        if (AppController.getUserProfile().getSuccess().getUser().getPersonnel().getRoUser() != null) {
            getMemberByGroupId(groupId);

        } else {
            getData();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register call in onCreate, so that events posted after this screen is
        // destroyed are no longer delivered to it.
        EventBus.getDefault().unregister(this);
    }
}
