/*
 * Shows the user's guard patrol entries in a swipe-to-refresh list and starts new patrols from a
 * scanned QR code. On each start it reads the stored user profile and picks one of three modes.
 * The first is a personal list from getMyPatrol. The second is a group list from getMyGroupPatrol.
 * The third, for users with an RO record, shows project and group spinners whose choices load the
 * list for one group. Every request shares one OkHttpClient whose dispatcher is cancelled when the
 * screen goes away, and each callback hides the progress bar and stops the refresh spinner before
 * reading the body. A sent patrol, an EventBus Success event or a swipe runs clearNRefresh, which
 * empties the adapters and reloads in the same mode.
 */
package com.calvito.calvito.Patroli.Fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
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

import com.beloo.widget.chipslayoutmanager.util.log.Log;
import com.labters.lottiealertdialoglibrary.LottieAlertDialog;
import com.calvito.calvito.Absensi.Activity.MenuAbsensi;
import com.calvito.calvito.ApiService.APIClient;
import com.calvito.calvito.ApiService.APIInterfacesRest;
import com.calvito.calvito.Application.AppController;
import com.calvito.calvito.Laporan.Activity.CreateLaporan;
import com.calvito.calvito.ModelService.Attendence.AttendenceService.Group;
import com.calvito.calvito.ModelService.Patroli.MyGroupPatrol.MyGroupPatrol;
import com.calvito.calvito.ModelService.Patroli.MyPatrol.MyGuard;
import com.calvito.calvito.ModelService.Patroli.MyPatrol.MyPatrolRequest;
import com.calvito.calvito.ModelService.Patroli.PatrolScanQR.Success;
import com.calvito.calvito.ModelService.Regu.ListRegu.Project;
import com.calvito.calvito.ModelService.Report.ListReport.TeamResponse.DTOList.DTOList;
import com.calvito.calvito.Notification.Notification;
import com.calvito.calvito.Patroli.Activity.CreatePatroli;
import com.calvito.calvito.Patroli.Activity.DetailListJaga;
import com.calvito.calvito.Patroli.Activity.DetailListJagaPersonalDanru;
import com.calvito.calvito.Patroli.Activity.MenuPatroli;
import com.calvito.calvito.Patroli.Adapter.AdapterListGuard;
import com.calvito.calvito.Patroli.Adapter.AdapterListGuardGroup;
import com.calvito.calvito.R;
import com.calvito.calvito.Utility.Parser;
import com.calvito.calvito.barcode_reader.BarcodeReaderActivity;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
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

public class FragmentJaga extends Fragment {
    /**
     * Bundle keys under which newInstance stores its two string arguments.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * The host activity, cast in onAttach and cleared in onDetach, so onButtonPressed forwards
     * only while the fragment is attached.
     */
    private OnFragmentInteractionListener mListener;

    private RecyclerView recyclerView;
    private AdapterListGuard mAdapter;
    TextView tvInfo;
    private View root;
    Activity activity;

    private ProgressBar pBar;
    /**
     * Last bodies received from the personal and group endpoints; each response overwrites the
     * matching field before it is checked.
     */
    private MyPatrolRequest lstPatrol;
    private MyGroupPatrol lstGroupPatrol;
    private ImageButton btnIjin;
    private APIInterfacesRest apiInterface;
    /**
     * Adapter for group guard lists, used by both the group mode and the RO mode; it stays null
     * until a non-empty group response arrives.
     */
    private AdapterListGuardGroup mAdapter2;

    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * These selector views are looked up only in initComponentRO, so they stay null outside RO
     * mode, and loadProject and loadAllGroup rely on that method having run first.
     */
    private View layoutRO;
    private TextView txtScanQR;
    private SearchableSpinner spProject;
    private List<String> projects = new ArrayList<>();
    private ArrayAdapter<String> spinnerArrayProjectAdapter;
    /**
     * Maps a spinner position to the Project at the same index of the last project response,
     * because the spinner itself holds only names; with a response [A, B], position 1 maps to B.
     */
    private HashMap<Integer,Project> projectHashMap = new HashMap<>();
    private String strProject;

    private SearchableSpinner spGroup;
    private List<String> groups = new ArrayList<>();
    private ArrayAdapter<String> spinnerArrayGroupAdapter;
    /**
     * Same position-to-object lookup for the group spinner, filled in the same order as groups so
     * indices line up.
     */
    private HashMap<Integer,Group> groupHashMap = new HashMap<>();
    private String strGroup;
    private TextView tvLabelGroup;
    /**
     * Id of the group last picked in RO mode, read by clearNRefresh; 0 means nothing picked yet,
     * and getDataDaneruByGroupId sends no request for 0.
     */
    private int groupId = 0;

    private LottieAlertDialog progressDialog;

    /**
     * Passed to every APIClient call so that leaving the screen (onPause as the activity
     * finishes, onDestroy) cancels all pending requests through its dispatcher.
     */
    private OkHttpClient cancelableClient = new OkHttpClient();


    public FragmentJaga() {
        // Required empty public constructor
    }

    /**
     * Builds the fragment with both strings placed in its arguments bundle under ARG_PARAM1 and
     * ARG_PARAM2.
     */
    public static FragmentJaga newInstance(String param1, String param2) {
        FragmentJaga fragment = new FragmentJaga();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration is paired with the unregister in onDestroy; while registered, both
        // onPatrolCreated handlers receive their events on the main thread.
        EventBus.getDefault().register(this);
        // Captured once here; showLoading and hideLoading test it for null before touching the
        // progress bar.
        activity = getActivity();
        if (getArguments() != null) {
            getArguments().getString(ARG_PARAM1);
            getArguments().getString(ARG_PARAM2);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Only the views common to all modes are wired here; which data to load is decided in
        // onStart, so it runs again each time the fragment restarts.
        root = inflater.inflate(R.layout.fragment_laporan_patroli, container, false);
        pBar = root.findViewById(R.id.pBar);
        btnIjin = root.findViewById(R.id.btnPengajuanIjin);
        tvInfo = root.findViewById(R.id.tvInfo);
        txtScanQR = root.findViewById(R.id.txtScanQR);
        txtScanQR.setText(R.string.labelScanQRJAGA);

        swipeRefreshLayout = root.findViewById(R.id.swipeRefresh);
        // A swipe clears the current lists and reloads in the same mode; every callback below
        // turns the refresh indicator off again.
        swipeRefreshLayout.setOnRefreshListener(() -> clearNRefresh());

        // Launches the barcode reader with request code 999, tagging the launch with from=JAGA;
        // the scan result arrives in onActivityResult.
        btnIjin.setOnClickListener(view -> {
            Intent intent = BarcodeReaderActivity.getLaunchIntent(getContext(),true,false);
            intent.putExtra("from","JAGA");
            startActivityForResult(intent,999);
        });

        recyclerView = root.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setHasFixedSize(true);

        return root;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Mode choice: a level other than 1 with no RO record loads the personal list; any RO
        // record selects RO mode; otherwise the group list loads. For example, level 2 without RO
        // goes to getDataSatpam, level 1 without RO goes to getDataDaneru, and level 1 or 2 with
        // RO goes to initComponentRO.
        if (1 != (AppController.getUserProfile().getSuccess().getUser().getPersonnel().getPosition().getLevelId())
                && (AppController.getUserProfile().getSuccess().getUser().getPersonnel().getRoUser() == null)){
            getDataSatpam();
        } else if(AppController.getUserProfile().getSuccess().getUser().getPersonnel().getRoUser() != null){
            initComponentRO();
        }else {
            getDataDaneru();
        }
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are told apart only by resultCode, not by request code, so the scanner's and
        // CreatePatroli's results share this method.
        if (resultCode == MenuAbsensi.QR_RESULT_OK) {
            // A successful scan forwards its barcode and source extras unchanged to CreatePatroli;
            // data must be non-null for this result code.
            final String barcode = data.getStringExtra("barcode");
            final String sources = data.getStringExtra("source");
            Intent intent = new Intent(getActivity(), CreatePatroli.class);
            intent.putExtra("barcode", barcode);
            intent.putExtra("source",sources);

            // CreatePatroli's outcome returns here; MenuPatroli.SEND_PATROLI_OK then triggers a
            // reload of the list.
            startActivityForResult(intent, 998);
        }else if(resultCode == MenuPatroli.SEND_PATROLI_OK){
           clearNRefresh();
        }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement OnFragmentInteractionListener; attaching to any other context
        // throws a RuntimeException at once.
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
        mListener = null;
    }

    /**
     * Sets a fresh AdapterListGuard over the given list on each load, so the list is rebuilt
     * rather than appended to.
     */
    private void initComponent(List<MyGuard> data) {

        mAdapter = new AdapterListGuard(getContext(),data);
        recyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener((view, viewModel, pos) -> {

            Intent intent = new Intent(getActivity(),DetailListJaga.class);
            // The tapped item and its zone name are handed to DetailListJaga through static fields
            // on MenuPatroli, not through intent extras, and must be set before the activity
            // starts.
            MenuPatroli.myGuard_ = viewModel;
            MenuPatroli.ZONA = viewModel.getZone().getName();

            startActivity(intent);

        });
    }

    /**
     * Group-mode counterpart of initComponent, using AdapterListGuardGroup and the MyGroupPatrol
     * guard type.
     */
    private void initComponent2(List<com.calvito.calvito.ModelService.Patroli.MyGroupPatrol.MyGuard> data) {

        mAdapter2 = new AdapterListGuardGroup(getContext(),data);
        recyclerView.setAdapter(mAdapter2);

        mAdapter2.setOnItemClickListener((view, viewModel, pos) -> {

            Intent intent = new Intent(getActivity(),DetailListJagaPersonalDanru.class);
            // Stored in MenuPatroli.myGuard, a different static field from the personal mode's
            // myGuard_; ZONA takes the item's own name here.
            MenuPatroli.myGuard = viewModel;
            MenuPatroli.ZONA = viewModel.getName();

            startActivity(intent);

        });
    }

    private void getDataSatpam() {
        // A new API interface is built on every load with the current token and the shared
        // cancelable client, so cancelling that client's dispatcher stops this call too.
        apiInterface = APIClient.getCancellAbleClientWithApi(AppController.getUserProfile().getSuccess().getToken(),cancelableClient).create(APIInterfacesRest.class);

        showLoading();
        apiInterface.getMyPatrol().enqueue(new Callback<MyPatrolRequest>() {
            @Override
            public void onResponse(Call<MyPatrolRequest> call, Response<MyPatrolRequest> response) {

                hideLoading();
                if(swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }

                lstPatrol = response.body();
                if (lstPatrol != null) {

                    // The status code is compared as text against "200"; any other code in a body
                    // leaves the list and the no-data message as they were.
                    if (lstPatrol.getStatusCode().toString().equalsIgnoreCase("200")) {

                        if(lstPatrol.getSuccess() != null){

                            // A 200 body with an empty guard list, or with no success object,
                            // shows the no-data message instead of the list.
                            if (lstPatrol.getSuccess().getMyGuard().size() > 0) {
                                initComponent(lstPatrol.getSuccess().getMyGuard());
                                hideNoData();
                            } else {
                                showNoData();
                            }
                        }else {
                            showNoData();
                        }

                    }
                } else {
                    // A null body is treated as an error and reported from the error body in a
                    // long toast.
                    try {
                        JSONObject jObjError = new JSONObject(response.errorBody().string());
                        Toast.makeText(getActivity(), "Login Failed ,  " + response.errorBody().string(), Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        try {
                            Toast.makeText(getActivity(), "Login Failed, " + response.errorBody().string(), Toast.LENGTH_LONG).show();
                        } catch (IOException e1) {
                            e1.printStackTrace();
                        }
                    }
                }
                // Runs after the body handling for any non-2xx response, so a failed HTTP response
                // can show both the toast above and this parsed error.
                if (!response.isSuccessful()) {
                    Toast.makeText(getContext(), Parser.apiErrorParser(response.errorBody()), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<MyPatrolRequest> call, Throwable t) {
                // A call cancelled by onPause or onDestroy returns here without touching views
                // that may already be gone.
                if (call.isCanceled()) {
                    return;
                }
                hideLoading();
                if(swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                Toast.makeText(getActivity(), "Maaf koneksi bermasalah", Toast.LENGTH_LONG).show();
                call.cancel();
            }
        });
    }

    /**
     * Same flow as getDataSatpam, but the level-1 user's group list comes from getMyGroupPatrol
     * and is shown through initComponent2.
     */
    private void getDataDaneru(){

        apiInterface = APIClient.getCancellAbleClientWithApi(AppController.getUserProfile().getSuccess().getToken(),cancelableClient).create(APIInterfacesRest.class);

        showLoading();
        apiInterface.getMyGroupPatrol().enqueue(new Callback<MyGroupPatrol>() {
            @Override
            public void onResponse(Call<MyGroupPatrol> call, Response<MyGroupPatrol> response) {
                hideLoading();

                if(swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                lstGroupPatrol = response.body();
                if (lstGroupPatrol != null) {

                    if (lstGroupPatrol.getStatusCode().toString().equalsIgnoreCase("200")) {

                        if(lstGroupPatrol.getSuccess() != null){

                            if (lstGroupPatrol.getSuccess().getMyGuard().size() > 0) {
                                initComponent2(lstGroupPatrol.getSuccess().getMyGuard());
                                hideNoData();
                            } else {
                                showNoData();
                            }
                        }else {
                            showNoData();
                        }

                    }
                } else {
                    try {
                        JSONObject jObjError = new JSONObject(response.errorBody().string());
                        Toast.makeText(getActivity(), "Login Failed ,  " + response.errorBody().string(), Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        try {
                            Toast.makeText(getActivity(), "Login Failed, " + response.errorBody().string(), Toast.LENGTH_LONG).show();
                        } catch (IOException e1) {
                            e1.printStackTrace();
                        }
                    }
                }
                if (!response.isSuccessful()) {
                    Toast.makeText(getContext(), Parser.apiErrorParser(response.errorBody()), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<MyGroupPatrol> call, Throwable t) {
                if (call.isCanceled()) {
                    return;
                }
                hideLoading();

                if(swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                Toast.makeText(getActivity(), "Maaf koneksi bermasalah", Toast.LENGTH_LONG).show();
                call.cancel();
            }
        });

    }

    private void getDataDaneruByGroupId(int groupId){

        // Group id 0 means no group has been picked, so nothing is requested and the progress bar
        // is left as it was.
        if (groupId != 0){
            showLoading();

            try {
                // The previous group's entries are cleared before the request so they are not
                // shown while the new group loads; a failure here is printed and the load
                // continues.
                if (mAdapter2 != null){
                    mAdapter2.clear();
                }
            }catch (Exception e){
                e.printStackTrace();
            }

            apiInterface = APIClient.getCancellAbleClientWithApi(AppController.getUserProfile().getSuccess().getToken(),cancelableClient).create(APIInterfacesRest.class);
            apiInterface.getGroupPatrolByGroup(groupId)
                    .enqueue(new Callback<MyGroupPatrol>() {
                        @Override
                        public void onResponse(Call<MyGroupPatrol> call, Response<MyGroupPatrol> response) {
                            hideLoading();

                            if(swipeRefreshLayout.isRefreshing()) {
                                swipeRefreshLayout.setRefreshing(false);
                            }
                            lstGroupPatrol = response.body();
                            if (lstGroupPatrol != null) {

                                if (lstGroupPatrol.getStatusCode().toString().equalsIgnoreCase("200")) {


                                    // As in getDataDaneru, a 200 body without a success object
                                    // counts as no data.
                                    if (lstGroupPatrol.getSuccess() != null && lstGroupPatrol.getSuccess().getMyGuard().size() > 0) {
                                        initComponent2(lstGroupPatrol.getSuccess().getMyGuard());
                                        hideNoData();
                                    } else {
                                        showNoData();
                                    }
                                }
                            } else {
                                // Unlike the other two loaders, a null body here also shows the
                                // no-data message before the error toast.
                                showNoData();
                                try {
                                    JSONObject jObjError = new JSONObject(response.errorBody().string());
                                    Toast.makeText(getActivity(), "Terjadi Kesalahan ,  " + response.errorBody().string(), Toast.LENGTH_LONG).show();
                                } catch (Exception e) {
                                    try {
                                        Toast.makeText(getActivity(), "Terjadi Kesalahan, " + response.errorBody().string(), Toast.LENGTH_LONG).show();
                                    } catch (IOException e1) {
                                        e1.printStackTrace();
                                    }
                                }
                            }
                            if (!response.isSuccessful()) {
                                Toast.makeText(getContext(), Parser.apiErrorParser(response.errorBody()), Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailure(Call<MyGroupPatrol> call, Throwable t) {
                            if (call.isCanceled()) {
                                return;
                            }
                            hideLoading();

                            if(swipeRefreshLayout.isRefreshing()) {
                                swipeRefreshLayout.setRefreshing(false);
                            }
                            Toast.makeText(getActivity(), "Maaf koneksi bermasalah", Toast.LENGTH_LONG).show();
                            call.cancel();
                        }
                    });

        }
    }


    /**
     * Entered only for RO users; the selector views are looked up here for the first time, and
     * loadProject starts the project, then group, then list chain.
     */
    private void initComponentRO(){
        layoutRO = root.findViewById(R.id.layoutSelectorRO);
        spProject = root.findViewById(R.id.spProject);
        spGroup = root.findViewById(R.id.spGroup);
        tvLabelGroup = root.findViewById(R.id.labelGroup);

        // The list stays hidden until a project has groups; loadAllGroup shows it again.
        recyclerView.setVisibility(View.GONE);
        layoutRO.setVisibility(View.VISIBLE);
        loadProject();
    }

    private void loadProject(){
        apiInterface = APIClient.getCancellAbleClientWithApi(AppController.getUserProfile().getSuccess().getToken(),cancelableClient).create(APIInterfacesRest.class);

        showLoading();
        Call<DTOList<Project>> projCall = apiInterface.getAllProjectRO();
        projCall.enqueue(new Callback<DTOList<Project>>() {
            @Override
            public void onResponse(Call<DTOList<Project>> call, Response<DTOList<Project>> response) {
                // Names are rebuilt from scratch on every response, while projectHashMap entries
                // are overwritten index by index.
                projects.clear();
                hideLoading();
                // Only a body with status 200 fills the spinner; any other response just hides the
                // progress bar.
                if (response.body() != null && response.body().getStatusCode() == 200) {
                    Log.e(CreateLaporan.class.getSimpleName(),"status = 200");

                    List<Project> data = response.body().getSuccess();
                    for (int i = 0; i < data.size(); i++) {
                        projects.add(data.get(i).getName());
                        projectHashMap.put(i, data.get(i));
                    Log.e(CreateLaporan.class.getSimpleName(), data.get(i).getName());
                }

                Log.e(CreateLaporan.class.getSimpleName(), String.valueOf(projects.size()));
                try {
                    spinnerArrayProjectAdapter = new ArrayAdapter<String>(getActivity(),
                            R.layout.spinner_item,
                            projects);

                    spinnerArrayProjectAdapter.setDropDownViewResource(R.layout.spinner_item);
                    spProject.setAdapter(spinnerArrayProjectAdapter);
                    spProject.setTitle(getResources().getString(R.string.pilihProject));
                    spProject.setPositiveButton(getResources().getString(R.string.tutup));
                    spProject.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long l) {
                            Log.e(CreateLaporan.class.getSimpleName(), String.valueOf(pos));

                            // Picking a project loads its groups by id and remembers its name; the
                            // position is looked up in projectHashMap, and requireNonNull throws
                            // if that index is missing.
                            loadAllGroup(String.valueOf(Objects.requireNonNull(projectHashMap.get(pos)).getId()));
                            strProject = Objects.requireNonNull(projectHashMap.get(pos)).getName();

                        }

                                @Override
                                public void onNothingSelected(AdapterView<?> adapterView) {
                                    // Falls back to the first project; this needs entry 0 in
                                    // projectHashMap.
                                    strProject = Objects.requireNonNull(projectHashMap.get(0)).getName();
                                    loadAllGroup(String.valueOf(Objects.requireNonNull(projectHashMap.get(0)).getId()));
                                }
                            });
                        } catch (Exception e) {
                            // Errors while building the spinner, such as a detached fragment with
                            // no activity, are only logged.
                            Timber.e(e.getLocalizedMessage());
                        }

                    }
                }

                @Override
                public void onFailure(Call<DTOList<Project>> call, Throwable t) {
                    if (call.isCanceled()) {
                        return;
                    }
                    hideLoading();
                    Log.e(CreateLaporan.class.getSimpleName(), t.getLocalizedMessage());


                }
            });
        }

        /**
         * Second step of the RO chain: fetches the chosen project's groups and fills spGroup,
         * whose choice then loads that group's guards.
         */
        private void loadAllGroup(String projectId){
        showLoading();
        // The group selector, list and label are hidden before the request so the previous
        // project's groups are not shown while this one loads.
        spGroup.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        tvLabelGroup.setVisibility(View.GONE);

        apiInterface = APIClient.getCancellAbleClientWithApi(AppController.getUserProfile().getSuccess().getToken(),cancelableClient).create(APIInterfacesRest.class);
        Call<DTOList<Group>> groupCall = apiInterface.getAllGroupByProject(projectId);
        groupCall.enqueue(new Callback<DTOList<Group>>() {
            @Override
            public void onResponse(Call<DTOList<Group>> call, Response<DTOList<Group>> response) {
                hideLoading();
                if (response.body() != null && response.body().getStatusCode() == 200) {
                    // Groups are cleared only when a 200 body arrives; other responses leave the
                    // old names in place but the views hidden.
                    groups.clear();
                    List<Group> res = response.body().getSuccess();

                    for (int i = 0; i < res.size(); i++){
                        groups.add(res.get(i).getName());
                        groupHashMap.put(i,res.get(i));
                    }

                        try {

                        // A project with no groups shows a toast and keeps the selector and list
                        // hidden, so no group list request is made.
                        if (groups.size() > 0){
                            spinnerArrayGroupAdapter = new ArrayAdapter<String>(Objects.requireNonNull(getContext()),
                                    R.layout.spinner_item,
                                    groups);

                            spinnerArrayGroupAdapter.setDropDownViewResource(R.layout.spinner_item);
                            spGroup.setAdapter(spinnerArrayGroupAdapter);
                            spGroup.setTitle(getResources().getString(R.string.pilihGroup));
                            spGroup.setPositiveButton(getResources().getString(R.string.tutup));
                            spGroup.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.VISIBLE);
                            tvLabelGroup.setVisibility(View.VISIBLE);

                            spGroup.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long l) {
                                    android.util.Log.e(CreateLaporan.class.getSimpleName(), String.valueOf(pos));
                                    strGroup = Objects.requireNonNull(groupHashMap.get(pos)).getName();
                                    // The id is passed directly to the loader, and groupId is
                                    // stored afterwards so a later clearNRefresh reloads this same
                                    // group.
                                    getDataDaneruByGroupId(groupHashMap.get(pos).getId());
                                    groupId = groupHashMap.get(pos).getId();
                                }

                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) {
                                // Falls back to the first group, which needs entry 0 in
                                // groupHashMap.
                                strGroup = Objects.requireNonNull(groupHashMap.get(0)).getName();
                                getDataDaneruByGroupId(groupHashMap.get(0).getId());
                                groupId = groupHashMap.get(0).getId();
                            }
                        });

                        }else {
                            Toast.makeText(getContext(),"Unit Kerja Induk Tidak Memiliki Unit Kerja Binaan",Toast.LENGTH_LONG).show();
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
                // As in the other loaders, a cancelled call exits before touching views.
                if (call.isCanceled()) {
                    return;
                }
                hideLoading();

                t.printStackTrace();
                Toast.makeText(getContext(),t.getLocalizedMessage(),Toast.LENGTH_LONG).show();
                // On failure the group selector, list and label stay hidden and the error message
                // is shown in a toast.
                spGroup.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                tvLabelGroup.setVisibility(View.GONE);
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Shows the bar only when it is currently GONE and an activity was captured in onCreate;
     * otherwise it does nothing.
     */
    public void showLoading() {
        if (pBar.getVisibility() == View.GONE && activity != null) {
            pBar.setVisibility(View.VISIBLE);
        }
    }

    public void hideLoading() {
        // Callbacks can arrive after the fragment has left its activity, so the bar is hidden only
        // while the fragment is still added.
        if (pBar != null && isAdded())
            if (activity != null && pBar.getVisibility() == View.VISIBLE) {
                pBar.setVisibility(View.GONE);
            }
    }

    /**
     * The list becomes INVISIBLE rather than GONE, so it keeps its place in the layout under the
     * message.
     */
    public void showNoData() {
        tvInfo.setVisibility(View.VISIBLE);
        tvInfo.setText(getContext().getResources().getString(R.string.no_jaga));

        recyclerView.setVisibility(View.INVISIBLE);

    }

    /**
     * Hides the message and shows the list again; setting the text can fail once the fragment is
     * detached, so that error is only logged.
     */
    public void hideNoData() {
        tvInfo.setVisibility(View.GONE);
        try {
            tvInfo.setText(getContext().getResources().getString(R.string.no_jaga));
        }catch (Exception e){
            Timber.e(e.getLocalizedMessage());
        }
        recyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * Posted elsewhere when a patrol is created; delivered on the main thread, it reloads the list
     * in the current mode.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPatrolCreated(Success event) {

        clearNRefresh();

    }

    private void clearNRefresh(){
        try {
            // Either adapter may still be null if its mode has not loaded yet; the exception is
            // caught and printed so the reload below still runs.
            mAdapter2.clear();
        }catch (Exception e){
            e.printStackTrace();
        }

        try {
            mAdapter.clear();
        }catch (Exception e){
            e.printStackTrace();
        }
        //panggil kembali data dari API

        if (1 != (AppController.getUserProfile().getSuccess().getUser().getPersonnel().getPosition().getLevelId()) && (AppController.getUserProfile().getSuccess().getUser().getPersonnel().getRoUser() == null)){
            getDataSatpam();
        }else if(AppController.getUserProfile().getSuccess().getUser().getPersonnel().getRoUser() != null){
            // RO mode reloads the group last picked in its spinner; while groupId is still 0 no
            // request is made.
            getDataDaneruByGroupId(groupId);
        }else {
            getDataDaneru();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register in onCreate, so the bus keeps no reference to a destroyed fragment.
        EventBus.getDefault().unregister(this);
        // Cancels every pending request on the shared client, including those made after onPause.
        cancelableClient.dispatcher().cancelAll();
    }

    /**
     * Subscribed only to log; a Notification event changes nothing on this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPatrolCreated(Notification event) {

      Timber.e("from eventbus");

    }

    @Override
    public void onPause() {
        super.onPause();
        // Pending requests are cancelled when the fragment pauses as its activity finishes, and
        // again in onDestroy; a cancelled call's onFailure does nothing.
        if (cancelableClient != null && requireActivity().isFinishing()){
            try {
                cancelableClient.dispatcher().cancelAll();
            }catch (Exception e){
                Timber.e(e.getLocalizedMessage());
            }
        }

    }


    /**
     * Contract the host activity must implement; onAttach enforces it and onButtonPressed calls it
     * with a Uri.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
