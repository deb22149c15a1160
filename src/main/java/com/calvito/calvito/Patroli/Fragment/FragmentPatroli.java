/*
 * Shows the signed-in user's patrols in a swipe-refreshable list, picking one of three loading
 * paths from the profile held by AppController: a personal patrol list (getDataSatpam), a group
 * patrol list (getDataDaneru), or a project-then-group picker that loads the chosen group's
 * patrols (initComponentRO, loadProject, loadAllGroup, getDataRO). Each Retrofit callback hides
 * the progress bar, stops the refresh indicator and then either binds an adapter or shows the
 * empty-state text. The personal path also writes its result to the local database on a background
 * AsyncTask. A QR scan from the scan button leads to CreatePatroli, and a successful send or an
 * EventBus Success event reloads the list through clearNRefresh. Every call is built with the
 * shared cancelableClient, whose dispatcher is cancelled when the host activity finishes or the
 * fragment is destroyed.
 */
package com.calvito.calvito.Patroli.Fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.calvito.calvito.Absensi.Activity.MenuAbsensi;
import com.calvito.calvito.ApiService.APIClient;
import com.calvito.calvito.ApiService.APIInterfacesRest;
import com.calvito.calvito.Application.AppController;
import com.calvito.calvito.Laporan.Activity.CreateLaporan;
import com.calvito.calvito.LocalDB.ModelDB.PatrolPersonnel;
import com.calvito.calvito.LocalDB.PatroliDB.DutyListDAO;
import com.calvito.calvito.LocalDB.PatroliDB.PatrolPersonnelDAO;
import com.calvito.calvito.LocalDB.PatroliDB.PatrolZoneDAO;
import com.calvito.calvito.LocalDB.CalvitoDatabase;
import com.calvito.calvito.ModelService.Attendence.AttendenceService.Group;
import com.calvito.calvito.ModelService.Patroli.MyGroupPatrol.MyGroupPatrol;
import com.calvito.calvito.ModelService.Patroli.MyPatrol.DutyList;
import com.calvito.calvito.ModelService.Patroli.MyPatrol.MyPatrol;
import com.calvito.calvito.ModelService.Patroli.MyPatrol.MyPatrolRequest;
import com.calvito.calvito.ModelService.Patroli.PatrolScanQR.Success;
import com.calvito.calvito.ModelService.Regu.ListRegu.Project;
import com.calvito.calvito.ModelService.Report.ListReport.TeamResponse.DTOList.DTOList;
import com.calvito.calvito.Notification.Notification;
import com.calvito.calvito.Patroli.Activity.CreatePatroli;
import com.calvito.calvito.Patroli.Activity.DetailListPatroli;
import com.calvito.calvito.Patroli.Activity.DetailListPatroliPersonalDanru;
import com.calvito.calvito.Patroli.Activity.MenuPatroli;
import com.calvito.calvito.Patroli.Adapter.AdapterListGroupPatroli;
import com.calvito.calvito.Patroli.Adapter.AdapterListPatroli;
import com.calvito.calvito.R;
import com.calvito.calvito.Utility.Parser;
import com.calvito.calvito.barcode_reader.BarcodeReaderActivity;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

/**
 * The host activity must implement OnFragmentInteractionListener, which onAttach checks. onCreate
 * must run before the loaders start, because they use the DAOs and the activity reference it sets.
 */
public class FragmentPatroli extends Fragment {

    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private ProgressBar pBar;
    private TextView tvInfo;
    /**
     * Inflated layout kept so that initComponentRO can look up the picker views after onCreateView
     * has assigned it.
     */
    View root;

    /**
     * Latest personal-patrol response, replaced on each getDataSatpam response and null when that
     * response had no body.
     */
    private MyPatrolRequest lstPatrol;

    private OnFragmentInteractionListener mListener;

    /**
     * Rebuilt by each loader just before its call, always with the current profile token.
     */
    private APIInterfacesRest apiInterface;
    private AdapterListPatroli mAdapter;
    /**
     * Group patrol adapter, filled by both getDataDaneru and getDataRO and emptied before each
     * reload so the old rows do not stay while the new call runs.
     */
    private AdapterListGroupPatroli mAdapter2;


    private SearchableSpinner spProject, spGroup;
    private TextView tvLabelGroup;
    private String  strGroup;
    private String strProject;
    private ArrayAdapter<String> spinnerArrayProjectAdapter, spinnerArrayGroupAdapter;
    /**
     * Maps a spinner position to the Project at that index of the latest project response. Entries
     * are overwritten by index on each load and never removed.
     */
    private HashMap<Integer, Project> projectHashMap = new HashMap<>();
    /**
     * Maps a group spinner position to its Group and is rebuilt for each project. Keys past the
     * newest list's size keep groups from an earlier project, but the spinner only offers
     * positions inside groups.
     */
    private HashMap<Integer, Group> groupHashMap = new HashMap<>();
    /**
     * Display names backing the project spinner, kept in the same order as the projectHashMap
     * keys.
     */
    private List<String> projects = new ArrayList<>();
    private List<String> groups = new ArrayList<>();

    ImageButton btnScan;
    /**
     * Group chosen in the picker. 0 means none has been chosen yet, and getDataRO ignores 0, so a
     * pull-to-refresh before any group is picked loads nothing.
     */
    private int groupId = 0;
    private View layoutRO;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    CalvitoDatabase calvitoDatabase;
    PatrolZoneDAO patrolZoneDAO;
    DutyListDAO dutyListDAO;
    PatrolPersonnelDAO patrolPersonnelDAO;
    MyGroupPatrol lstGroupPatrol;
    /**
     * Host activity captured in onCreate. showLoading and hideLoading check that it is non-null
     * before touching the progress bar.
     */
    Activity activity;
    /**
     * One OkHttp client handed to every APIClient builder call in this class. onPause and
     * onDestroy cancel whatever is queued on its dispatcher.
     */
    private OkHttpClient cancelableClient = new OkHttpClient();
    public FragmentPatroli() {
    }

    /**
     * Puts both strings in the argument bundle so they survive recreation. onCreate reads them
     * back into mParam1 and mParam2.
     */
    public static FragmentPatroli newInstance(String param1, String param2) {
        FragmentPatroli fragment = new FragmentPatroli();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The subscription runs from here until onDestroy unregisters it, so Success and
        // Notification events arrive for the whole fragment lifetime.
        EventBus.getDefault().register(this);
        activity = getActivity();
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        // These DAOs are used only by insertToDBTask, which caches the personal patrol list.
        calvitoDatabase = AppController.getAppDataBase();
        patrolZoneDAO = calvitoDatabase.getPatrolZoneDAO();
        dutyListDAO = calvitoDatabase.getDutyListDAO();
        patrolPersonnelDAO = calvitoDatabase.getPatrolPersonnelDAO();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_laporan_patroli, container, false);
        pBar = root.findViewById(R.id.pBar);
        btnScan = root.findViewById(R.id.btnPengajuanIjin);
        tvInfo = root.findViewById(R.id.tvInfo);

        btnScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 999 marks the scan, but onActivityResult branches on the result
                // code alone, and the "from" extra tells the reader which flow started it.
                Intent intent = BarcodeReaderActivity.getLaunchIntent(getContext(), true, false);
                intent.putExtra("from","PATROLI");
                startActivityForResult(intent, 999);
            }
        });

        recyclerView = root.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setHasFixedSize(true);
        swipeRefreshLayout = root.findViewById(R.id.swipeRefresh);
        // Pull-to-refresh empties the current adapter and reloads through the same role branching
        // that the first display uses.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // CLEAR
                clearNRefresh();
            }
        });
        // Picks the path from the profile. A levelId other than 1 with no roUser gets the personal
        // list; any user with a roUser gets the picker, whatever the level; a levelId of 1 with no
        // roUser gets the group list. For example, levelId 3 with a null roUser goes to
        // getDataSatpam, and levelId 1 with a null roUser goes to getDataDaneru.
        if (AppController.getUserProfile().getSuccess().getUser().getPersonnel().getPosition().getLevelId() != 1 &&
                AppController.getUserProfile().getSuccess().getUser().getPersonnel().getRoUser()== null){
            getDataSatpam();
        } else if (AppController.getUserProfile().getSuccess().getUser().getPersonnel().getRoUser() != null){
            initComponentRO();
        } else
            getDataDaneru();
        return root;
    }

    /**
     * Each clear is wrapped in its own try so that a failing adapter never blocks the reload.
     */
    private void clearNRefresh() {
        try {
            if (mAdapter != null){
                mAdapter.clear();
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        try {
            if (mAdapter2 != null){
                mAdapter2.clear();
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        // Same branching as onCreateView, except that the roUser path reloads only the remembered
        // groupId instead of rebuilding the project picker.
        if (AppController.getUserProfile().getSuccess().getUser().getPersonnel().getPosition().getLevelId() != 1 &&
                AppController.getUserProfile().getSuccess().getUser().getPersonnel().getRoUser() == null){
            getDataSatpam();
        } else if (AppController.getUserProfile().getSuccess().getUser().getPersonnel().getRoUser() != null){
            getDataRO(groupId);
        } else
            getDataDaneru();
    }

    /**
     * Switches the screen to picker mode. The patrol list stays hidden until loadAllGroup finds
     * groups, and loading starts with the project list.
     */
    private void initComponentRO() {
        layoutRO = root.findViewById(R.id.layoutSelectorRO);
        spProject = root.findViewById(R.id.spProject);
        spGroup = root.findViewById(R.id.spGroup);
        tvLabelGroup = root.findViewById(R.id.labelGroup);
        recyclerView.setVisibility(View.GONE);
        layoutRO.setVisibility(View.VISIBLE);
        loadProject();
    }

    /**
     * Forwards a Uri to the host activity. Does nothing once onDetach has cleared mListener.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A QR result opens CreatePatroli with the scanned barcode and its source under request
        // code 998. A later SEND_PATROLI_OK returned from there lands in the branch below.
        if (resultCode == MenuAbsensi.QR_RESULT_OK) {
            String barcode = data.getStringExtra("barcode");
            String source = data.getStringExtra("source");
            Intent i = new Intent(getActivity(), CreatePatroli.class);
            i.putExtra("barcode", barcode);
            i.putExtra("source", source);
            startActivityForResult(i, 998);
        } else if (resultCode == MenuPatroli.SEND_PATROLI_OK) {
            // The reload after a sent patrol happens only while the profile's statusOfflineMode is
            // 0. Otherwise the list is left as it is.
            if (AppController.getUserProfile().getSuccess().getStatusOfflineMode() == 0) {
                Timber.e("clear n refresh patroli");
                clearNRefresh();
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws if the host does not implement the listener, so onButtonPressed can rely on
        // mListener for as long as the fragment is attached.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that onButtonPressed stops forwarding once the host is gone.
        mListener = null;
    }

    private void initComponent(java.util.List<MyPatrol> lstPatrol) {
        mAdapter = new AdapterListPatroli(getContext(), lstPatrol);
        recyclerView.setAdapter(mAdapter);
        // The tapped patrol and its zone name go to DetailListPatroli through static fields on
        // MenuPatroli instead of intent extras. They are set before startActivity so they are in
        // place when the screen opens.
        mAdapter.setOnItemClickListener((view, myPatrol, pos) -> {
            Intent intent = new Intent(getActivity(), DetailListPatroli.class);
            MenuPatroli.myPatrol_ = myPatrol;
            MenuPatroli.ZONA = myPatrol.getZone().getName();
            startActivity(intent);
        });
    }

    /**
     * Group variant. Its MyPatrol is the MyGroupPatrol model, it is stored in MenuPatroli.myPatrol
     * (not myPatrol_), and the zone name comes from the patrol's own getName.
     */
    private void initComponent2(java.util.List<com.calvito.calvito.ModelService.Patroli.MyGroupPatrol.MyPatrol> lstPatrol) {
        mAdapter2 = new AdapterListGroupPatroli(getContext(), lstPatrol);
        recyclerView.setAdapter(mAdapter2);
        mAdapter2.setOnItemClickListener((view, myPatrol, pos) -> {
            Intent intent = new Intent(getActivity(), DetailListPatroliPersonalDanru.class);
            MenuPatroli.myPatrol = myPatrol;
            MenuPatroli.ZONA = myPatrol.getName();
            startActivity(intent);
        });
    }

    private void getDataSatpam() {
        apiInterface = APIClient.getCancellAbleClientWithApi(AppController.getUserProfile().getSuccess().getToken(), cancelableClient).create(APIInterfacesRest.class);

        // This path is also reached by users whose position code is DANRU at a level other than 1.
        // For them the bar is not shown and the list is not bound, but the response is still
        // cached below.
        if (!AppController.getUserProfile().getSuccess().getUser().getPersonnel().getPosition().getCode().equalsIgnoreCase("DANRU") &&
            AppController.getUserProfile().getSuccess().getUser().getPersonnel().getRoUser() == null){
            showLoading();
        }
        apiInterface.getMyPatrol().enqueue(new Callback<MyPatrolRequest>() {
            @Override
            public void onResponse(Call<MyPatrolRequest> call, final Response<MyPatrolRequest> response) {
                // Stops the pull-to-refresh indicator whether this call came from a swipe or from
                // the first display.
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                hideLoading();
                lstPatrol = response.body();
                if (lstPatrol != null) {
                    // The body carries its own statusCode, compared as text with 200. Any other
                    // value leaves both the list and the empty-state text untouched.
                    if (lstPatrol.getStatusCode().toString().equalsIgnoreCase("200")) {
                        // sukses ambil data
                        if (lstPatrol.getSuccess() != null) {
                            if (lstPatrol.getSuccess().getMyPatrol().size() > 0) {

                                // Caching runs on a background AsyncTask and is not awaited. The
                                // list is bound from the same response straight away.
                                new insertToDBTask(lstPatrol.getSuccess().getMyPatrol()).execute();
                                if (!AppController.getUserProfile().getSuccess().getUser().getPersonnel().getPosition().getCode().equalsIgnoreCase("DANRU") &&
                                    AppController.getUserProfile().getSuccess().getUser().getPersonnel().getRoUser() == null) {
                                    initComponent(lstPatrol.getSuccess().getMyPatrol());
                                }
                                hideNoData();
                            } else {
                                showNoData();
                            }
                        } else {
                            showNoData();
                        }
                    }

                } else {
                    // With no body, the error body is parsed only to decide which toast to show. A
                    // parsing exception falls back to a toast that appends the raw error text.
                    try {
                        JSONObject jsonObject = new JSONObject(response.errorBody().string());
                        Toast.makeText(getActivity(), "Terjadi Kesalahan", Toast.LENGTH_LONG).show();
                        Log.e(FragmentPatroli.class.getSimpleName(), response.errorBody().string());
                    } catch (Exception ex) {
                        try {
                            Toast.makeText(getActivity(), "Terjadi Kesalahan" + response.errorBody().string(), Toast.LENGTH_LONG).show();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                }
                // Checked apart from the body branch, so an unsuccessful HTTP response can add a
                // second toast with the message taken by Parser.apiErrorParser.
                if (!response.isSuccessful()) {
                    Toast.makeText(getActivity(), Parser.apiErrorParser(response.errorBody()), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<MyPatrolRequest> call, Throwable t) {
                // A cancelled call, such as one stopped by cancelAll in onPause or onDestroy,
                // returns before touching any view or showing a toast.
                if (call.isCanceled()) {
                    return;
                }
                hideLoading();
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }

                Toast.makeText(getActivity(), "Maaf koneksi bermasalah", Toast.LENGTH_LONG).show();
                call.cancel();
            }
        });
    }

    private void getDataDaneru() {
        apiInterface = APIClient.getCancellAbleClientWithApi(AppController.getUserProfile().getSuccess().getToken(), cancelableClient).create(APIInterfacesRest.class);

        // Unlike getDataSatpam, this path always shows the progress bar, writes nothing to the
        // database and fills the group adapter.
        showLoading();
        apiInterface.getMyGroupPatrol().enqueue(new Callback<MyGroupPatrol>() {
            @Override
            public void onResponse(Call<MyGroupPatrol> call, final Response<MyGroupPatrol> response) {


                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }

                hideLoading();
                lstGroupPatrol = response.body();
                if (lstGroupPatrol != null) {
                    // Same text comparison of the body's statusCode as the personal path. Another
                    // value changes nothing on screen.
                    if (lstGroupPatrol.getStatusCode().toString().equalsIgnoreCase("200")) {
                        // sukses ambil data
                        if (lstGroupPatrol.getSuccess() != null) {
                            if (lstGroupPatrol.getSuccess().getMyPatrol().size() > 0) {
                                initComponent2(lstGroupPatrol.getSuccess().getMyPatrol());
                                hideNoData();
                            } else {
                                showNoData();
                            }
                        } else {
                            showNoData();
                        }
                    }

                } else {
                    // Mirrors the no-body handling of getDataSatpam with its own toast text. There
                    // is no separate Parser.apiErrorParser toast on this path.
                    try {
                        JSONObject jsonObject = new JSONObject(response.errorBody().string());
                        Toast.makeText(getActivity(), "Login Failed ,  " + response.errorBody().string(), Toast.LENGTH_LONG).show();
                    } catch (Exception ex) {
                        try {
                            Toast.makeText(getActivity(), "Login Failed, " + response.errorBody().string(), Toast.LENGTH_LONG).show();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                }
            }

            @Override
            public void onFailure(Call<MyGroupPatrol> call, Throwable t) {
                if (call.isCanceled()) {
                    return;
                }

                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }

                hideLoading();
                Toast.makeText(getActivity(), "Maaf koneksi bermasalah", Toast.LENGTH_LONG).show();
                call.cancel();
            }
        });
    }

    private void loadProject(){
        showLoading();
        apiInterface = APIClient.getCancellAbleClientWithApi(AppController.getUserProfile().getSuccess().getToken(), cancelableClient).create(APIInterfacesRest.class);
        apiInterface.getAllProjectRO().enqueue(new Callback<DTOList<Project>>() {
            @Override
            public void onResponse(Call<DTOList<Project>> call, Response<DTOList<Project>> response) {

                hideLoading();
                // Names are cleared for each response while projectHashMap is overwritten by
                // index, so for every index i of the new list, projects entry i names the Project
                // stored under key i.
                projects.clear();
                // statusCode is compared as a number here, unlike in the patrol loaders.
                if (response.body() != null && response.body().getStatusCode() == 200) {
                    Log.e(FragmentPatroli.class.getSimpleName(), "status = 200");
                    List<Project> lstProject = response.body().getSuccess();
                    for (int i = 0; i < lstProject.size(); i++) {
                        projects.add(lstProject.get(i).getName());
                        projectHashMap.put(i, lstProject.get(i));
                        Log.e(FragmentPatroli.class.getSimpleName(), lstProject.get(i).getName());
                    }
                    Log.e(FragmentPatroli.class.getSimpleName(), String.valueOf(projects.size()));

                    try {
                        // Without an activity no adapter is built, and the previous
                        // spinnerArrayProjectAdapter (null on the first load) is set instead. The
                        // catch below logs exceptions such as getResources failing on a detached
                        // fragment.
                        if (getActivity() != null) {
                            spinnerArrayProjectAdapter = new ArrayAdapter<String>(
                                    getActivity(), R.layout.spinner_item, projects);
                            Timber.e("context != null");
                        } else {
                            Timber.e("context == null");
                        }

                        spProject.setAdapter(spinnerArrayProjectAdapter);
                        spProject.setTitle(getResources().getString(R.string.pilihProject));
                        spProject.setPositiveButton(getResources().getString(R.string.tutup));

                        // Choosing a project loads its groups, passing the project id as a string.
                        // Position 2, for example, reads key 2, the third project of the latest
                        // response.
                        spProject.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                Log.e(FragmentPatroli.class.getSimpleName(), String.valueOf(position));
                                loadAllGroup(String.valueOf(Objects.requireNonNull(projectHashMap.get(position)).getId()));
                                strProject = Objects.requireNonNull(projectHashMap.get(position)).getName();
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {
                                // With nothing selected it falls back to the first project.
                                // requireNonNull throws if the project list was empty, and the
                                // catch around the listener setup does not cover that later
                                // callback.
                                strProject = Objects.requireNonNull(projectHashMap.get(0)).getName();
                                loadAllGroup(String.valueOf(Objects.requireNonNull(projectHashMap.get(0)).getId()));
                            }
                        });
                    } catch (Exception e) {
                        Timber.e("catch %s", e.getLocalizedMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<DTOList<Project>> call, Throwable t) {
                if (call.isCanceled()) {
                    return;
                }
                // A failed project load only hides the loader and logs, with no toast, so the
                // picker stays empty.
                hideLoading();
                Log.e(CreateLaporan.class.getSimpleName(), t.getLocalizedMessage());
            }
        });

    }

    private void loadAllGroup(String projectId) {
        showLoading();
        // The group spinner, the list and the label are hidden while the request runs. They
        // reappear only if the project has at least one group.
        spGroup.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        tvLabelGroup.setVisibility(View.GONE);

        apiInterface = APIClient.getCancellAbleClientWithApi(AppController.getUserProfile().getSuccess().getToken(), cancelableClient).create(APIInterfacesRest.class);
        apiInterface.getAllGroupByProject(projectId).enqueue(new Callback<DTOList<Group>>() {
            @Override
            public void onResponse(Call<DTOList<Group>> call, Response<DTOList<Group>> response) {
                hideLoading();
                if (response.body() != null && response.body().getStatusCode() == 200) {
                    // Each successful response rewrites groups and groupHashMap positions 0 to n-1
                    // from the new list.
                    groups.clear();
                    List<Group> lstGroup = response.body().getSuccess();
                    for (int i = 0; i < lstGroup.size(); i++) {
                        groups.add(lstGroup.get(i).getName());
                        groupHashMap.put(i, lstGroup.get(i));
                    }
                    try {
                        if (groups.size() > 0) {
                            spinnerArrayGroupAdapter = new ArrayAdapter<String>(
                                    getContext(), R.layout.spinner_item, groups);
                            spinnerArrayGroupAdapter.setDropDownViewResource(R.layout.spinner_item);
                            spGroup.setAdapter(spinnerArrayGroupAdapter);
                            spGroup.setTitle(getResources().getString(R.string.pilihGroup));
                            spGroup.setPositiveButton(getResources().getString(R.string.tutup));

                            spGroup.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.VISIBLE);
                            tvLabelGroup.setVisibility(View.VISIBLE);

                            // Selecting a group loads its patrols and stores its id in groupId, so
                            // a pull-to-refresh through clearNRefresh reloads that same group.
                            spGroup.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                    strGroup = groupHashMap.get(position).getName();
                                    getDataRO(groupHashMap.get(position).getId());
                                    groupId = groupHashMap.get(position).getId();
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {
                                    // Falls back to the first group. groups is non-empty in this
                                    // branch, so key 0 holds a group of the current project.
                                    strGroup = groupHashMap.get(0).getName();
                                    getDataRO(groupHashMap.get(0).getId());
                                    groupId = groupHashMap.get(0).getId();
                                }
                            });
                        } else {
                            // A project with no groups shows a toast and keeps the spinner, label
                            // and list hidden.
                            Toast.makeText(getContext(), "Unit Kerja Induk Tidak Memiliki Unit Kerja Binaan", Toast.LENGTH_LONG).show();
                            spGroup.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.GONE);
                            tvLabelGroup.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        Timber.e(e.getLocalizedMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<DTOList<Group>> call, Throwable t) {
                if (call.isCanceled()) {
                    return;
                }
                // On a failed group load the error text is shown as a toast and the group controls
                // stay hidden, as they were during loading.
                hideLoading();
                t.printStackTrace();
                Toast.makeText(getContext(), t.getLocalizedMessage(), Toast.LENGTH_LONG).show();
                spGroup.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                tvLabelGroup.setVisibility(View.GONE);
            }
        });
    }

    /**
     * A group of 0 counts as no group and the method does nothing, which covers a refresh before
     * any group is chosen. Otherwise the previous group's rows are cleared before the new call.
     */
    public void getDataRO(int group) {
        if (group != 0) {
            try {
                if (mAdapter2 != null){
                    mAdapter2.clear();
                }
            } catch (Exception e){
                e.printStackTrace();
            }
            showLoading();
            apiInterface = APIClient.getCancellAbleClientWithApi(AppController.getUserProfile().getSuccess().getToken(), cancelableClient).create(APIInterfacesRest.class);
            apiInterface.getGroupPatrolByGroup(group).enqueue(new Callback<MyGroupPatrol>() {
                @Override
                public void onResponse(Call<MyGroupPatrol> call, final Response<MyGroupPatrol> response) {
                    if (swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    hideLoading();
                    lstGroupPatrol = response.body();
                    if (lstGroupPatrol != null) {
                        // Same text comparison of the body's statusCode as the other patrol
                        // loaders. Another value leaves the emptied list as it is.
                        if (lstGroupPatrol.getStatusCode().toString().equalsIgnoreCase("200")) {
                            // sukses ambil data
                            if (lstGroupPatrol.getSuccess() != null) {
                                if (lstGroupPatrol.getSuccess().getMyPatrol().size() > 0) {
                                    initComponent2(lstGroupPatrol.getSuccess().getMyPatrol());
                                    hideNoData();
                                } else {
                                    showNoData();
                                }
                            } else {
                                showNoData();
                            }
                        }
                    } else {
                        // Error handling follows getDataDaneru but uses getContext instead of
                        // getActivity for its toasts.
                        try {
                            JSONObject jsonObject = new JSONObject(response.errorBody().string());
                            Toast.makeText(getContext(), "Terjadi kesalahan ,  " + response.errorBody().string(), Toast.LENGTH_LONG).show();
                        } catch (Exception ex) {
                            try {
                                Toast.makeText(getContext(), "Terjadi kesalahan, " + response.errorBody().string(), Toast.LENGTH_LONG).show();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<MyGroupPatrol> call, Throwable t) {
                    if (call.isCanceled()) {
                        return;
                    }
                    if (swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    hideLoading();
                    Toast.makeText(getContext(), "Maaf koneksi bermasalah", Toast.LENGTH_LONG).show();
                    call.cancel();
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    public void showLoading() {
        // Shows the bar only when it is GONE and a host activity was captured. A bar that is
        // INVISIBLE is left as it is.
        if (pBar.getVisibility() == View.GONE && activity != null) {
            pBar.setVisibility(View.VISIBLE);
        }
    }

    public void hideLoading() {
        if (pBar != null) {
            // The isAdded check lets callbacks that arrive after detach skip the bar. The null
            // check covers calls made before onCreateView has run.
            if (isAdded() && activity != null) {
                if (pBar.getVisibility() == View.VISIBLE) {
                    pBar.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Implemented by the host activity. onAttach enforces this when the fragment attaches.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    public void showNoData(){
        tvInfo.setVisibility(View.VISIBLE);
        // requireNonNull throws NullPointerException when the fragment has no context, so this
        // must run while attached. The list is hidden with INVISIBLE, keeping its space.
        tvInfo.setText(Objects.requireNonNull(getContext()).getResources().getString(R.string.no_patroli));
        recyclerView.setVisibility(View.INVISIBLE);
    }

    /**
     * Hides the text with GONE and loads a different string into it. A missing context is only
     * logged here, and the list is shown either way.
     */
    public void hideNoData(){
        tvInfo.setVisibility(View.GONE);
        try {
            tvInfo.setText(Objects.requireNonNull(getContext()).getResources().getString(R.string.no_jaga));
        } catch (Exception e) {
            Timber.e(e.getLocalizedMessage());
        }
        recyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters first, then cancels every queued and running call on the shared dispatcher.
        // The nested try blocks only log failures.
        EventBus.getDefault().unregister(this);
        try {
            if (cancelableClient != null){
                try {
                    cancelableClient.dispatcher().cancelAll();
                } catch (Exception e){
                    Timber.e(e.getLocalizedMessage());
                }
            }
        } catch (Exception e){
            Timber.e(e.getLocalizedMessage());
        }
    }

    /**
     * Runs on the main thread for each posted Success. hideLoading comes after clearNRefresh has
     * started its request, so a bar that request showed is hidden again at once while the call
     * goes on.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPatrolCreated(Success event){
        Timber.e("from eventbus");
        clearNRefresh();
        hideLoading();
    }

    /**
     * Notification events are only logged. The overload shares the name and is told apart by the
     * event type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPatrolCreated(Notification event){
        Timber.e("from eventbus");
    }

    /**
     * Caches the personal patrol list. The list comes from the constructor rather than from
     * execute's arguments and is written through the enclosing fragment's DAOs.
     */
    private class insertToDBTask extends AsyncTask<List<MyPatrol>, Void, Void>{

        List<MyPatrol> patrols;
        List<DutyList> dutyLists;
        insertToDBTask(List<MyPatrol> patrols){
            this.patrols = patrols;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(List<MyPatrol>... lists) {
            try {
                Timber.e("doInbackground, insertToDBTask");
                // Every patrol id in this response is collected, even when the later inserts for
                // that patrol fail. The list is used below to mark patrols that are no longer
                // returned.
                List<Integer> idPatrolSatpam = new ArrayList<>();
                for (MyPatrol patrol: this.patrols){
                    // A per-patrol try means one bad patrol, for example one whose zone is null,
                    // is only logged and the remaining patrols are still stored.
                    try {
                        Timber.e("doInbackground, on Patrol");
                        idPatrolSatpam.add(patrol.getId());
                        if (patrol.getZone().getDutyLists().size() > 0){
                            for (Iterator<DutyList> iterator = patrol.getZone().getDutyLists().iterator(); iterator.hasNext();) {
                                DutyList dutyList;
                                if (iterator.hasNext()){
                                    dutyList = iterator.next();
                                    Timber.e("doInbackground, onDutyList");
                                    // Each duty list is tagged with its zone id before insert,
                                    // linking it to the zone row written after the loop.
                                    dutyList.setZoneId(patrol.getZone().getId());
                                    dutyListDAO.insert(dutyList);
                                }
                            }
                        }
                        patrolZoneDAO.insert(patrol.getZone());

                        // One PatrolPersonnel row per patrol links the patrol id, the signed-in
                        // personnel and the patrol's zone.
                        PatrolPersonnel patrolPersonnel = new PatrolPersonnel();
                        patrolPersonnel.setId(patrol.getId());
                        patrolPersonnel.setPersonnelId(AppController.getUserProfile().getSuccess().getUser().getPersonnel().getId());
                        patrolPersonnel.setZoneId(patrol.getZone().getId());
                        patrolPersonnelDAO.insert(patrolPersonnel);
                    } catch (Exception e){
                        Timber.e(e.getLocalizedMessage());
                    }
                }

                try {
                    // Stored rows for this personnel whose ids are absent from the response get
                    // status 0. For example, stored ids 3, 5 and 7 with a response of 5 and 7
                    // leave only 3 updated to status 0, while 5 and 7 are not touched by this
                    // loop.
                    List<PatrolPersonnel> list1 = patrolPersonnelDAO.getAllPatrolPersonnelById(AppController.getUserProfile().getSuccess().getUser().getPersonnel().getId());
                    for (PatrolPersonnel patrolPersonnel: list1) {
                        if (!idPatrolSatpam.contains(patrolPersonnel.getId())){
                            patrolPersonnel.setStatus(0);
                            patrolPersonnelDAO.update(patrolPersonnel);
                        }
                    }
                } catch (Exception e){
                    Timber.e(e.getLocalizedMessage());
                }
            } catch (Exception e){
                Timber.e(e.getLocalizedMessage());
            }


            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            Timber.e("doPostExecute, insertToDBTask");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pending requests are cancelled when the fragment pauses as its activity finishes;
        // nothing loads them again on resume. onDestroy cancels them too.
        try {
            // requireActivity throws IllegalStateException when there is no activity. The outer
            // catch logs it and nothing is cancelled.
            if (cancelableClient != null && requireActivity().isFinishing()){
                try {
                    cancelableClient.dispatcher().cancelAll();
                } catch (Exception e){
                    Timber.e(e.getLocalizedMessage());
                }
            }
        } catch (Exception e){
            Timber.e(e.getLocalizedMessage());
        }
    }
}
