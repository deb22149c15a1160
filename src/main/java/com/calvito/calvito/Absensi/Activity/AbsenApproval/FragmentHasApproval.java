/*
 * Shows a list of group permission requests that have already been approved, fetched over Retrofit
 * and displayed in a paginating RecyclerView. onCreateView checks whether the logged-in profile
 * has an RO user. If it does, a project spinner is filled; choosing a project loads that project's
 * groups, and choosing a group loads the approved list for that group. Without an RO user, the
 * whole approved list is loaded at once. Every successful list response builds a new adapter
 * through initComponent. The fields page, idGroup and the index-keyed maps are shared between
 * callbacks so that swipe-to-refresh can repeat the last query from page 1.
 */
package com.calvito.calvito.Absensi.Activity.AbsenApproval;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.beloo.widget.chipslayoutmanager.util.log.Log;
import com.google.android.material.appbar.AppBarLayout;
import com.labters.lottiealertdialoglibrary.DialogTypes;
import com.labters.lottiealertdialoglibrary.LottieAlertDialog;
import com.calvito.calvito.Absensi.Activity.DetailPermissionAHasApproval;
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
import com.calvito.calvito.Regu.Activity.ReguMapsActivity;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import jdroidcoder.ua.paginationrecyclerview.PaginationRecyclerView;

import org.json.JSONObject;

import okhttp3.OkHttpClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Besides the views, holds state that the asynchronous callbacks share: the last response bodies,
 * the spinner backing lists and maps, the selected group id and the page number.
 */
public class FragmentHasApproval extends Fragment {
    /**
     * Keys under which newInstance stores its two string arguments in the fragment's Bundle.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Last approve and decline response bodies, assigned and read inside the callbacks of
     * sendApprove and sendReject.
     */
    Approve lstApprove;
    Decline lstReject;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Null until the first successful list load, which is why the refresh listener checks it
     * before clearing; each later load replaces it with a new adapter.
     */
    private AdapterListAttendenceGroupApproval mAdapter;
    private PaginationRecyclerView recyclerView;
    private APIInterfacesRest apiInterface;
    private ListGroupPermission lstReport;

    //RO
    private View layoutRO;
    /**
     * Only found and used when the profile has an RO user; on the other path these stay null.
     */
    private SearchableSpinner spProject, spGroup;
    private TextView tvLabelGroup;
    private ArrayAdapter<String> spinnerArrayProjectAdapter, spinnerArrayGroupAdapter;
    /**
     * Names shown by the two spinners, in response order; each list is cleared and refilled from
     * the latest response.
     */
    private List<String> projects = new ArrayList<>();
    private List<String> groups = new ArrayList<>();
    /**
     * Keys are spinner positions: each load writes keys 0 to size minus one, so with three
     * projects, position 2 resolves to the third project of that response.
     */
    private HashMap<Integer, Project> projectHashMap = new HashMap<>();
    private HashMap<Integer, Group> groupHashMap = new HashMap<>();
    private String strProject, strGroup;
    /**
     * Loading dialog shared by loadAllGroup and getDataByGroupId; each of them builds a new dialog
     * and stores it here, so callbacks dismiss the latest one.
     */
    private LottieAlertDialog progressDialog;
    /**
     * Passed to every project, group and list call so that onDestroy can cancel them all through
     * this client's dispatcher; sendApprove and sendReject do not pass it.
     */
    private OkHttpClient cancelableClient = new OkHttpClient();


    /**
     * Page number sent with the list requests; the refresh listener sets it back to 1 before
     * reloading.
     */
    int page = 1;
    /**
     * Id of the group picked last in the group spinner, 0 until one is picked; an RO refresh sends
     * this value.
     */
    int idGroup = 0;
    public FragmentHasApproval() {
        // Required empty public constructor

    }

    /**
     * Packs the two strings into an arguments Bundle on a new instance.
     */
    public static FragmentHasApproval newInstance(String param1, String param2) {
        FragmentHasApproval fragment = new FragmentHasApproval();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Inflates the layout, wires the list and the refresh gesture, then picks the RO path or a
     * direct load, using the same RO check that refresh uses later.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.activity_approval_regu, container, false);

        recyclerView = (PaginationRecyclerView) view.findViewById(R.id.recyclerView);
        // A vertical LinearLayoutManager is set before any adapter, so rows can be shown as soon
        // as initComponent attaches one.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(true);

        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefresh);
        // Resets the page to 1 and removes the current rows first, so the reloaded rows are not
        // stacked under the old ones.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            page = 1;
            try {
                if (mAdapter != null) {
                    mAdapter.clear();
                }

            } catch (Exception e) {
                // A failure while clearing is only printed; the reload below still runs.
                e.printStackTrace();
            }
            // For RO users this repeats the group query with idGroup; before any group is picked,
            // that value is still 0.
            if (AppController.getUserProfile().getSuccess().getUser().getPersonnel().getRoUser() != null) {
                getDataByGroupId(idGroup);
            } else {
                getData();
            }
        });

        AppBarLayout appBarLayout = (AppBarLayout) view.findViewById(R.id.appbar);
        // The layout's own app bar is hidden for this screen.
        appBarLayout.setVisibility(View.GONE);

        // RO users get no list here; their first list comes from a group selection after projects
        // and groups have loaded.
        if (AppController.getUserProfile().getSuccess().getUser().getPersonnel().getRoUser() != null) {
            initComponentRO(view);
        } else {
            getData();
        }
        return view;
    }

    /**
     * Shows the project and group selector and starts the project load; the group spinner stays
     * hidden until loadAllGroup has groups for it.
     */
    private void initComponentRO(View view) {

        layoutRO = view.findViewById(R.id.roSelector);
        spProject = view.findViewById(R.id.spProject);
        spGroup = view.findViewById(R.id.spGroup);

        tvLabelGroup = view.findViewById(R.id.labelGroup);

        layoutRO.setVisibility(View.VISIBLE);

        loadProject();

    }

    /**
     * Fetches the RO user's projects and fills the project spinner; every selection chains into
     * loadAllGroup with that project's id.
     */
    private void loadProject() {
        apiInterface = APIClient.getCancellAbleClientWithApi(AppController.getUserProfile().getSuccess().getToken(), cancelableClient).create(APIInterfacesRest.class);
        Call<DTOList<Project>> call = apiInterface.getAllProjectRO();
        call.enqueue(new Callback<DTOList<Project>>() {
            @Override
            public void onResponse(Call<DTOList<Project>> call, Response<DTOList<Project>> response) {
                Log.e(CreateLaporan.class.getSimpleName(), "onRespone");
                // A null body, for example on an HTTP error, returns without touching the spinner,
                // which stays empty.
                if (response.body() == null) {
                    return;
                }
                Log.e(CreateLaporan.class.getSimpleName(), String.valueOf(response.body().getStatusCode()));
                // Success is judged by the status code inside the body, not by the HTTP status.
                if (response.body().getStatusCode() == 200) {
                    Log.e(CreateLaporan.class.getSimpleName(), "status = 200");
                    List<Project> projectList = response.body().getSuccess();

                    // The names are cleared first, so a second load does not show each project
                    // twice.
                    projects.clear();
                    for (int i = 0; i < projectList.size(); i++) {
                        projects.add(projectList.get(i).getName());
                        // Storing under index i ties spinner position i to projectList.get(i),
                        // which the selection listener relies on.
                        projectHashMap.put(i, projectList.get(i));
                        Log.e(CreateLaporan.class.getSimpleName(), projectList.get(i).getName());
                    }

                    Log.e(CreateLaporan.class.getSimpleName(), String.valueOf(projects.size()));
                    spinnerArrayProjectAdapter
                            = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, projects);
                    spinnerArrayProjectAdapter.setDropDownViewResource(R.layout.spinner_item);
                    spProject.setAdapter(spinnerArrayProjectAdapter);
                    spProject.setTitle(getResources().getString(R.string.pilihProject));
                    spProject.setPositiveButton(getResources().getString(R.string.tutup));
                    // Android reports the spinner's initial selection through onItemSelected once
                    // an adapter is set, so the first project's groups load without a tap.
                    spProject.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            Log.e(CreateLaporan.class.getSimpleName(), String.valueOf(position));
                            // requireNonNull throws NullPointerException if the position has no
                            // entry in projectHashMap.
                            loadAllGroup(String.valueOf(Objects.requireNonNull(projectHashMap.get(position)).getId()));
                            strProject = Objects.requireNonNull(projectHashMap.get(position)).getName();
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {
                            // Falls back to the project at index 0; with no key 0 in the map this
                            // throws NullPointerException.
                            strProject = Objects.requireNonNull(projectHashMap.get(0)).getName();
                            loadAllGroup(String.valueOf(Objects.requireNonNull(projectHashMap.get(0)).getId()));
                        }
                    });
                }

            }

            @Override
            public void onFailure(Call<DTOList<Project>> call, Throwable t) {
                // Calls cancelled by onDestroy end here and return before logging.
                if (call.isCanceled()) {
                    return;
                }
                Log.e(ReguMapsActivity.class.getSimpleName(), t.getLocalizedMessage());
                Log.e(ReguMapsActivity.class.getSimpleName(), "onFailure");
            }
        });

    }

    /**
     * Fetches the groups of one project into the group spinner, behind a loading dialog the user
     * cannot dismiss.
     */
    private void loadAllGroup(String id) {
        progressDialog = new LottieAlertDialog.Builder(getActivity(), DialogTypes.TYPE_LOADING)
                .setTitle(getResources().getString(R.string.loading))
                .setDescription(getResources().getString(R.string.menunggu))
                .build();
        progressDialog.setCancelable(false);
        progressDialog.show();

        // The spinner and its label are hidden while loading, so the groups of the previous
        // project are not offered in the meantime.
        spGroup.setVisibility(View.GONE);
        tvLabelGroup.setVisibility(View.GONE);

        apiInterface = APIClient.getCancellAbleClientWithApi(AppController.getUserProfile().getSuccess().getToken(), cancelableClient).create(APIInterfacesRest.class);
        Call<DTOList<Group>> call = apiInterface.getAllGroupByProject(String.valueOf(id));
        call.enqueue(new Callback<DTOList<Group>>() {
            @Override
            public void onResponse(Call<DTOList<Group>> call, Response<DTOList<Group>> response) {
                // Dismissed before any check, so a null or non-200 body does not leave the dialog
                // open.
                progressDialog.dismiss();
                // Only the status code carried in the body is checked; a null body is skipped,
                // and the dialog has already been dismissed above by then.
                if (response.body() != null && response.body().getStatusCode() == 200) {
                    groups.clear();
                    List<Group> groupList = response.body().getSuccess();

                    for (int i = 0; i < groupList.size(); i++) {
                        groups.add(groupList.get(i).getName());
                        // Same position-to-item keying as the project map: spinner position i
                        // resolves to groupList.get(i).
                        groupHashMap.put(i, groupList.get(i));
                    }

                    // With no groups, a toast is shown, the spinner stays hidden and no list is
                    // requested.
                    if (groups.size() > 0) {
                        spinnerArrayGroupAdapter
                                = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, groups);
                        spinnerArrayGroupAdapter.setDropDownViewResource(R.layout.spinner_item);
                        spGroup.setAdapter(spinnerArrayGroupAdapter);
                        spGroup.setTitle(getResources().getString(R.string.pilihGroup));
                        spGroup.setPositiveButton(getResources().getString(R.string.tutup));
                        spGroup.setVisibility(View.VISIBLE);
                        tvLabelGroup.setVisibility(View.VISIBLE);
                        // The initial selection fires here too, so the first group's list loads as
                        // soon as the spinner is filled.
                        spGroup.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                android.util.Log.e(CreateLaporan.class.getSimpleName(), String.valueOf(position));
                                strGroup = groupHashMap.get(position).getName();
                                // The list is requested before idGroup is updated, but both read
                                // the same group, so a later refresh asks for the same group.
                                getDataByGroupId(groupHashMap.get(position).getId());
                                idGroup = groupHashMap.get(position).getId();
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {
                                // Falls back to the first group; with no key 0 in the map, getName
                                // throws NullPointerException.
                                strGroup = groupHashMap.get(0).getName();
                                getDataByGroupId(groupHashMap.get(0).getId());
                                idGroup = groupHashMap.get(0).getId();
                            }
                        });
                    } else {
                        Toast.makeText(getActivity(), "Unit Kerja Induk Tidak Memiliki Unit Kerja Binaan",
                                Toast.LENGTH_LONG).show();
                        spGroup.setVisibility(View.GONE);
                        tvLabelGroup.setVisibility(View.GONE);
                    }


                }
            }

            @Override
            public void onFailure(Call<DTOList<Group>> call, Throwable t) {
                // A cancelled call returns before the dialog and views are touched, since
                // onDestroy cancels only when the screen is going away.
                if (call.isCanceled()) {
                    return;
                }
                progressDialog.dismiss();
                t.printStackTrace();
                Toast.makeText(getActivity(), t.getLocalizedMessage(), Toast.LENGTH_LONG).show();
                spGroup.setVisibility(View.GONE);
                tvLabelGroup.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Builds a new adapter over the given rows and attaches it, replacing whatever the list showed
     * before.
     */
    private void initComponent(List<MyGroupPermission> lstReport) {
        mAdapter = new AdapterListAttendenceGroupApproval(getActivity(), lstReport);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((views, obj, position) -> {
            Intent in = new Intent(getActivity(), DetailPermissionAHasApproval.class);
            // The clicked item is cast to Parcelable, so the row type must implement it or this
            // throws ClassCastException; isApproved is passed as 1.
            in.putExtra("data", (Parcelable) obj);
            in.putExtra("isApproved", 1);
            startActivity(in);
        });
    }

    /**
     * Requests one page of approved group permissions without a group filter; used when the
     * profile has no RO user and after an approve or reject.
     */
    private void getData() {
        apiInterface = APIClient.getCancellAbleClientWithApi(AppController.getUserProfile().getSuccess().getToken(), cancelableClient).create(APIInterfacesRest.class);
        Call<ListGroupPermission> callLst = apiInterface.getListApprovedGroup(page);

        callLst.enqueue(new Callback<ListGroupPermission>() {
            @Override
            public void onResponse(Call<ListGroupPermission> call, Response<ListGroupPermission> response) {
                // The refresh indicator is stopped on both success and error responses.
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                lstReport = response.body();
                if (lstReport != null) {
                    // The code is compared through its string form, ignoring case, so only a code
                    // printing as 200 builds the list.
                    if (lstReport.getStatusCode().toString().equalsIgnoreCase("200")) {
                        // A non-200 body leaves the list as it was, which is empty after a refresh
                        // cleared it.
                        initComponent(lstReport.getSuccess().getMyGroupPermissions());
                    }
                } else {
                    try {
                        // Parsing the error body as JSON only decides which branch shows the
                        // toast; both branches show the error body text.
                        new JSONObject(response.errorBody().string());
                        Toast.makeText(getActivity(), "Gagal Masuk,  " + response.errorBody().string(), Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        try {
                            Toast.makeText(getActivity(), "Gagal Masuk, " + response.errorBody().string(), Toast.LENGTH_LONG).show();
                        } catch (IOException ioException) {
                            ioException.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ListGroupPermission> call, Throwable t) {
                // Cancelled calls return before touching the refresh layout or showing a toast.
                if (call.isCanceled()) {
                    return;
                }
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                Toast.makeText(getActivity(), "Maaf koneksi bermasalah", Toast.LENGTH_LONG).show();
                call.cancel();
            }
        });
    }

    /**
     * Same request and handling as getData, but filtered by group id and behind a loading dialog.
     */
    private void getDataByGroupId(Integer id) {
        progressDialog = new LottieAlertDialog.Builder(getActivity(), DialogTypes.TYPE_LOADING)
                .setTitle(getResources().getString(R.string.loading))
                .setDescription(getResources().getString(R.string.menunggu))
                .build();
        progressDialog.setCancelable(false);
        progressDialog.show();

        apiInterface = APIClient.getCancellAbleClientWithApi(AppController.getUserProfile().getSuccess().getToken(), cancelableClient).create(APIInterfacesRest.class);
        Call<ListGroupPermission> callLst = apiInterface.getListApprovedGroupById(page, id);

        callLst.enqueue(new Callback<ListGroupPermission>() {
            @Override
            public void onResponse(Call<ListGroupPermission> call, Response<ListGroupPermission> response) {
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                // The dialog is dismissed before the body is examined, so every response path
                // closes it.
                progressDialog.dismiss();
                lstReport = response.body();
                if (lstReport != null) {
                    if (lstReport.getStatusCode().toString().equalsIgnoreCase("200")) {
                        initComponent(lstReport.getSuccess().getMyGroupPermissions());
                    }
                } else {
                    try {
                        // The parse only selects a branch; both branches show the same message and
                        // drop the error body.
                        new JSONObject(response.errorBody().string());
                        Toast.makeText(getActivity(), "Terjadi kesalahan,  ", Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        Toast.makeText(getActivity(), "Terjadi kesalahan, ", Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<ListGroupPermission> call, Throwable t) {
                if (call.isCanceled()) {
                    return;
                }
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                // On a failure that is not a cancellation, the dialog is closed here; the
                // cancelled path returns above without dismissing it.
                progressDialog.dismiss();
                Toast.makeText(getActivity(), "Maaf koneksi bermasalah", Toast.LENGTH_LONG).show();
                call.cancel();
            }
        });
    }

    /**
     * Sends an approval for the item's id; on a 200 body it shows a toast and reloads with
     * getData, the query without a group id.
     */
    private void sendApprove(MyGroupPermission data) {
        apiInterface = APIClient.getClientWithApi(AppController.getUserProfile().getSuccess().getToken()).create(APIInterfacesRest.class);
        Call<Approve> lstApproveCall = apiInterface.sendApprove(data.getId());

        lstApproveCall.enqueue(new Callback<Approve>() {
            @Override
            public void onResponse(Call<Approve> call, Response<Approve> response) {
                lstApprove = response.body();
                if (lstApprove != null) {
                    // The same string comparison of the status code as in the list callbacks
                    // decides success.
                    if (lstApprove.getStatusCode().toString().equalsIgnoreCase("200")) {
                        Toast.makeText(getActivity(), "Approve ijin berhasil", Toast.LENGTH_LONG).show();
                        getData();
                    }
                } else {
                    try {
                        // A JSON-parsable error body and a non-parsable one both end in a toast
                        // carrying the error body text.
                        new JSONObject(response.errorBody().string());
                        Toast.makeText(getActivity(), "Internal Server error 500   " + response.errorBody().string(), Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        try {
                            Toast.makeText(getActivity(), "Internal Server error 500 " + response.errorBody().string(), Toast.LENGTH_LONG).show();
                        } catch (IOException ioException) {
                            ioException.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<Approve> call, Throwable t) {
                Toast.makeText(getActivity(), "Maaf koneksi bermasalah", Toast.LENGTH_LONG).show();
                call.cancel();
            }
        });
    }

    /**
     * Shows an AlertDialog, built from the given context, that asks for a decision on one
     * permission request.
     */
    private void showSelectDecisionTukarJaga(Context context, MyGroupPermission data) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        alertDialog.setTitle("Persetujuan Ijin");
        alertDialog.setMessage(getResources().getString(R.string.ijin_dan_tukar_jaga));
        alertDialog.setNegativeButton(getResources().getString(R.string.tidak), (dialog, which) -> {
            sendApprove(data);
        });

        alertDialog.setNegativeButton(getResources().getString(R.string.batal), (dialog, which) -> {

        });


        alertDialog.setPositiveButton(getResources().getString(R.string.ya), (dialog, which) -> {

        });
        alertDialog.show();
    }

    /**
     * Mirrors sendApprove for a decline: posts the item's id, shows a toast on a 200 body and
     * reloads with getData.
     */
    private void sendReject(MyGroupPermission data) {
        apiInterface = APIClient.getClientWithApi(AppController.getUserProfile().getSuccess().getToken()).create(APIInterfacesRest.class);
        Call<Decline> lstRejectCall = apiInterface.sendReject(data.getId());
        lstRejectCall.enqueue(new Callback<Decline>() {
            @Override
            public void onResponse(Call<Decline> call, Response<Decline> response) {
                lstReject = response.body();
                if (lstReject != null) {
                    // Only a status code whose string form is 200 counts as success; other codes
                    // in the body show nothing.
                    if (lstReject.getStatusCode().toString().equalsIgnoreCase("200")) {
                        Toast.makeText(getActivity(), "Reject ijin berhasil", Toast.LENGTH_LONG).show();
                        getData();
                    }
                } else {
                    try {
                        new JSONObject(response.errorBody().string());
                        Toast.makeText(getActivity(), "Network Failed ,  " + response.errorBody().string(), Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        try {
                            Toast.makeText(getActivity(), "Network Failed, " + response.errorBody().string(), Toast.LENGTH_LONG).show();
                        } catch (IOException ioException) {
                            ioException.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<Decline> call, Throwable t) {
                Toast.makeText(getActivity(), "Maaf koneksi bermasalah", Toast.LENGTH_LONG).show();
                call.cancel();
            }
        });
    }

    /**
     * Only calls super; all view setup happens in onCreateView.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Cancelled calls reach onFailure with isCanceled set, and each such callback in this class
     * returns before touching views or dialogs.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Lists still loading when the screen is left are cancelled; their onFailure does nothing.
        cancelableClient.dispatcher().cancelAll();
    }


}
