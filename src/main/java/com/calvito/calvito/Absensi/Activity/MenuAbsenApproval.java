/*
 * Runs a screen for reviewing group permission requests. onCreate shows three tabs (pending,
 * approved, declined), each served by its own fragment. The other methods form a chain of network
 * calls. Loading projects fills a project picker, and choosing a project loads its groups into a
 * group picker. Choosing a group fetches that group's requests and shows them in a list, where
 * approve and reject buttons post decisions and then reload the unfiltered list through getData.
 * The pickers and callbacks share the spinner lists, the position-keyed maps, the rebuilt
 * apiInterface field and one progressDialog field.
 */
package com.calvito.calvito.Absensi.Activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beloo.widget.chipslayoutmanager.util.log.Log;
import com.labters.lottiealertdialoglibrary.DialogTypes;
import com.labters.lottiealertdialoglibrary.LottieAlertDialog;
import com.calvito.calvito.Absensi.Activity.AbsenApproval.FragmentHasApproval;
import com.calvito.calvito.Absensi.Activity.AbsenApproval.FragmentHasApprovalDenied;
import com.calvito.calvito.Absensi.Activity.AbsenApproval.FragmentNeedApproval;
import com.calvito.calvito.Absensi.Adapter.AdapterListAttendenceGroupApproval;
import com.calvito.calvito.ApiService.APIClient;
import com.calvito.calvito.ApiService.APIInterfacesRest;
import com.calvito.calvito.Application.AppController;
import com.calvito.calvito.Laporan.Activity.CreateLaporan;
import com.calvito.calvito.ModelService.Attendence.AttendenceService.Group;
import com.calvito.calvito.ModelService.Permission.Approval.Approve.Approve;
import com.calvito.calvito.ModelService.Permission.Approval.Decline.Decline;
import com.calvito.calvito.ModelService.Permission.ListGroupPermission.ListGroupPermission;
import com.calvito.calvito.ModelService.Permission.ListGroupPermission.MyGroupPermission;
import com.calvito.calvito.ModelService.Regu.ListRegu.Project;
import com.calvito.calvito.ModelService.Report.ListReport.TeamResponse.DTOList.DTOList;
import com.calvito.calvito.R;
import com.google.android.material.tabs.TabLayout;
import com.calvito.calvito.Regu.Activity.ReguMapsActivity;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import jdroidcoder.ua.paginationrecyclerview.PaginationRecyclerView;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * All network callbacks here run on the main thread through Retrofit's enqueue, so they can touch
 * views, fields and toasts directly.
 */
public class MenuAbsenApproval extends AppCompatActivity {

    /**
     * Display names for the two pickers; each list is the backing data of its spinner's
     * ArrayAdapter.
     */
    private List<String> projects = new ArrayList<>();
    private List<String> groups = new ArrayList<>();

    /**
     * These maps are keyed by spinner position (0..n-1, in server order), so a picker's selected
     * index looks up the full model object for that row.
     */
    private HashMap<Integer, Project> projectHashMap = new HashMap<>();
    private HashMap<Integer, Group> groupHashMap = new HashMap<>();

    private SearchableSpinner spGroup, spProject;
    private ArrayAdapter<String> spinnerArrayProjectAdapter, spinnerArrayGroupAdapter;
    private View layoutRO;

    private AdapterListAttendenceGroupApproval mAdapter;
    APIInterfacesRest apiInterface;
    /**
     * These hold the most recent response of the matching call: the request list, the approve
     * result and the reject result.
     */
    ListGroupPermission lstReport;
    Approve lstApprove;
    Decline lstReject;
    /**
     * The loading dialog is reassigned by loadAllGroup and getDataByGroupId; each callback
     * dismisses whichever dialog the field holds at that moment.
     */
    LottieAlertDialog progressDialog;
    private PaginationRecyclerView recyclerView;
    private TextView tvLabelGroup;
    /**
     * Names of the project and group currently picked, written when a picker reports a selection.
     */
    private String strProject, strGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_approval_regu);
        initToolbar();
        // The screen hosts the approval tabs (pending, approved, declined); each tab loads its own
        // list, with the project and group pickers for RO users.
        findViewById(R.id.swipeRefresh).setVisibility(View.GONE);
        ViewPager viewPager = findViewById(R.id.viewPager);
        viewPager.setVisibility(View.VISIBLE);
        // With three pages, a limit of 2 keeps both neighbours of any page alive, so after first
        // display none of the three fragments is destroyed when the user switches tabs.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Position 0 maps to pending, 1 to approved, and anything else (only 2, given
                // getCount) to declined. getPageTitle uses the same mapping, so both must change
                // together.
                return position == 0 ? new FragmentNeedApproval() : position == 1 ? new FragmentHasApproval() : new FragmentHasApprovalDenied();
            }

            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(position == 0 ? R.string.perlu_persetujuan : position == 1 ? R.string.permission_approved : R.string.permission_rejected);
            }
        });
        TabLayout tabs = findViewById(R.id.tabs);
        tabs.setVisibility(View.VISIBLE);
        tabs.setupWithViewPager(viewPager);
    }

    /**
     * The three picker views are bound before loadProject runs, because the project and group
     * callbacks use spProject, spGroup and tvLabelGroup as soon as responses arrive.
     */
    private void initComponentRO() {
        layoutRO = findViewById(R.id.roSelector);
        spProject = findViewById(R.id.spProject);
        spGroup = findViewById(R.id.spGroup);
        tvLabelGroup = findViewById(R.id.labelGroup);

        layoutRO.setVisibility(View.VISIBLE);
        loadProject();
    }

    private void loadProject() {
        // A fresh Retrofit interface is built on each call, using the token from the current user
        // profile, so a changed token is picked up on the next request.
        apiInterface = APIClient.getClientWithApi(AppController.getUserProfile().getSuccess().getToken()).create(APIInterfacesRest.class);
        Call<DTOList<Project>> call = apiInterface.getAllProjectRO();

        call.enqueue(new Callback<DTOList<Project>>() {
            @Override
            public void onResponse(Call<DTOList<Project>> call, Response<DTOList<Project>> response) {
                Log.e(CreateLaporan.class.getSimpleName(),"onRespone");
                // A null body (for example a non-2xx reply) leaves the project picker without an
                // adapter and shows nothing to the user.
                if (response.body() == null) {
                    return;
                }
                Log.e(CreateLaporan.class.getSimpleName(),String.valueOf(response.body().getStatusCode()));
                if(response.body().getStatusCode() == 200){
                    Log.e(CreateLaporan.class.getSimpleName(),"status = 200");
                    List<Project> result = response.body().getSuccess();
                    // Index i is both the position in projects and the key in projectHashMap,
                    // which keeps a spinner position paired with the Project it displays.
                    for(int i = 0 ; i < result.size(); i++){
                        projects.add(result.get(i).getName());
                        projectHashMap.put(i, result.get(i));
                        Log.e(CreateLaporan.class.getSimpleName(),result.get(i).getName());
                    }

                    Log.e(CreateLaporan.class.getSimpleName(),String.valueOf(projects.size()));

                    spinnerArrayProjectAdapter = new ArrayAdapter<String>(MenuAbsenApproval.this, R.layout.spinner_item, projects);
                    spinnerArrayProjectAdapter.setDropDownViewResource(R.layout.spinner_item);
                    spProject.setAdapter(spinnerArrayProjectAdapter);
                    spProject.setTitle(getResources().getString(R.string.pilihProject));
                    spProject.setPositiveButton(getResources().getString(R.string.tutup));
                    spProject.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                            Log.e(CreateLaporan.class.getSimpleName(),String.valueOf(i));
                            // The project id is sent as a string to fetch that project's groups.
                            // Android spinners usually report position 0 once the adapter is set,
                            // so the first project's groups load without a tap.
                            loadAllGroup(String.valueOf(Objects.requireNonNull(projectHashMap.get(i)).getId()));
                            strProject = Objects.requireNonNull(projectHashMap.get(i)).getName();
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {
                            // The fallback selects position 0. If the server returned no projects,
                            // the map has no key 0 and requireNonNull throws a
                            // NullPointerException.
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

    /**
     * Shows a non-cancelable loading dialog and hides the group picker while the groups of one
     * project are fetched.
     */
    private void loadAllGroup(String id) {
        progressDialog = new LottieAlertDialog.Builder(this, DialogTypes.TYPE_LOADING)
                .setTitle(getResources().getString(R.string.loading))
                .setDescription(getResources().getString(R.string.menunggu))
                .build();

        progressDialog.setCancelable(false);
        progressDialog.show();
        // The picker and its label stay hidden until a non-empty group list arrives, so groups
        // from a previously chosen project are not shown meanwhile.
        spGroup.setVisibility(View.GONE);
        tvLabelGroup.setVisibility(View.GONE);

        apiInterface = APIClient.getClientWithApi(AppController.getUserProfile().getSuccess().getToken()).create(APIInterfacesRest.class);
        Call<DTOList<Group>> call = apiInterface.getAllGroupByProject(String.valueOf(id));

        call.enqueue(new Callback<DTOList<Group>>() {
            @Override
            public void onResponse(Call<DTOList<Group>> call, Response<DTOList<Group>> response) {
                progressDialog.dismiss();
                // For a null body or a status other than 200, the dialog closes and the group
                // picker stays hidden with no message.
                if(response.body() != null && response.body().getStatusCode() == 200){
                    // groups is cleared because it backs each new adapter. groupHashMap is only
                    // overwritten from key 0 upward: with 5 old groups and 2 new ones, keys 0–1
                    // are replaced while keys 2–4 keep old values that no spinner position can
                    // reach.
                    groups.clear();
                    List<Group> result = response.body().getSuccess();
                    for(int i = 0 ; i < result.size(); i++){
                        groups.add(result.get(i).getName());
                        groupHashMap.put(i, result.get(i));
                    }

                    // An empty list skips building the adapter and goes to the toast branch,
                    // leaving the picker hidden.
                    if(groups.size() > 0){
                        spinnerArrayGroupAdapter = new ArrayAdapter<String>(MenuAbsenApproval.this, R.layout.spinner_item, groups);
                        spinnerArrayGroupAdapter.setDropDownViewResource(R.layout.spinner_item);
                        spGroup.setAdapter(spinnerArrayGroupAdapter);
                        spGroup.setTitle(getResources().getString(R.string.pilihGroup));
                        spGroup.setPositiveButton(getResources().getString(R.string.tutup));
                        spGroup.setVisibility(View.VISIBLE);
                        tvLabelGroup.setVisibility(View.VISIBLE);

                        spGroup.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                android.util.Log.e(CreateLaporan.class.getSimpleName(),String.valueOf(i));
                                // The selected group's id filters the request list; a spinner
                                // position always has a map entry because positions never exceed
                                // groups.size() - 1.
                                strGroup = groupHashMap.get(i).getName();
                                getDataByGroupId(groupHashMap.get(i).getId());
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) {
                                // This falls back to the first group, which exists because this
                                // listener is only attached when groups is non-empty.
                                strGroup = groupHashMap.get(0).getName();
                                getDataByGroupId(groupHashMap.get(0).getId());
                            }
                        });
                    } else {
                        Toast.makeText(MenuAbsenApproval.this, "Unit Kerja Induk Tidak Memiliki Unit Kerja Binaan", Toast.LENGTH_LONG).show();
                        spGroup.setVisibility(View.GONE);
                        tvLabelGroup.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(Call<DTOList<Group>> call, Throwable t) {
                // On a network failure the loading dialog is closed first, so the non-cancelable
                // dialog cannot stay on screen.
                progressDialog.dismiss();
                t.printStackTrace();
                Toast.makeText(MenuAbsenApproval.this, t.getLocalizedMessage(), Toast.LENGTH_LONG).show();
                spGroup.setVisibility(View.GONE);
                tvLabelGroup.setVisibility(View.GONE);
            }
        });
    }


    /**
     * The navigation icon set here is what produces the android.R.id.home click handled in
     * onOptionsItemSelected.
     */
    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("PERSETUJUAN GRUP");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Tapping the toolbar back arrow closes the activity; the item is still passed to the
        // superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds a new adapter around each list that arrives, so every refresh replaces the previous
     * rows and reattaches the click listener.
     */
    private void initComponent(List<MyGroupPermission> lstAttendenceApproval) {
        recyclerView = findViewById(R.id.recyclerView);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        // setHasFixedSize tells RecyclerView that changes to the adapter contents do not change
        // the list's own size, so it can skip some layout passes.
        recyclerView.setHasFixedSize(true);

        mAdapter = new AdapterListAttendenceGroupApproval(this, lstAttendenceApproval);
        recyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new AdapterListAttendenceGroupApproval.OnItemClickListener() {
            @Override
            public void onItemClick(View view, MyGroupPermission obj, int position) {
                // Only Button clicks are dispatched, chosen by the view's tag, compared without
                // regard to case: "approve" or "reject". The tag must be a non-null String or the
                // cast and comparison throw; other tags are ignored.
                if (view instanceof Button) {
                    if (((String) view.getTag()).equalsIgnoreCase("approve")) {
                        sendApprove(obj);
                    }
                    if (((String) view.getTag()).equalsIgnoreCase("reject")) {
                        sendReject(obj);
                    }
                }
            }
        });

    }

    /**
     * Fetches the approval list with no group filter and without a loading dialog. A 200 status
     * fills the list; a non-null body with any other status changes nothing.
     */
    private void getData() {
        apiInterface = APIClient.getClientWithApi(AppController.getUserProfile().getSuccess().getToken()).create(APIInterfacesRest.class);
        Call<ListGroupPermission> call = apiInterface.getListApprovalGroup();

        call.enqueue(new Callback<ListGroupPermission>() {
            @Override
            public void onResponse(Call<ListGroupPermission> call, Response<ListGroupPermission> response) {
                lstReport = response.body();
                if (lstReport != null) {
                    // The status code is compared through its string form, so a numeric 200 and
                    // the text "200" are both accepted.
                    if (lstReport.getStatusCode().toString().equalsIgnoreCase("200")) {
                        initComponent(lstReport.getSuccess().getMyGroupPermissions());
                    }
                } else {
                    try {
                        // The error body is parsed as JSON only to pick a branch; both branches
                        // show a "Gagal Masuk" toast followed by the body text.
                        new JSONObject(response.errorBody().string());
                        Toast.makeText(MenuAbsenApproval.this, "Gagal Masuk,  " + response.errorBody().string(), Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        try {
                            Toast.makeText(MenuAbsenApproval.this, "Gagal Masuk, " + response.errorBody().string(), Toast.LENGTH_LONG).show();
                        } catch (IOException ioException) {
                            ioException.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ListGroupPermission> call, Throwable t) {
                // On a transport failure a generic connection-problem toast is shown and the call
                // is cancelled.
                Toast.makeText(MenuAbsenApproval.this, "Maaf koneksi bermasalah", Toast.LENGTH_LONG).show();
                call.cancel();
            }
        });
    }

    /**
     * Works like getData but filtered by group id, behind a blocking loading dialog. Its error
     * toasts carry no server text.
     */
    private void getDataByGroupId(Integer id) {
        progressDialog = new LottieAlertDialog.Builder(this, DialogTypes.TYPE_LOADING)
                .setTitle(getResources().getString(R.string.loading))
                .setDescription(getResources().getString(R.string.menunggu))
                .build();

        progressDialog.setCancelable(false);
        progressDialog.show();

        apiInterface = APIClient.getClientWithApi(AppController.getUserProfile().getSuccess().getToken()).create(APIInterfacesRest.class);
        Call<ListGroupPermission> call = apiInterface.getListApprovalGroupByGroup(id);

        call.enqueue(new Callback<ListGroupPermission>() {
            @Override
            public void onResponse(Call<ListGroupPermission> call, Response<ListGroupPermission> response) {
                progressDialog.dismiss();

                lstReport = response.body();
                if (lstReport != null) {
                    // A 200 status rebuilds the list for the chosen group through initComponent.
                    if (lstReport.getStatusCode().toString().equalsIgnoreCase("200")) {
                        initComponent(lstReport.getSuccess().getMyGroupPermissions());
                    }
                } else {
                    try {
                        new JSONObject(response.errorBody().string());
                        Toast.makeText(MenuAbsenApproval.this, "Terjadi kesalahan,  ", Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        Toast.makeText(MenuAbsenApproval.this, "Terjadi kesalahan, ", Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<ListGroupPermission> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(MenuAbsenApproval.this, "Maaf koneksi bermasalah", Toast.LENGTH_LONG).show();
                call.cancel();
            }
        });
    }

    /**
     * Posts an approval for one request by its id. On status 200 it shows a toast and reloads
     * through getData, so the list returned is unfiltered even if a group was picked.
     */
    private void sendApprove(final MyGroupPermission obj) {
        apiInterface = APIClient.getClientWithApi(AppController.getUserProfile().getSuccess().getToken()).create(APIInterfacesRest.class);
        Call<Approve> call = apiInterface.sendApprove(obj.getId());

        call.enqueue(new Callback<Approve>() {
            @Override
            public void onResponse(Call<Approve> call, Response<Approve> response) {
                lstApprove = response.body();
                if (lstApprove != null) {
                    // Any status other than 200 in a non-null body leaves the list as it is, with
                    // no message.
                    if (lstApprove.getStatusCode().toString().equalsIgnoreCase("200")) {
                        Toast.makeText(MenuAbsenApproval.this, "Approve ijin berhasil", Toast.LENGTH_LONG).show();
                        getData();
                    }
                } else {
                    try {
                        new JSONObject(response.errorBody().string());
                        // The error path shows a "500" toast with the error body text, whatever
                        // the actual HTTP status was.
                        Toast.makeText(MenuAbsenApproval.this, "Internal Server error 500   " + response.errorBody().string(), Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        try {
                            Toast.makeText(MenuAbsenApproval.this, "Internal Server error 500 " + response.errorBody().string(), Toast.LENGTH_LONG).show();
                        } catch (IOException ioException) {
                            ioException.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<Approve> call, Throwable t) {
                Toast.makeText(MenuAbsenApproval.this, "Maaf koneksi bermasalah", Toast.LENGTH_LONG).show();
                call.cancel();
            }
        });
    }

    /**
     * Builds and shows a yes/no/cancel dialog about the permission and shift swap, titled and
     * worded from string resources. AlertDialog dismisses the dialog after any button click.
     */
    private void showSelectDecisionTukarJaga(final Context mContext, final MyGroupPermission data) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("Persetujuan Ijin");
        builder.setMessage(getResources().getString(R.string.ijin_dan_tukar_jaga));
        builder.setNegativeButton(getResources().getString(R.string.tidak), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                sendApprove(data);
            }
        });

        builder.setNegativeButton(getResources().getString(R.string.batal), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        // The "ya" button's handler has an empty body, so that choice only closes the dialog.
        builder.setPositiveButton(getResources().getString(R.string.ya), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        builder.show();
    }

    /**
     * Shows a non-cancelable dialog built from the activity_tukar_jaga layout; the cancel button
     * wired below is what closes it.
     */
    private void showSelectorTukarJaga(Context mContext, MyGroupPermission obj) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setView(getLayoutInflater().inflate(R.layout.activity_tukar_jaga, null));
        builder.setCancelable(false);
        SearchableSpinner spProject, spGroup;
        EditText tvDate;
        SearchableSpinner spMenggantikan, spDigantikan;
        Button btnKirim;
        EditText txtDescription;

        // These lookups use the activity's findViewById, so they search the activity's own view
        // hierarchy.
        spProject = findViewById(R.id.spProject);
        spGroup = findViewById(R.id.spGroup);
        tvDate = findViewById(R.id.txtTanggal);
        spDigantikan = findViewById(R.id.spDigantikan);
        spMenggantikan = findViewById(R.id.spMenggantikan);
        btnKirim = findViewById(R.id.btnKirim);
        txtDescription = findViewById(R.id.txtDescription);
        TextView labelGroup = findViewById(R.id.labelGroup);
        Button btnCancel = findViewById(R.id.btnCancel);

        btnCancel.setVisibility(View.VISIBLE);

        // builder.show() creates and displays the dialog and returns it, which lets the cancel
        // button's lambda dismiss it.
        AlertDialog dialog = builder.show();
        btnCancel.setOnClickListener(view -> dialog.dismiss());

        List<String> lst = new ArrayList<>();
        // A one-entry list with the full name of the request's creator backs a spinner adapter
        // built right after.
        lst.add(obj.getCreatedBy().getCompleteName());

        ArrayAdapter<String> spinnerArrayMyGroup = new ArrayAdapter<String>(mContext, R.layout.spinner_item, lst);
        spinnerArrayMyGroup.setDropDownViewResource(R.layout.spinner_item);

        spDigantikan.setActivated(false);

        // Starts another project fetch, which fills the activity's spProject picker when it
        // returns.
        loadProject();

    }

    /**
     * Same flow as sendApprove, but posts a decline for the request id and reloads the unfiltered
     * list through getData on status 200.
     */
    private void sendReject(final MyGroupPermission obj) {
        apiInterface = APIClient.getClientWithApi(AppController.getUserProfile().getSuccess().getToken()).create(APIInterfacesRest.class);
        Call<Decline> call = apiInterface.sendReject(obj.getId());

        call.enqueue(new Callback<Decline>() {
            @Override
            public void onResponse(Call<Decline> call, retrofit2.Response<Decline> response) {
                lstReject = response.body();
                if (lstReject != null) {
                    if (lstReject.getStatusCode().toString().equalsIgnoreCase("200")) {
                        Toast.makeText(MenuAbsenApproval.this, "Reject ijin berhasil", Toast.LENGTH_LONG).show();
                        getData();
                    }
                } else {
                    try {
                        new JSONObject(response.errorBody().string());
                        // The error path shows a "Network Failed" toast with the error body text,
                        // even though the server did respond.
                        Toast.makeText(MenuAbsenApproval.this, "Network Failed ,  " + response.errorBody().string(), Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        try {
                            Toast.makeText(MenuAbsenApproval.this, "Network Failed, " + response.errorBody().string(), Toast.LENGTH_LONG).show();
                        } catch (IOException ioException) {
                            ioException.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<Decline> call, Throwable t) {
                Toast.makeText(MenuAbsenApproval.this, "Maaf koneksi bermasalah", Toast.LENGTH_LONG).show();
                call.cancel();
            }
        });
    }


}
