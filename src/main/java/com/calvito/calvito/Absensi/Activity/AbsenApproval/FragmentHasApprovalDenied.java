/*
 * Shows a list of group permission requests that were denied, loaded from the REST API through
 * Retrofit into a RecyclerView whose items open a detail screen. The logged-in profile decides the
 * path. When the personnel record has an RO user, a project spinner is filled first, choosing a
 * project loads its groups, and choosing a group loads the denied list for that group. Otherwise
 * the unfiltered denied list loads at once. The fields page and idGroup carry the current request
 * to swipe-to-refresh, and every loaded list replaces the adapter.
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
 * Retrofit on Android delivers callbacks on the main thread, and the callbacks here touch views,
 * getActivity() and getResources() directly, so they expect the fragment to still be attached when
 * they run.
 */
public class FragmentHasApprovalDenied extends Fragment {
    /**
     * Rebuilt before each request with the current token; the project request gets a client built
     * around cancelableClient, the other requests use getClientWithApi.
     */
    private APIInterfacesRest apiInterface;
    /**
     * Null until the first list arrives; each successful load replaces it with a new instance
     * instead of adding to it.
     */
    private AdapterListAttendenceGroupApproval mAdapter;
    private PaginationRecyclerView recyclerView;

    /**
     * Holds the last list response from either getData or getDataByGroupId, whichever answered
     * last.
     */
    private ListGroupPermission lstReport;
    /**
     * Last parsed body of an approve request, checked for status 200 before the list is reloaded.
     */
    Approve lstApprove;
    /**
     * Last parsed body of a reject request, read the same way as lstApprove.
     */
    Decline lstReject;

    /**
     * Container of the project and group spinners; made visible only on the RO path.
     */
    private View layoutRO;
    private SearchableSpinner spProject;
    private SearchableSpinner spGroup;

    //params RO
    private TextView tvLabelGroup;
    /**
     * Rebuilt over projects after each successful project load.
     */
    private ArrayAdapter<String> spinnerArrayProjectAdapter;
    private ArrayAdapter<String> spinnerArrayGroupAdapter;

    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Labels for the spinners; the ArrayAdapter built over each list uses it as its data, so list
     * order is spinner position order.
     */
    private List<String> projects = new ArrayList<>();
    private List<String> groups = new ArrayList<>();
    /**
     * Maps spinner position to the loaded project. Keys 0 to n-1 are overwritten on each load and
     * the map is not cleared, so after a list of three projects keys 0, 1 and 2 point to those
     * three.
     */
    private HashMap<Integer, Project> projectHashMap = new HashMap<>();
    /**
     * Same position-to-item scheme as projectHashMap, filled from the group response.
     */
    private HashMap<Integer, com.calvito.calvito.ModelService.Attendence.AttendenceService.Group> groupHashMap = new HashMap<>();
    private String strProject, strGroup;


    /**
     * Set to 1 here and in onRefresh and nowhere else, so every list request asks for page 1.
     */
    int page = 1;
    /**
     * Group id last chosen in the group spinner; it stays 0 until a group is picked, so an RO
     * refresh before that asks for group 0.
     */
    int idGroup = 0;

    /**
     * Shared by loadAllGroup and getDataByGroupId: each call stores a new dialog here, and its
     * callback dismisses whichever dialog the field holds when the callback runs.
     */
    private LottieAlertDialog progressDialog;
    /**
     * Passed only to the project request, so the cancelAll in onDestroy reaches that request.
     */
    private OkHttpClient cancelableClient = new OkHttpClient();

    /**
     * Bundle keys under which newInstance stores its two strings.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    public FragmentHasApprovalDenied() {
        // Required empty public constructor
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A project list still loading when the screen is left is cancelled; its onFailure does nothing.
        cancelableClient.dispatcher().cancelAll();
    }

    /**
     * Puts both strings into the arguments bundle, which Android keeps when it recreates the
     * fragment.
     */
    public static FragmentHasApprovalDenied newInstance(String param1, String param2) {
        FragmentHasApprovalDenied fragment = new FragmentHasApprovalDenied();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Inflates the approval layout and picks the loading path from the profile. The RO branch
     * starts only the project request and leaves the later steps to the spinner callbacks.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_approval_regu, container, false);

        recyclerView = (PaginationRecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(true);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefresh);
        // A swipe sets page back to 1, empties the current adapter, then repeats the role check
        // from onCreateView so the refresh reloads the same kind of list.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                try {
                    // mAdapter is null before the first list arrives; any exception from clear is
                    // only printed, so the reload below still runs.
                    if (mAdapter != null) mAdapter.clear();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // An RO user reloads the group stored in idGroup; with no group picked yet that is
                // 0.
                if (AppController.getUserProfile().getSuccess().getUser().getPersonnel().getRoUser() != null) {
                    getDataByGroupId(idGroup);
                } else {
                    getData();
                }
            }
        });

        AppBarLayout appBarLayout = view.findViewById(R.id.appbar);
        // The app bar in this layout is hidden when it is used inside this fragment.
        appBarLayout.setVisibility(View.GONE);
        if (AppController.getUserProfile().getSuccess().getUser().getPersonnel().getRoUser() != null) {
            initComponentRO(view);
        } else {
            getData();
        }

        return view;
    }


    /**
     * Finds the RO widgets, shows their container and starts the chain with the project request.
     */
    private void initComponentRO(View view) {
        layoutRO = view.findViewById(R.id.roSelector);
        spProject = (SearchableSpinner) view.findViewById(R.id.spProject);
        spGroup = (SearchableSpinner) view.findViewById(R.id.spGroup);
        tvLabelGroup = (TextView) view.findViewById(R.id.labelGroup);

        layoutRO.setVisibility(View.VISIBLE);

        loadProject();
    }

    /**
     * Fetches the projects the RO user may choose from, fills the project spinner and connects its
     * selection to loadAllGroup. A null body or a status other than 200 leaves the spinner empty
     * and shows nothing to the user.
     */
    private void loadProject() {
        apiInterface =
                APIClient.getCancellAbleClientWithApi(AppController.getUserProfile().getSuccess().getToken(), cancelableClient)
                        .create(APIInterfacesRest.class);

        Call<DTOList<Project>> attCall = apiInterface.getAllProjectRO();
        attCall.enqueue(new Callback<DTOList<Project>>() {
            @Override
            public void onResponse(Call<DTOList<Project>> call, Response<DTOList<Project>> response) {
                Log.e(CreateLaporan.class.getSimpleName(), "onRespone");
                if (response.body() == null) {
                    return;
                }
                Log.e(CreateLaporan.class.getSimpleName(), String.valueOf(response.body().getStatusCode()));
                // The project response's status code is compared as a number here, unlike the list
                // responses, which are compared as text.
                if (response.body().getStatusCode() == 200) {
                    Log.e(CreateLaporan.class.getSimpleName(), "status = 200");
                    List<Project> listProject = response.body().getSuccess();
                    projects.clear();
                    for (int i = 0; i < listProject.size(); i++) {
                        // projects is cleared first, so each successful call replaces the names
                        // it held before.
                        projects.add(listProject.get(i).getName());
                        projectHashMap.put(i, listProject.get(i));
                        Log.e(CreateLaporan.class.getSimpleName(), listProject.get(i).getName());
                    }
                    Log.e(CreateLaporan.class.getSimpleName(), String.valueOf(projects.size()));
                    // A new adapter is built over projects on each success, so spinner positions
                    // line up with the keys just written to projectHashMap.
                    spinnerArrayProjectAdapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, projects);
                    spinnerArrayProjectAdapter.setDropDownViewResource(R.layout.spinner_item);
                    spProject.setAdapter(spinnerArrayProjectAdapter);
                    spProject.setTitle(getResources().getString(R.string.pilihProject));
                    spProject.setPositiveButton(getResources().getString(R.string.tutup));
                    spProject.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, final View view, int position, long l) {
                            Log.e(CreateLaporan.class.getSimpleName(), String.valueOf(position));
                            loadAllGroup(String.valueOf(Objects.requireNonNull(projectHashMap.get(position)).getId()));
                            strProject = Objects.requireNonNull(projectHashMap.get(position)).getName();
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {
                            strProject = Objects.requireNonNull(projectHashMap.get(0)).getName();
                            loadAllGroup(String.valueOf(Objects.requireNonNull(projectHashMap.get(0)).getId()));
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<DTOList<Project>> call, Throwable t) {
                if (call.isCanceled()) {
                    return;
                }
                // Any other failure is only logged, and the project spinner keeps its earlier
                // contents.
                Log.e(ReguMapsActivity.class.getSimpleName(), t.getLocalizedMessage());
                Log.e(ReguMapsActivity.class.getSimpleName(), "onFailure");
            }
        });
    }

    /**
     * Shows a blocking loading dialog, hides the group spinner and its label, then requests the
     * groups of the given project. The spinner comes back only when at least one group is
     * returned.
     */
    private void loadAllGroup(String idProject) {
        progressDialog = new LottieAlertDialog.Builder(getActivity(), DialogTypes.TYPE_LOADING)
                .setTitle(getResources().getString(R.string.loading))
                .setDescription(getResources().getString(R.string.menunggu))
                .build();
        // Not cancelable, so only the response or failure callback below removes it.
        progressDialog.setCancelable(false);
        progressDialog.show();
        spGroup.setVisibility(View.GONE);
        tvLabelGroup.setVisibility(View.GONE);

        apiInterface = APIClient.getClientWithApi(AppController.getUserProfile().getSuccess().getToken())
                .create(APIInterfacesRest.class);

        Call<DTOList<com.calvito.calvito.ModelService.Attendence.AttendenceService.Group>> attCall =
                apiInterface.getAllGroupByProject(String.valueOf(idProject));
        attCall.enqueue(new Callback<DTOList<com.calvito.calvito.ModelService.Attendence.AttendenceService.Group>>() {
            @Override
            public void onResponse(Call<DTOList<com.calvito.calvito.ModelService.Attendence.AttendenceService.Group>> call, Response<DTOList<com.calvito.calvito.ModelService.Attendence.AttendenceService.Group>> response) {
                // Dismissed first, so every response path, including a null body or a status other
                // than 200, clears the dialog; on those two paths the group spinner stays hidden.
                progressDialog.dismiss();
                if (response.body() != null && response.body().getStatusCode() == 200) {
                    // Cleared before refilling so the spinner lists only the groups of the project
                    // just chosen.
                    groups.clear();
                    List<com.calvito.calvito.ModelService.Attendence.AttendenceService.Group> listGroup = response.body().getSuccess();
                    for (int i = 0; i < listGroup.size(); i++) {
                        groups.add(listGroup.get(i).getName());
                        groupHashMap.put(i, listGroup.get(i));
                    }

                    // The spinner and its label are shown again only for a non-empty group list.
                    if (groups.size() > 0) {
                        spinnerArrayGroupAdapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, groups);
                        spinnerArrayGroupAdapter.setDropDownViewResource(R.layout.spinner_item);
                        spGroup.setAdapter(spinnerArrayGroupAdapter);
                        spGroup.setTitle(getResources().getString(R.string.pilihGroup));
                        spGroup.setPositiveButton(getResources().getString(R.string.tutup));
                        spGroup.setVisibility(View.VISIBLE);
                        tvLabelGroup.setVisibility(View.VISIBLE);
                        spGroup.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, final View view, int position, long id) {
                                android.util.Log.e(CreateLaporan.class.getSimpleName(), String.valueOf(position));
                                strGroup = Objects.requireNonNull(groupHashMap.get(position)).getName();
                                getDataByGroupId(Objects.requireNonNull(groupHashMap.get(position)).getId());
                                idGroup = Objects.requireNonNull(groupHashMap.get(position)).getId();

                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) {
                                strGroup = Objects.requireNonNull(groupHashMap.get(0)).getName();
                                getDataByGroupId(Objects.requireNonNull(groupHashMap.get(0)).getId());
                                idGroup = Objects.requireNonNull(groupHashMap.get(0)).getId();
                            }
                        });
                    } else {
                        // A project with no groups gets a long toast and no list request; the
                        // spinner and label stay hidden.
                        Toast.makeText(getActivity(), "Unit Kerja Induk Tidak Memiliki Unit Kerja Binaan", Toast.LENGTH_LONG).show();
                        spGroup.setVisibility(View.GONE);
                        tvLabelGroup.setVisibility(View.GONE);
                    }


                }
            }

            @Override
            public void onFailure(Call<DTOList<com.calvito.calvito.ModelService.Attendence.AttendenceService.Group>> call, Throwable t) {
                progressDialog.dismiss();
                t.printStackTrace();
                Toast.makeText(getActivity(), t.getLocalizedMessage(), Toast.LENGTH_LONG).show();
                spGroup.setVisibility(View.GONE);
                tvLabelGroup.setVisibility(View.GONE);
            }
        });
    }


    /**
     * Sets a fresh adapter over the given list, so each load replaces the rows on screen.
     */
    private void initComponent(List<MyGroupPermission> lstAttendence) {
        mAdapter = new AdapterListAttendenceGroupApproval(getActivity(), lstAttendence);
        recyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new AdapterListAttendenceGroupApproval.OnItemClickListener() {
            @Override
            public void onItemClick(View view, MyGroupPermission obj, int position) {
                Intent intent = new Intent(getActivity(), DetailPermissionAHasApproval.class);
                // The item travels as a Parcelable extra, so the cast throws ClassCastException at
                // click time if MyGroupPermission is not Parcelable; isApproved goes along as the
                // int 0.
                intent.putExtra("data", (Parcelable) obj);
                intent.putExtra("isApproved", 0);
                startActivity(intent);
            }
        });
    }

    /**
     * Requests page of the denied list with no group filter. It is used on the non-RO path, on a
     * non-RO refresh, and after an approve or reject succeeds.
     */
    private void getData() {
        apiInterface = APIClient.getClientWithApi(AppController.getUserProfile().getSuccess().getToken())
                .create(APIInterfacesRest.class);

        Call<ListGroupPermission> retroCall = apiInterface.getListDeniedGroup(page);

        retroCall.enqueue(new Callback<ListGroupPermission>() {
            @Override
            public void onResponse(Call<ListGroupPermission> call, Response<ListGroupPermission> response) {
                // Stops the refresh indicator before the body is checked, so it stops on every
                // response.
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                lstReport = response.body();
                if (lstReport != null) {
                    // getStatusCode() is turned into text before the comparison, so a number 200
                    // and a string "200" both pass; any other status leaves the current list as it
                    // was.
                    if (lstReport.getStatusCode().toString().equalsIgnoreCase("200")) {
                        initComponent(lstReport.getSuccess().getMyGroupPermissions());
                    }
                } else {
                    // A null body means Retrofit did not parse a successful response; the error
                    // body is read for the toast, and if that throws, a second toast is attempted
                    // inside its own try.
                    try {
                        JSONObject jsonObject = new JSONObject(response.errorBody().string());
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
                // Failure also stops the refresh indicator, so a swipe never leaves it spinning.
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                Toast.makeText(getActivity(), "Maaf koneksi bermasalah", Toast.LENGTH_LONG).show();
                call.cancel();
            }
        });
    }

    /**
     * Same request as getData but filtered by the given group and behind a blocking loading
     * dialog; the idGroup parameter hides the field of the same name.
     */
    private void getDataByGroupId(Integer idGroup) {

        progressDialog = new LottieAlertDialog.Builder(getActivity(), DialogTypes.TYPE_LOADING)
                .setTitle(getResources().getString(R.string.loading))
                .setDescription(getResources().getString(R.string.menunggu))
                .build();
        progressDialog.setCancelable(false);
        progressDialog.show();
        apiInterface = APIClient.getClientWithApi(AppController.getUserProfile().getSuccess().getToken())
                .create(APIInterfacesRest.class);

        Call<ListGroupPermission> retroCall = apiInterface.getListDeniedGroupById(page, idGroup);

        retroCall.enqueue(new Callback<ListGroupPermission>() {
            @Override
            public void onResponse(Call<ListGroupPermission> call, Response<ListGroupPermission> response) {
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                // Dismissed on every response path, after the refresh indicator is stopped.
                progressDialog.dismiss();
                lstReport = response.body();
                if (lstReport != null) {
                    if (lstReport.getStatusCode().toString().equalsIgnoreCase("200")) {
                        initComponent(lstReport.getSuccess().getMyGroupPermissions());
                    }
                } else {
                    // On this path the toasts carry only a fixed message, not the server's error
                    // text.
                    try {
                        JSONObject jsonObject = new JSONObject(response.errorBody().string());
                        Toast.makeText(getActivity(), "Terjadi kesalahan,  ", Toast.LENGTH_LONG).show();

                    } catch (Exception e) {
                        Toast.makeText(getActivity(), "Terjadi kesalahan, ", Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<ListGroupPermission> call, Throwable t) {

                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                // The failure path dismisses the same shared dialog before the toast.
                progressDialog.dismiss();
                Toast.makeText(getActivity(), "Maaf koneksi bermasalah", Toast.LENGTH_LONG).show();
                call.cancel();
            }
        });
    }

    /**
     * Sends an approve request for one permission id; on status 200 it shows a toast and reloads
     * through getData, which asks for the list without a group filter.
     */
    private void sendApprove(MyGroupPermission data) {
        apiInterface = APIClient.getClientWithApi(AppController.getUserProfile().getSuccess().getToken())
                .create(APIInterfacesRest.class);
        Call<Approve> retroCall = apiInterface.sendApprove(data.getId());
        retroCall.enqueue(new Callback<Approve>() {
            @Override
            public void onResponse(Call<Approve> call, Response<Approve> response) {
                lstApprove = response.body();
                if (lstApprove != null) {
                    if (lstApprove.getStatusCode().toString().equalsIgnoreCase("200")) {
                        Toast.makeText(getActivity(), "Approve ijin berhasil", Toast.LENGTH_LONG).show();
                        getData();
                    }
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(response.errorBody().string());
                        Toast.makeText(getActivity(), "Internal Server error 500   " + response.errorBody().string(), Toast.LENGTH_LONG).show();

                    } catch (Exception e) {
                        try {
                            Toast.makeText(getActivity(), "Internal Server error 500 " + response.errorBody().string(), Toast.LENGTH_LONG).show();
                        } catch (IOException ex) {
                            ex.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<Approve> call, Throwable t) {
                // A failed approve request shows a connection toast and leaves the list unchanged.
                Toast.makeText(getActivity(), "Maaf koneksi bermasalah", Toast.LENGTH_LONG).show();
                call.cancel();
            }
        });
    }

    private void showSelectDecisionTukarJaga(final Context context, final MyGroupPermission data) {
        // Built on the context passed in, which sets the dialog's theme and window.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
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
        // The positive handler is empty; a standard AlertDialog dismisses itself after any of its
        // buttons is clicked.
        builder.setPositiveButton(getResources().getString(R.string.ya), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        });
        builder.show();
    }


    /**
     * Mirrors sendApprove on the reject endpoint: on status 200 it shows a toast and reloads the
     * unfiltered list through getData.
     */
    private void sendReject(MyGroupPermission data) {
        apiInterface = APIClient.getClientWithApi(AppController.getUserProfile().getSuccess().getToken())
                .create(APIInterfacesRest.class);
        Call<Decline> retroCall = apiInterface.sendReject(data.getId());
        retroCall.enqueue(new Callback<Decline>() {
            @Override
            public void onResponse(Call<Decline> call, Response<Decline> response) {
                lstReject = response.body();
                if (lstReject != null) {
                    if (lstReject.getStatusCode().toString().equalsIgnoreCase("200")) {
                        Toast.makeText(getActivity(), "Reject ijin berhasil", Toast.LENGTH_LONG).show();
                        getData();
                    }
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(response.errorBody().string());
                        Toast.makeText(getActivity(), "Network Failed ,  " + response.errorBody().string(), Toast.LENGTH_LONG).show();

                    } catch (Exception e) {
                        try {
                            Toast.makeText(getActivity(), "Network Failed, " + response.errorBody().string(), Toast.LENGTH_LONG).show();
                        } catch (IOException ex) {
                            ex.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<Decline> call, Throwable t) {
                // A failed reject request shows a connection toast and leaves the list unchanged.
                Toast.makeText(getActivity(), "Maaf koneksi bermasalah", Toast.LENGTH_LONG).show();
                call.cancel();
            }
        });
    }
}
