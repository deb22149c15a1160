/*
 * Lists the patrol zones assigned to the logged-in personnel, read from the local database, and
 * lets the user scan a barcode to start a patrol. onCreate gets the database and three DAOs,
 * onCreateView wires the scan button and pull-to-refresh, and getDataSatpam runs getFromDBTask,
 * whose result goes to initComponentOffline. A scan result comes back in onActivityResult and is
 * forwarded to CreatePatroli. The network methods (getDataDaneru, and the chain loadProject →
 * loadAllGroup → getDataRO) fill the same recyclerView with group patrols through initComponent2.
 * Every loading step shares one progressDialog through showLoading and hideLoading.
 */
package com.calvito.calvito.Patroli.Fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.labters.lottiealertdialoglibrary.DialogTypes;
import com.labters.lottiealertdialoglibrary.LottieAlertDialog;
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
import com.calvito.calvito.ModelService.Patroli.MyGroupPatrol.MyPatrol;
import com.calvito.calvito.ModelService.Patroli.MyPatrol.MyPatrolRequest;
import com.calvito.calvito.ModelService.Patroli.MyPatrol.Zone;
import com.calvito.calvito.ModelService.Regu.ListRegu.Project;
import com.calvito.calvito.ModelService.Report.ListReport.TeamResponse.DTOList.DTOList;
import com.calvito.calvito.Patroli.Activity.CreatePatroli;
import com.calvito.calvito.Patroli.Activity.DetailListPatroliOffline;
import com.calvito.calvito.Patroli.Activity.DetailListPatroliPersonalDanru;
import com.calvito.calvito.Patroli.Activity.MenuPatroli;
import com.calvito.calvito.Patroli.Adapter.AdapterListGroupPatroli;
import com.calvito.calvito.Patroli.Adapter.AdapterListZoneOffline;
import com.calvito.calvito.R;
import com.calvito.calvito.barcode_reader.BarcodeReaderActivity;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link FragmentPatroliOffline#newInstance} factory method to
 * create an instance of this fragment.
 */
public class FragmentPatroliOffline extends Fragment {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    /**
     * newInstance stores its parameters under these keys, and onCreate reads them back from the
     * arguments bundle.
     */
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    /**
     * strProject and strGroup hold the names last chosen in the project and group spinners; they
     * are set only by the spinner listeners.
     */
    private String strProject;
    private String strGroup;
    private TextView tvInfo, tvLabelGroup;
    private SearchableSpinner spProject, spGroup;
    /**
     * Keys are the item's index in the last response, matching the spinner position. The maps are
     * never cleared, so each load only overwrites keys 0 to size-1.
     */
    private HashMap<Integer, Project> projectHashMap = new HashMap<>();
    private HashMap<Integer, Group> groupHashMap = new HashMap<>();
    /**
     * These name lists are built in the same order as the map keys, so spinner position i shows
     * the name of the entry under key i.
     */
    private List<String> projects = new ArrayList<>();
    private List<String> groups = new ArrayList<>();
    APIInterfacesRest apiInterface;

    private ArrayAdapter<String> spinnerArrayProjectAdapter;
    private ArrayAdapter<String> spinnerArrayGroupAdapter;

    /**
     * Id of the group last chosen in spGroup; it stays 0 until a group is selected.
     */
    private int groupId = 0;
    CalvitoDatabase calvitoDatabase;
    View root;
    private RecyclerView recyclerView;
    LottieAlertDialog progressDialog;
    ImageButton btnIjin;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Both adapters are set on the same recyclerView, and whichever initializer ran last decides
     * what the list shows.
     */
    private AdapterListZoneOffline mAdapter;
    private AdapterListGroupPatroli mAdapter2;
    MyGroupPatrol lstGroupPatrol;
    MyPatrolRequest lstPatrol; //object patrol personal
    PatrolZoneDAO patrolZoneDAO;
    DutyListDAO dutyListDAO;
    PatrolPersonnelDAO patrolPersonnelDAO;
    private View layoutRO;

    private OnFragmentInteractionListener mListener;

    public FragmentPatroliOffline() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment FragmentPatroliOffline.
     */
    public static FragmentPatroliOffline newInstance(String param1, String param2) {
        // The arguments bundle is kept when the framework recreates the fragment, so onCreate can
        // read the values again.
        FragmentPatroliOffline fragment = new FragmentPatroliOffline();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        // The DAOs are fetched once per fragment instance and are later used off the main thread
        // by getFromDBTask.
        calvitoDatabase = AppController.getAppDataBase();
        patrolZoneDAO = calvitoDatabase.getPatrolZoneDAO();
        dutyListDAO = calvitoDatabase.getDutyListDAO();
        patrolPersonnelDAO = calvitoDatabase.getPatrolPersonnelDAO();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        root = inflater.inflate(R.layout.fragment_laporan_patroli, container, false);
        btnIjin = root.findViewById(R.id.btnPengajuanIjin);
        tvInfo =root.findViewById(R.id.tvInfo);
        // Opens the barcode reader with request code 999 and tags the launch with "from" =
        // "PATROLI"; the scanned value comes back through onActivityResult.
        btnIjin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = BarcodeReaderActivity.getLaunchIntent(getContext(), true, false);
                intent.putExtra("from", "PATROLI");
                startActivityForResult(intent, 999);

            }
        });
        recyclerView =root.findViewById(R.id.recyclerView);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Tells the RecyclerView that adapter changes do not change its own size, so it can skip
        // relayout when rows change.
        recyclerView.setHasFixedSize(true);
        swipeRefreshLayout=root.findViewById(R.id.swipeRefresh);

        // Pull-to-refresh clears both lists and reloads from the local database;
        // getFromDBTask.onPostExecute stops the refresh indicator.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                clearNRefresh();
            }
        });
        // The first load reads only the local database; no network call is made here.
        getDataSatpam();

        return root;
    }

    /**
     * Each clear is wrapped on its own, so an exception while clearing one adapter does not stop
     * the other clear or the reload.
     */
    private void clearNRefresh() {
        try{
            if (mAdapter != null)
                mAdapter.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (mAdapter2 != null)
                mAdapter2.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }

        getDataSatpam();
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    /**
     * Only the result code is checked. Any result equal to MenuAbsensi.QR_RESULT_OK reads the
     * "barcode" and "source" extras and passes them to CreatePatroli under request code 998.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == MenuAbsensi.QR_RESULT_OK) {
            String barcode = data.getStringExtra("barcode");
            String source =data.getStringExtra("source");
            Intent intent =new Intent(getActivity(), CreatePatroli.class);
            intent.putExtra("barcode", barcode);
            intent.putExtra("source", source);
            startActivityForResult(intent, 998);
        }
    }
    /**
     * The host activity must implement OnFragmentInteractionListener; otherwise attaching throws a
     * RuntimeException that names the context.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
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
        // Dropping the reference here makes onButtonPressed a no-op after detach, because it
        // checks for null first.
        mListener = null;
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }



    /**
     * Builds a new zone adapter on each call and replaces whatever adapter the list had. A click
     * passes the Zone to DetailListPatroliOffline as a Parcelable, so the cast requires Zone to
     * implement Parcelable.
     */
    private void initComponentOffline(List<Zone> lstZone) {
        mAdapter = new AdapterListZoneOffline(getContext(), lstZone);
        recyclerView.setAdapter(mAdapter);
        // on item list clicked
        mAdapter.setOnItemClickListener(new AdapterListZoneOffline.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Zone obj, int position) {
                Intent intent = new Intent(getActivity(), DetailListPatroliOffline.class);
                intent.putExtra("data", (Parcelable) obj);
                startActivity(intent);
            }
        });
    }

    /**
     * Group patrol rows open DetailListPatroliPersonalDanru. The chosen patrol and its name go
     * through the static MenuPatroli.myPatrol and MenuPatroli.ZONA fields, not intent extras, so
     * both must be set before startActivity.
     */
    private void initComponent2(List<MyPatrol> lstZone) {
        mAdapter2 = new AdapterListGroupPatroli(getContext(), lstZone);
        recyclerView.setAdapter(mAdapter2);
        // on item list clicked
        mAdapter2.setOnItemClickListener(new AdapterListGroupPatroli.OnItemClickListener() {
            @Override
            public void onItemClick(View view, MyPatrol obj, int position) {
                Intent intent = new Intent(getActivity(), DetailListPatroliPersonalDanru.class);
                // store the selected patrol
                MenuPatroli.myPatrol=obj;
                MenuPatroli.ZONA=obj.getName();
                startActivity(intent);
            }
        });
    }

    /**
     * A new task object is created on each call, because an AsyncTask instance can be executed
     * only once.
     */
    private void getDataSatpam(){

        new getFromDBTask().execute();
    }

    /**
     * Builds a client with the stored user token on each call. A 200 status with a non-empty list
     * shows the patrols, and an empty list shows the no-data text. Any other status in the body
     * only hides the loading dialog.
     */
    private void getDataDaneru() {
       apiInterface =APIClient.getClientWithApi(AppController.getUserProfile().getSuccess().getToken())
       .create(APIInterfacesRest.class);
       showLoading();
       Call<MyGroupPatrol> call=apiInterface.getMyGroupPatrol();
       call.enqueue(new Callback<MyGroupPatrol>() {
               @Override
               public void onResponse(Call<MyGroupPatrol> call, Response<MyGroupPatrol> response) {
                   if(swipeRefreshLayout.isRefreshing()){
                       swipeRefreshLayout.setRefreshing(false);
                   }
                   hideLoading();
                   lstGroupPatrol=response.body();
                   if (lstGroupPatrol != null) {

                       // The status is compared through toString and a case-insensitive match, so
                       // the code 200 matches as the text "200".
                       if (lstGroupPatrol.getStatusCode().toString().equalsIgnoreCase("200")) {
                           if (lstGroupPatrol.getSuccess().getMyPatrol().size() > 0){
                               initComponent2(lstGroupPatrol.getSuccess().getMyPatrol());
                               hideNoData();
                           } else {
                               showNoData();

                           }

                       }

                   } else {

                       // A null body means an error response. The JSONObject parse only chooses
                       // between two toasts, and both show the error body text after the same
                       // prefix.
                       try {
                           new JSONObject((response.errorBody()).string());
                           Toast.makeText(getActivity(), "Login Failed ,  " + response.errorBody().string(), Toast.LENGTH_LONG).show();

                       } catch (Exception e) {
                           try {
                               Toast.makeText(getActivity(), "Login Failed, " + response.errorBody().string(), Toast.LENGTH_LONG).show();
                           } catch (IOException e1) {
                               e1.printStackTrace();
                           }
                       }

                   }
               }

               @Override
               public void onFailure(Call<MyGroupPatrol> call, Throwable t) {
                   if(swipeRefreshLayout.isRefreshing()){
                       swipeRefreshLayout.setRefreshing(false);
                   }
                   hideLoading();
                   Toast.makeText(getActivity(), "Maaf koneksi bermasalah", Toast.LENGTH_LONG).show();
                   // The callback cancels the failed call after the user sees the
                   // connection-problem toast.
                   call.cancel();

               }
           });
   }

    /**
     * Fills the project spinner. Picking a project then starts loadAllGroup with that project's id
     * converted to a string.
     */
    private void loadProject() {

        showLoading();
        apiInterface =APIClient.getClientWithApi(AppController.getUserProfile().getSuccess().getToken())
                .create(APIInterfacesRest.class);
        Call<DTOList<Project>> call =apiInterface.getAllProjectRO();
        call.enqueue(new Callback<DTOList<Project>>() {
            @Override
            public void onResponse(Call<DTOList<Project>> call, Response<DTOList<Project>> response) {
                hideLoading();
                // The project names are cleared before the status check. The spinner adapter is
                // only rebuilt on status 200; a null body is skipped.
                projects.clear();
                if (response.body() != null && response.body().getStatusCode() == 200) {

                    Log.e(CreateLaporan.class.getSimpleName(), "status = 200");
                    List<Project> listProject = response.body().getSuccess();
                    // Example: a response [A (id 5), B (id 9)] gives projects ["A","B"] and the
                    // map {0:A, 1:B}; choosing position 1 calls loadAllGroup("9") and sets
                    // strProject to "B".
                    for (int i = 0; i < listProject.size(); i++) {
                        projects.add(listProject.get(i).getName());
                        projectHashMap.put(i, listProject.get(i));
                        Log.e(CreateLaporan.class.getSimpleName(), listProject.get(i).getName());
                    }
                    Log.e(CreateLaporan.class.getSimpleName(), String.valueOf(projects.size()));
                    spinnerArrayProjectAdapter =
                            new ArrayAdapter<String>(getActivity().getBaseContext(), R.layout.spinner_item,
                                    projects);

                    spinnerArrayProjectAdapter.setDropDownViewResource(R.layout.spinner_item);

                    spProject.setAdapter(spinnerArrayProjectAdapter);
                    spProject.setTitle(getResources().getString(R.string.pilihProject));
                    spProject.setPositiveButton(getResources().getString(R.string.tutup));
                    spProject.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            Log.e(CreateLaporan.class.getSimpleName(), String.valueOf(position));
                            loadAllGroup(String.valueOf(Objects.requireNonNull(projectHashMap.get(position)).getId()));
                            strProject = Objects.requireNonNull(projectHashMap.get(position)).getName();
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {
                            // With nothing selected, the code falls back to the first project;
                            // requireNonNull throws NullPointerException if no project is stored
                            // under key 0.
                            strProject = Objects.requireNonNull(projectHashMap.get(0)).getName();
                            loadAllGroup(String.valueOf(Objects.requireNonNull(projectHashMap.get(0)).getId()));
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<DTOList<Project>> call, Throwable t) {
                hideLoading();
                Log.e(CreateLaporan.class.getSimpleName(),t.getLocalizedMessage());
            }
        });
    }

    /**
     * The group spinner, its label and the list stay hidden until a response with at least one
     * group arrives.
     */
    private void loadAllGroup(String id) {
        showLoading();

        spGroup.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        tvLabelGroup.setVisibility(View.GONE);
        apiInterface =APIClient.getClientWithApi(AppController.getUserProfile().getSuccess().getToken())
                .create(APIInterfacesRest.class);
        Call<DTOList<Group>> call =apiInterface.getAllGroupByProject(id);
        call.enqueue(new Callback<DTOList<Group>>() {
            @Override
            public void onResponse(Call<DTOList<Group>> call, Response<DTOList<Group>> response) {
                hideLoading();
                if (response.body() != null && response.body().getStatusCode() == 200) {
                    // Unlike the project list, the group names are cleared only after a successful
                    // 200 response, so a failed load keeps the old names.
                    groups.clear();
                    List<Group> listGroup = response.body().getSuccess();
                    for (int i = 0; i < listGroup.size(); i++) {
                        groups.add(listGroup.get(i).getName());
                        groupHashMap.put(i, listGroup.get(i));
                    }

                    if (groups.size() > 0) {
                        spinnerArrayGroupAdapter =
                                new ArrayAdapter<String>(getContext(), R.layout.spinner_item,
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
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                Log.e(CreateLaporan.class.getSimpleName(), String.valueOf(position));
                                // The name is set first, then getDataRO starts an asynchronous
                                // call, then groupId is set. groupId is therefore updated before
                                // that call's response arrives.
                                strGroup = groupHashMap.get(position).getName();
                                getDataRO(groupHashMap.get(position).getId());
                                groupId = groupHashMap.get(position).getId();
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {
                                strGroup = groupHashMap.get(0).getName();
                                getDataRO(groupHashMap.get(0).getId());
                                groupId = groupHashMap.get(0).getId();

                            }
                        });
                    } else {
                        // An empty group list shows a toast and keeps the spinner, label and list
                        // hidden.
                        Toast.makeText(getContext(), "Unit Kerja Induk Tidak Memiliki Unit Kerja Binaan", Toast.LENGTH_LONG).show();
                        spGroup.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.GONE);
                        tvLabelGroup.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(Call<DTOList<Group>> call, Throwable t) {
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
     * Clears the group-patrol adapter first, so old rows are gone while the new group loads. The
     * response is then handled like getDataDaneru, but the error toasts use the "Terjadi
     * kesalahan" prefix.
     */
    public void getDataRO(int group) {
        try{
            if (mAdapter2 != null)
                mAdapter2.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
        showLoading();
        apiInterface =APIClient.getClientWithApi(AppController.getUserProfile().getSuccess().getToken())
                .create(APIInterfacesRest.class);
        Call<MyGroupPatrol> call=apiInterface.getGroupPatrolByGroup(group);
        call.enqueue(new Callback<MyGroupPatrol>() {
            @Override
            public void onResponse(Call<MyGroupPatrol> call, Response<MyGroupPatrol> response) {
                if(swipeRefreshLayout.isRefreshing()){
                    swipeRefreshLayout.setRefreshing(false);
                }
                hideLoading();
                lstGroupPatrol=response.body();
                if (lstGroupPatrol != null) {

                    if (lstGroupPatrol.getStatusCode().toString().equalsIgnoreCase("200")) {
                        if (lstGroupPatrol.getSuccess().getMyPatrol().size() > 0){
                            initComponent2(lstGroupPatrol.getSuccess().getMyPatrol());
                            hideNoData();
                        } else {
                            showNoData();

                        }

                    }

                } else {

                    try {
                        new JSONObject((response.errorBody()).string());
                        Toast.makeText(getContext(), "Terjadi kesalahan ,  " + response.errorBody().string(), Toast.LENGTH_LONG).show();

                    } catch (Exception e) {
                        try {
                            Toast.makeText(getContext(), "Terjadi kesalahan, " + response.errorBody().string(), Toast.LENGTH_LONG).show();
                        } catch (IOException e1) {
                            e1.printStackTrace();
                        }
                    }

                }
            }

            @Override
            public void onFailure(Call<MyGroupPatrol> call, Throwable t) {
                if(swipeRefreshLayout.isRefreshing()){
                    swipeRefreshLayout.setRefreshing(false);
                }
                hideLoading();
                Toast.makeText(getContext(), "Maaf koneksi bermasalah", Toast.LENGTH_LONG).show();
                call.cancel();

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void showLoading(){
        // Each call builds a new dialog and stores it in progressDialog, so hideLoading can
        // dismiss only the one stored last. Making it non-cancelable stops Back or an outside tap
        // from closing it.
        progressDialog =new LottieAlertDialog.Builder(getContext(), DialogTypes.TYPE_LOADING).setTitle(getResources().getString(R.string.loading))
                .setDescription(getResources().getString(R.string.menunggu))
                .build();
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public void hideLoading(){
        if(progressDialog != null && progressDialog.isShowing()){
            progressDialog.dismiss();
        }
    }
    public void showNoData(){
        tvInfo.setVisibility(View.VISIBLE);
        // The list is made INVISIBLE, so it keeps its space in the layout, while hideNoData
        // removes the text with GONE.
        tvInfo.setText(getContext().getResources().getString(R.string.no_jaga));
        recyclerView.setVisibility(View.INVISIBLE);
    }

    public void hideNoData(){
        tvInfo.setVisibility(View.GONE);
        tvInfo.setText(getContext().getResources().getString(R.string.no_jaga));
        recyclerView.setVisibility(View.VISIBLE);
    }
    /**
     * The DAO queries run on a worker thread in doInBackground, and the zones are bound to the
     * list on the main thread in onPostExecute.
     */
    private class getFromDBTask extends AsyncTask<Void, Void, List<Zone>> {

        /**
         * This list belongs to one task instance; because each refresh creates a new task, it
         * starts empty every time.
         */
        List<Zone> lstZone = new ArrayList<>();

        @Override
        protected List<Zone> doInBackground(Void... voids) {

            // For each PatrolPersonnel row of the current personnel id, the task loads that row's
            // zone and attaches the full duty list from getAllDutyList, which is not filtered by
            // zone. Example: two rows with zone ids 3 and 7 give two Zones, each holding every
            // duty.
            List<PatrolPersonnel> personnels = patrolPersonnelDAO.getAllPatrolPersonnelById(AppController.getUserProfile().getSuccess().getUser().getPersonnel().getId());
            for (int i = 0; i < personnels.size(); i++) {
                Zone model = patrolZoneDAO.getPatrolZoneById(personnels.get(i).getZoneId());
                model.setDutyLists(dutyListDAO.getAllDutyList());
                lstZone.add(model);
            }
            return lstZone;

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(List<Zone> zones) {
            super.onPostExecute(zones);
            // This stops the indicator started by pull-to-refresh. It does nothing on the first
            // load, where no refresh is running.
            if(swipeRefreshLayout.isRefreshing()){
                swipeRefreshLayout.setRefreshing(false);
            }
            initComponentOffline(zones);
        }
    }

}
