/*
 * Shows the group permission requests that are waiting for approval, and a tap on one opens its
 * detail screen. When the profile has an RO user, a project spinner is filled first. Picking a
 * project loads its groups into a second spinner, and picking a group loads that group's requests;
 * otherwise the full list is fetched at once. Swipe-to-refresh, a successful approval and any
 * MyGroupPermission posted on EventBus all clear the adapter and repeat the same role-dependent
 * load, with idGroup remembering the last chosen group. Every request goes through Retrofit with
 * the profile token, and the group load and the filtered list load reuse one loading-dialog field.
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
import com.calvito.calvito.Absensi.Activity.DetailPermissionNeedApproval;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import okhttp3.OkHttpClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lifecycle pairs to keep together: EventBus registration in onViewCreated is undone in
 * onDestroyView, and the calls made on cancelableClient are cancelled in onDestroy.
 */
public class FragmentNeedApproval extends Fragment {
    /**
     * Last parsed bodies from sendApprove and sendReject; each new response overwrites the
     * previous one, including with null on an error response.
     */
    Approve lstApprove;
    Decline lstReject;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Holds whichever list response from getData or getDataByGroupId arrived last.
     */
    private ListGroupPermission lstReport;
    private APIInterfacesRest apiInterface;
    private PaginationRecyclerView recyclerView;
    private AdapterListAttendenceGroupApproval mAdapter;
    private LottieAlertDialog progressDialog;
    /**
     * Used only by loadProject, so the project request is the only one that onDestroy cancels
     * through this client's dispatcher.
     */
    private OkHttpClient cancelableClient = new OkHttpClient();

    private View layoutRO;
    private SearchableSpinner spGroup, spProject;
    private TextView tvLabelGroup;
    /**
     * Spinner labels kept index-aligned with the hash maps below, so spinner position i maps to
     * map key i.
     */
    private List<String> projects = new ArrayList<>();
    private List<String> groups = new ArrayList<>();
    private ArrayAdapter<String> spinnerArrayProjectAdapter;
    private ArrayAdapter<String> spinnerArrayGroupAdapter;
    /**
     * Maps a spinner position to its model; for example, position 2 gives the third Project of the
     * last project response.
     */
    private HashMap<Integer, Project> projectHashMap = new HashMap<>();
    private HashMap<Integer, Group> groupHashMap = new HashMap<>();
    private String strProject, strGroup;
    /**
     * Reset to 1 before every reload.
     */
    int page = 1;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The isRegistered check keeps a recreated view from registering the same subscriber
        // twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
    }

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Stores the two strings in the argument bundle under ARG_PARAM1 and ARG_PARAM2 so they
     * survive fragment recreation.
     */
    public static FragmentNeedApproval newInstance(String param1, String param2) {
        FragmentNeedApproval fragment = new FragmentNeedApproval();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_approval_regu, container, false);
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Tells the RecyclerView that its own size does not change with adapter content, so item
        // changes don't force a relayout of the view itself.
        recyclerView.setHasFixedSize(true);


        swipeRefreshLayout = view.findViewById(R.id.swipeRefresh);
        // A pull empties the current adapter first, then reloads with the same role rule used at
        // startup. For RO users, the reload uses idGroup, which is 0 if no group has been picked
        // yet.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            // Refresh Content
            page = 1;
            try {
                if (mAdapter!=null){
                    mAdapter.clear();
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            // The RO check decides between the group-filtered list and the unfiltered list.
            if (AppController.getUserProfile().getSuccess().getUser().getPersonnel().getRoUser() != null){
                getDataByGroupId(idGroup);
            }else {
                getData();
            }
        });

        AppBarLayout appBarLayout;
        appBarLayout = view.findViewById(R.id.appbar);
        appBarLayout.setVisibility(View.GONE);

        // RO users get no list until they pick a project and a group; other users load the full
        // list immediately.
        if (AppController.getUserProfile().getSuccess().getUser().getPersonnel().getRoUser() != null) {
            initComponentRO(view);
        } else {
            getData();
        }

        return view;
    }

    /**
     * Reached only for RO users: it reveals the selector row and starts the chain of project, then
     * group, then list.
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
     * Fetches the projects visible to an RO user and binds them to spProject. Selecting a project
     * then triggers loadAllGroup for that project's id.
     */
    private void loadProject() {
        apiInterface = APIClient.getCancellAbleClientWithApi(AppController.getUserProfile().getSuccess().getToken(), cancelableClient).create(APIInterfacesRest.class);
        Call<DTOList<Project>> sync = apiInterface.getAllProjectRO();
        sync.enqueue(new Callback<DTOList<Project>>() {
            @Override
            public void onResponse(Call<DTOList<Project>> call, Response<DTOList<Project>> response) {
                Log.e(CreateLaporan.class.getSimpleName(), "onRespone");
                // With a null body or a status other than 200, nothing is shown and the project
                // spinner stays empty.
                if (response.body() == null) return;
                Log.e(CreateLaporan.class.getSimpleName(), String.valueOf(response.body().getStatusCode()));
                if (response.body().getStatusCode() == 200) {
                    Log.e(CreateLaporan.class.getSimpleName(), "status = 200");
                    List<Project> lstPro = response.body().getSuccess();
                    // Entries are cleared first, so calling this a second time does not list
                    // every project twice.
                    projects.clear();
                    projectHashMap.clear();
                    // Fills the labels and the position map in one pass; with projects A and B,
                    // this gives projects [A, B] and map {0: A, 1: B}.
                    for (int i = 0; i < lstPro.size(); i++) {
                        projects.add(lstPro.get(i).getName());
                        projectHashMap.put(i, lstPro.get(i));
                        Log.e(CreateLaporan.class.getSimpleName(), lstPro.get(i).getName());
                    }
                    Log.e(CreateLaporan.class.getSimpleName(), String.valueOf(projects.size()));
                    // Android spinners report their first selection once laid out, so the first
                    // project's groups load without a tap.
                    spinnerArrayProjectAdapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_item, projects);
                    spinnerArrayProjectAdapter.setDropDownViewResource(R.layout.spinner_item);
                    spProject.setAdapter(spinnerArrayProjectAdapter);
                    spProject.setTitle(getResources().getString(R.string.pilihProject));
                    spProject.setPositiveButton(getResources().getString(R.string.tutup));
                    spProject.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            Log.e(CreateLaporan.class.getSimpleName(), String.valueOf(position));
                            // The position always comes from the adapter built over projects, so
                            // the map has that key; requireNonNull would throw
                            // NullPointerException otherwise.
                            loadAllGroup(String.valueOf(Objects.requireNonNull(projectHashMap.get(position)).getId()));
                            strProject = Objects.requireNonNull(projectHashMap.get(position)).getName();
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {
                            // Falls back to the first project. This assumes the response listed at
                            // least one project; with none, requireNonNull throws
                            // NullPointerException.
                            strProject = Objects.requireNonNull(projectHashMap.get(0)).getName();
                            loadAllGroup(String.valueOf(Objects.requireNonNull(projectHashMap.get(0)).getId()));
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<DTOList<Project>> call, Throwable t) {
                // Separates cancellations triggered from onDestroy from real network errors, which
                // are only logged.
                if (call.isCanceled()) {
                    return;
                }
                Log.e(ReguMapsActivity.class.getSimpleName(), t.getLocalizedMessage());
                Log.e(ReguMapsActivity.class.getSimpleName(), "onFailure");
            }
        });
    }

    /**
     * Loads the groups of one project behind a non-cancelable loading dialog and binds them to
     * spGroup. Choosing a group then loads that group's requests and stores its id in idGroup.
     */
    private void loadAllGroup(String idProject) {
        progressDialog = new LottieAlertDialog.Builder(getActivity(), DialogTypes.TYPE_LOADING)
                .setTitle(getResources().getString(R.string.loading))
                .setDescription(getResources().getString(R.string.menunggu))
                .build();
        progressDialog.setCancelable(false);
        progressDialog.show();

        // The group selector stays hidden until a non-empty group list arrives, so a null body, a
        // non-200 status or a failure leave it hidden.
        spGroup.setVisibility(View.GONE);
        tvLabelGroup.setVisibility(View.GONE);

        apiInterface = APIClient.getClientWithApi(AppController.getUserProfile().getSuccess().getToken()).create(APIInterfacesRest.class);
        Call<DTOList<Group>> sync = apiInterface.getAllGroupByProject(String.valueOf(idProject));
        sync.enqueue(new Callback<DTOList<Group>>() {
            @Override
            public void onResponse(@NonNull Call<DTOList<Group>> call, @NonNull Response<DTOList<Group>> response) {
                // The dialog is dismissed before any checks, so it closes on every response
                // outcome.
                progressDialog.dismiss();
                if (response.body() != null && response.body().getStatusCode() == 200) {
                    // Only groups is cleared. The new response overwrites keys 0..n-1 of
                    // groupHashMap, and spinner positions never pass n-1, so each lookup hits the
                    // current response.
                    groups.clear();
                    List<Group> lstGroup = response.body().getSuccess();
                    for (int i = 0; i < lstGroup.size(); i++) {
                        groups.add(lstGroup.get(i).getName());
                        groupHashMap.put(i, lstGroup.get(i));
                    }
                    // The listener is only installed in this non-empty branch, which guarantees
                    // that key 0 exists for onNothingSelected.
                    if (groups.size() > 0) {
                        spinnerArrayGroupAdapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_item, groups);
                        spinnerArrayGroupAdapter.setDropDownViewResource(R.layout.spinner_item);
                        spGroup.setAdapter(spinnerArrayGroupAdapter);
                        spGroup.setTitle(getResources().getString(R.string.pilihGroup));
                        spGroup.setPositiveButton(getResources().getString(R.string.tutup));
                        spGroup.setVisibility(View.VISIBLE);
                        tvLabelGroup.setVisibility(View.VISIBLE);
                        spGroup.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                android.util.Log.e(CreateLaporan.class.getSimpleName(), String.valueOf(position));
                                strGroup = groupHashMap.get(position).getName();
                                // getDataByGroupId runs before idGroup is updated, but it only
                                // reads its argument, so the order does not matter; idGroup serves
                                // later refreshes.
                                getDataByGroupId(groupHashMap.get(position).getId());
                                idGroup = groupHashMap.get(position).getId();
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {
                                strGroup = groupHashMap.get(0).getName();
                                getDataByGroupId(groupHashMap.get(0).getId());
                                idGroup = groupHashMap.get(0).getId();
                            }
                        });
                    } else {
                        // An empty group list shows a long toast and keeps the group selector
                        // hidden; the request list is left as it was.
                        Toast.makeText(getActivity(),"Unit Kerja Induk Tidak Memiliki Unit Kerja Binaan",Toast.LENGTH_LONG).show();
                        spGroup.setVisibility(View.GONE);
                        tvLabelGroup.setVisibility(View.GONE);
                    }

                }
            }

            @Override
            public void onFailure(@NonNull Call<DTOList<Group>> call, @NonNull Throwable t) {
                // On failure, the dialog is closed, the error text is shown in a toast, and the
                // group selector stays hidden.
                progressDialog.dismiss();
                t.printStackTrace();
                Toast.makeText(getActivity(),t.getLocalizedMessage(),Toast.LENGTH_LONG).show();
                spGroup.setVisibility(View.GONE);
                tvLabelGroup.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Builds a new adapter for each response and replaces the old one, so each load shows exactly
     * the latest list.
     */
    private void initComponent(List<MyGroupPermission> lstData) {
        mAdapter = new AdapterListAttendenceGroupApproval(getActivity(), lstData);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((view, obj, position) -> {
            Intent intent = new Intent(getActivity(), DetailPermissionNeedApproval.class);
            // Passes the tapped item as a Parcelable extra named "data"; the cast throws
            // ClassCastException if the item type does not implement Parcelable.
            intent.putExtra("data", (Parcelable) obj);
            startActivity(intent);
        });
    }

    /**
     * Fetches the unfiltered approval list for non-RO users, and also runs after a successful
     * reject.
     */
    private void getData() {
        apiInterface = APIClient.getClientWithApi(AppController.getUserProfile().getSuccess().getToken()).create(APIInterfacesRest.class);
        Call<ListGroupPermission> call = apiInterface.getListApprovalGroup();
        call.enqueue(new Callback<ListGroupPermission>() {
            @Override
            public void onResponse(Call<ListGroupPermission> call, Response<ListGroupPermission> response) {
                // Both callbacks stop the refresh indicator, so a pull never leaves it spinning.
                if (swipeRefreshLayout.isRefreshing()){
                    swipeRefreshLayout.setRefreshing(false);
                }
                lstReport = response.body();
                if (lstReport != null) {
                    // The status code is compared as text, so any status object whose string form
                    // is "200" passes; other statuses leave the list as it was.
                    if (lstReport.getStatusCode().toString().equalsIgnoreCase("200")) {
                        initComponent(lstReport.getSuccess().getMyGroupPermissions());
                    }
                } else {
                    // A null body means an error response, which is reported through a toast built
                    // from the error body.
                    try {
                        new JSONObject(response.errorBody().string());
                        Toast.makeText(getActivity(), "Gagal Masuk,  " + response.errorBody().string(), Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        try {
                            Toast.makeText(getActivity(), "Gagal Masuk, " + response.errorBody().string(), Toast.LENGTH_LONG).show();
                        } catch (IOException ex) {
                            ex.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ListGroupPermission> call, Throwable t) {
                if (swipeRefreshLayout.isRefreshing()){
                    swipeRefreshLayout.setRefreshing(false);
                }
                // Any network failure gets one generic long toast, and the list is left unchanged.
                Toast.makeText(getActivity(), "Maaf koneksi bermasalah", Toast.LENGTH_LONG).show();
                call.cancel();
            }
        });
    }

    /**
     * Loads the approval list for one group behind a non-cancelable loading dialog. For example, a
     * refresh before any group is chosen sends id 0.
     */
    private void getDataByGroupId(Integer id) {
        progressDialog = new LottieAlertDialog.Builder(getActivity(), DialogTypes.TYPE_LOADING)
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
                if (swipeRefreshLayout.isRefreshing()){
                    swipeRefreshLayout.setRefreshing(false);
                }
                // The dialog is closed on every response, before the body is checked.
                progressDialog.dismiss();
                lstReport = response.body();
                if (lstReport != null) {
                    if (lstReport.getStatusCode().toString().equalsIgnoreCase("200")) {
                        initComponent(lstReport.getSuccess().getMyGroupPermissions());
                    }
                } else {
                    try {
                        new JSONObject(response.errorBody().string());
                        Toast.makeText(getActivity(), "Terjadi kesalahan,  " , Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        Toast.makeText(getActivity(), "Terjadi kesalahan, ", Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<ListGroupPermission> call, Throwable t) {
                if (swipeRefreshLayout.isRefreshing()){
                    swipeRefreshLayout.setRefreshing(false);
                }
                progressDialog.dismiss();
                Toast.makeText(getActivity(), "Maaf koneksi bermasalah", Toast.LENGTH_LONG).show();
                call.cancel();
            }
        });
    }

    /**
     * Approves one request by its id. On a 200 reply, it clears the list and reloads with the same
     * role rule as a refresh.
     */
    private void sendApprove(MyGroupPermission data) {
        apiInterface = APIClient.getClientWithApi(AppController.getUserProfile().getSuccess().getToken()).create(APIInterfacesRest.class);
        Call<Approve> call = apiInterface.sendApprove(data.getId());
        call.enqueue(new Callback<Approve>() {
            @Override
            public void onResponse(Call<Approve> call, Response<Approve> response) {
                lstApprove = response.body();
                if (lstApprove != null) {
                    if (lstApprove.getStatusCode().toString().equalsIgnoreCase("200")) {
                        Toast.makeText(getActivity(), "Approve ijin berhasil", Toast.LENGTH_LONG).show();
                        // Resets page and empties the adapter before reloading, so the approved
                        // request disappears even before the new list arrives.
                        page = 1;
                        try {
                            if (mAdapter!=null){
                                mAdapter.clear();
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        if (AppController.getUserProfile().getSuccess().getUser().getPersonnel().getRoUser() != null){
                            getDataByGroupId(idGroup);
                        }else {
                            getData();
                        }
                    }
                } else {
                    try {
                        new JSONObject(response.errorBody().string());
                        Toast.makeText(getActivity(), "Internal Server error 500   " + response.errorBody().string(), Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        try {
                            Toast.makeText(getActivity(), "Internal Server error 500 " + response.errorBody().string(), Toast.LENGTH_LONG).show();
                        } catch (IOException ex) {
                            ex.printStackTrace();
                        }
                    }                }
            }

            @Override
            public void onFailure(Call<Approve> call, Throwable t) {
                Toast.makeText(getActivity(), "Maaf koneksi bermasalah", Toast.LENGTH_LONG).show();
                call.cancel();
            }
        });
    }

    /**
     * Builds and shows an AlertDialog on ctx with a fixed title and the ijin_dan_tukar_jaga
     * message text.
     */
    private void showSelectDecisionTukarJaga(Context ctx, MyGroupPermission data) {
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
        builder.setTitle("Persetujuan Ijin");
        builder.setMessage(getResources().getString(R.string.ijin_dan_tukar_jaga));
        builder.setNegativeButton(getResources().getString(R.string.tidak), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                sendApprove(data);
            }
        });
        builder.setNegativeButton(getResources().getString(R.string.batal), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });
        builder.setPositiveButton(getResources().getString(R.string.ya), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        });
        builder.show();
    }

    /**
     * Rejects one request by its id and shows a success toast on a 200 reply.
     */
    private void sendReject(MyGroupPermission data) {
        apiInterface = APIClient.getClientWithApi(AppController.getUserProfile().getSuccess().getToken()).create(APIInterfacesRest.class);
        Call<Decline> call = apiInterface.sendReject(data.getId());
        call.enqueue(new Callback<Decline>() {
            @Override
            public void onResponse(Call<Decline> call, Response<Decline> response) {
                lstReject = response.body();
                if (lstReject != null) {
                    if (lstReject.getStatusCode().toString().equalsIgnoreCase("200")) {
                        Toast.makeText(getActivity(), "Reject ijin berhasil", Toast.LENGTH_LONG).show();
                        // After a reject, the reload always goes through getData, whatever the
                        // user's role.
                        getData();
                    }
                } else {
                    try {
                        new JSONObject(response.errorBody().string());
                        Toast.makeText(getActivity(), "Network Failed ,  " + response.errorBody().string(), Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        try {
                            Toast.makeText(getActivity(), "Network Failed, " + response.errorBody().string(), Toast.LENGTH_LONG).show();
                        } catch (IOException ex) {
                            ex.printStackTrace();
                        }
                    }                }
            }

            @Override
            public void onFailure(Call<Decline> call, Throwable t) {
                Toast.makeText(getActivity(), "Maaf koneksi bermasalah", Toast.LENGTH_LONG).show();
                call.cancel();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the guarded registration in onViewCreated, so a destroyed view stops receiving
        // events.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A project list still loading when the screen is left is cancelled; its onFailure does nothing.
        cancelableClient.dispatcher().cancelAll();
    }

    /**
     * Id of the group last picked in the group spinner. It stays 0 until one is chosen, and that
     * value is what reloads send before a pick.
     */
    int idGroup = 0;

    /**
     * MAIN thread delivery lets this handler touch views and start loads directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MyGroupPermission n) {
        // Any posted MyGroupPermission acts as a reload signal: the handler clears the adapter and
        // reloads with the same role rule as a pull-to-refresh, whatever the event carries.
        page = 1;
        try {
            if (mAdapter!=null){
                mAdapter.clear();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        if (AppController.getUserProfile().getSuccess().getUser().getPersonnel().getRoUser() != null){
            getDataByGroupId(idGroup);
        }else {
            getData();
        }
    }
}
