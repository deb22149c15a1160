/*
 * Builds a shift-swap dialog in which the user picks a project, then a group in that project, then
 * a group member who takes over from a person fixed when the dialog is created. The work runs as a
 * chain of asynchronous Retrofit calls. onCreate fills the fixed spinner and calls loadProject,
 * selecting a project calls loadAllGroup, and selecting a group calls getDataByGroupId, which
 * fills the replacement spinner. Each step keeps a map from spinner position to model object, so
 * selection listeners can turn a position back into the full record.
 */
package com.calvito.calvito.Absensi.Activity.tukarJaga;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.beloo.widget.chipslayoutmanager.util.log.Log;
import com.calvito.calvito.ApiService.APIClient;
import com.calvito.calvito.ApiService.APIInterfacesRest;
import com.calvito.calvito.Application.AppController;
import com.calvito.calvito.Laporan.Activity.CreateLaporan;
import com.calvito.calvito.ModelService.Attendence.AttendenceService.Group;
import com.calvito.calvito.ModelService.Regu.ListRegu.ListRegu;
import com.calvito.calvito.ModelService.Regu.ListRegu.MyGroupMember;
import com.calvito.calvito.ModelService.Regu.ListRegu.Project;
import com.calvito.calvito.ModelService.Report.ListReport.TeamResponse.DTOList.DTOList;
import com.calvito.calvito.R;
import com.calvito.calvito.Regu.Activity.ReguMapsActivity;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TukarJagaDialog extends Dialog {

    /**
     * Searchable spinners for, in order: project, group, the person being replaced (one fixed
     * entry), and the replacement chosen from the group's members.
     */
    private SearchableSpinner spProjectTJ,spGroupTJ,spDigantikan,spMenggantikan;
    private EditText txtDescription, txtTanggal;
    private Button btnCancel, btnSend;
    /**
     * Display names backing the project and group adapters; groups is cleared on every group load,
     * while projects is only appended to and filled once per loadProject call.
     */
    private List<String> projects = new ArrayList<>(),groups = new ArrayList<>();
    /**
     * These maps are never cleared; each load overwrites keys 0..n-1, so keys for the positions
     * currently shown always match the current list.
     */
    private HashMap<Integer, Project> projectHashMap = new HashMap<>();
    private HashMap<Integer, Group> groupHashMap = new HashMap<>();
    private HashMap<Integer, MyGroupMember> memberMenggantikanHashmap = new HashMap<>();
    /**
     * Reassigned in loadProject and loadAllGroup; getDataByGroupId reuses the last one built,
     * which the selection chain guarantees exists because a group is only selectable after
     * loadAllGroup ran.
     */
    APIInterfacesRest apiInterface;
    private ProgressBar progressBar;
    private ArrayAdapter<String> spinnerArrayProjectAdapter,spinnerArrayGroupAdapter,spinnerArrayDigantikanAdapter,spinnerArrayMenggantikanAdapter;
    /**
     * Names of the currently selected project and group, written only by the spinner listeners.
     */
    private String strProject,strGroup;
    /**
     * intDigantikan is the replaced person's id from the constructor (0 with the one-argument
     * constructor); intMenggantikan is the chosen replacement's id.
     */
    private int intDigantikan=0,intMenggantikan;
    private TextView tvLabelGroup;
    private String completeNameDiganti;

    /**
     * Leaves intDigantikan at 0 and completeNameDiganti null.
     */
    public TukarJagaDialog(Context context) {
        super(context);
    }
    /**
     * Stores the name shown as the fixed replaced person and that person's id.
     */
    public TukarJagaDialog(Context context,String CompleteNamedIganti,int intD) {
        super(context);
        intDigantikan = intD;
        completeNameDiganti = CompleteNamedIganti;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tukar_jaga);
        spProjectTJ = findViewById(R.id.spProject);
        spGroupTJ = findViewById(R.id.spGroup);
        txtTanggal = findViewById(R.id.txtTanggal);
        spDigantikan = findViewById(R.id.spDigantikan);
        spMenggantikan = findViewById(R.id.spMenggantikan);
        btnSend = findViewById(R.id.btnKirim);
        txtDescription = findViewById(R.id.txtDescription);
        tvLabelGroup = findViewById(R.id.labelGroup);
        progressBar = findViewById(R.id.progressBar);
        btnCancel = findViewById(R.id.btnCancel);
        // The cancel button is made visible, but no click listener is attached to it here.
        btnCancel.setVisibility(View.VISIBLE);
        // A one-element list, so the replaced-person spinner can only ever show the name passed to
        // the constructor.
        List<String> digantikanArrayList = new ArrayList<>();
        digantikanArrayList.add(completeNameDiganti);
        spinnerArrayDigantikanAdapter = new ArrayAdapter<>(getContext(),R.layout.spinner_item,digantikanArrayList);
        spinnerArrayDigantikanAdapter.setDropDownViewResource(R.layout.spinner_item);
        // setActivated only changes the view's activated state; it does not stop the spinner from
        // being clicked.
        spDigantikan.setActivated(false);
        spDigantikan.setAdapter(spinnerArrayDigantikanAdapter);
        // Starts the project, group and member loading chain; everything after this happens in
        // network callbacks.
        loadProject();
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }
    private void loadProject() {
        progressBar.setVisibility(View.VISIBLE);

        // Every request carries the token from the stored user profile; this builds a fresh client
        // each time.
        apiInterface = APIClient.getClientWithApi(AppController.getUserProfile().getSuccess().getToken()).create(APIInterfacesRest.class);
        apiInterface.getAllProjectRO().enqueue(new Callback<DTOList<Project>>() {
            @Override
            public void onResponse(Call<DTOList<Project>> call, Response<DTOList<Project>> response) {
                progressBar.setVisibility(View.GONE);
                // Retrofit gives a null body for non-2xx replies, so those return here with the
                // progress bar hidden and the project spinner empty.
                if (response.body() == null) return;
                Log.e(CreateLaporan.class.getSimpleName(),"onRespone");
                Log.e(CreateLaporan.class.getSimpleName(),String.valueOf(response.body().getStatusCode()));
                // The status code inside the body is checked too; any value other than 200 is
                // ignored without a message.
                if (response.body().getStatusCode() == 200) {
                    Log.e(CreateLaporan.class.getSimpleName(),"status = 200");
                    List<Project> list = response.body().getSuccess();
                    // map keys are the spinner positions
                    for (int i=0; i<list.size(); i++) {
                        // Example: projects [A, B] give names [A.name, B.name] and map {0: A, 1:
                        // B}, so position 1 resolves to B.
                        projects.add(list.get(i).getName());
                        projectHashMap.put(i, list.get(i));
                        Log.e(CreateLaporan.class.getSimpleName(), list.get(i).getName());
                    }
                    Log.e(CreateLaporan.class.getSimpleName(),String.valueOf(projects.size()));
                    spinnerArrayProjectAdapter = new ArrayAdapter<>(getContext(), R.layout.spinner_item,projects);
                    spinnerArrayProjectAdapter.setDropDownViewResource(R.layout.spinner_item);
                    spProjectTJ.setAdapter(spinnerArrayProjectAdapter);
                    spProjectTJ.setTitle(getContext().getResources().getString(R.string.pilihProject));
                    spProjectTJ.setPositiveButton(getContext().getResources().getString(R.string.tutup));
                    // A spinner reports its initial selection of position 0 once laid out, so the
                    // group load for the first project starts without user action.
                    spProjectTJ.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, final int position, long id) {
                            Log.e(CreateLaporan.class.getSimpleName(),String.valueOf(position));
                            // requireNonNull throws if the selected position has no map entry; the
                            // id is sent as a string.
                            loadAllGroup(String.valueOf(Objects.requireNonNull(projectHashMap.get(position)).getId()));
                            strProject = Objects.requireNonNull(projectHashMap.get(position)).getName();
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {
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
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Hides the group spinner and its label while loading, so the previous project's groups are
     * not shown for the new project.
     */
    private void loadAllGroup(String projectId) {
        progressBar.setVisibility(View.VISIBLE);
        spGroupTJ.setVisibility(View.GONE);
        tvLabelGroup.setVisibility(View.GONE);
        apiInterface = APIClient.getClientWithApi(AppController.getUserProfile().getSuccess().getToken()).create(APIInterfacesRest.class);
        apiInterface.getAllGroupByProject(String.valueOf(projectId)).enqueue(new Callback<DTOList<Group>>() {
            @Override
            public void onResponse(Call<DTOList<Group>> call, Response<DTOList<Group>> response) {
                progressBar.setVisibility(View.GONE);
                // A null body or a non-200 status leaves the group spinner hidden with no message.
                if (response.body() != null && response.body().getStatusCode()==200) {
                    groups.clear();
                    List<Group> groupAdapter = response.body().getSuccess();
                    for (int i=0;i<groupAdapter.size();i++){
                        groups.add(groupAdapter.get(i).getName());
                        groupHashMap.put(i,groupAdapter.get(i));
                    }
                    // An empty group list shows a toast and keeps the spinner hidden, so no group
                    // is selected and no member load starts.
                    if (groups.size()>0) {
                        spinnerArrayGroupAdapter = new ArrayAdapter<String>(getContext(), R.layout.spinner_item, groups);
                        spinnerArrayGroupAdapter.setDropDownViewResource(R.layout.spinner_item);
                        spGroupTJ.setAdapter(spinnerArrayGroupAdapter);
                        spGroupTJ.setTitle(getContext().getResources().getString(R.string.pilihGroup));
                        spGroupTJ.setPositiveButton(getContext().getResources().getString(R.string.tutup));
                        spGroupTJ.setVisibility(View.VISIBLE);
                        tvLabelGroup.setVisibility(View.VISIBLE);
                        // As with projects, the initial selection of position 0 triggers the
                        // member load for the first group.
                        spGroupTJ.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                android.util.Log.e(CreateLaporan.class.getSimpleName(),String.valueOf(position));
                                // Unlike the project listener, this lookup has no null check.
                                strGroup = groupHashMap.get(position).getName();
                                getDataByGroupId(groupHashMap.get(position).getId());
                            }
                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {
                                strGroup = groupHashMap.get(0).getName();
                                getDataByGroupId(groupHashMap.get(0).getId());
                            }
                        });
                    }else {
                        Toast.makeText(getContext(),"Unit Kerja Induk Tidak Memiliki Unit Kerja Binaan",Toast.LENGTH_LONG).show();
                        spGroupTJ.setVisibility(View.GONE);
                        tvLabelGroup.setVisibility(View.GONE);
                    }
                }
            }
            @Override
            public void onFailure(Call<DTOList<Group>> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                t.printStackTrace();
                Toast.makeText(getContext(),t.getLocalizedMessage(),Toast.LENGTH_LONG).show();
                spGroupTJ.setVisibility(View.GONE);
                tvLabelGroup.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Uses apiInterface as last built by loadAllGroup rather than creating its own client.
     */
    private void getDataByGroupId(Integer groupId) {
        progressBar.setVisibility(View.VISIBLE);
        apiInterface.getListReguByGroupId(groupId).enqueue(new Callback<ListRegu>() {
            @Override
            public void onResponse(Call<ListRegu> call, Response<ListRegu> response) {
                progressBar.setVisibility(View.GONE);
                ListRegu listRegu = response.body();
                if (listRegu != null) {
                    // The status code is compared through its string form, so it matches whenever
                    // toString yields "200".
                    if (listRegu.getStatusCode().toString().equalsIgnoreCase("200")) {
                        // Stores the whole response globally in AppController before the spinner
                        // is filled.
                        AppController.setListRegu(listRegu);
                        List<MyGroupMember> listTim1 = listRegu.getSuccess().getMyGroupMembers();
                        List<String> listTim = new ArrayList<>();
                        // Example: members [X, Y] give names [X.completeName, Y.completeName] and
                        // map {0: X, 1: Y}; choosing position 1 sets intMenggantikan to Y's id.
                        for (int i=0;i<listTim1.size();i++){
                            listTim.add(listTim1.get(i).getCompleteName());
                            memberMenggantikanHashmap.put(i,listTim1.get(i));
                        }
                        spinnerArrayMenggantikanAdapter = new ArrayAdapter<String>(getContext(), R.layout.spinner_item, listTim);
                        spinnerArrayMenggantikanAdapter.setDropDownViewResource(R.layout.spinner_item);
                        spMenggantikan.setAdapter(spinnerArrayMenggantikanAdapter);
                        spMenggantikan.setTitle(getContext().getResources().getString(R.string.pilihMenggantikan));
                        spMenggantikan.setPositiveButton(getContext().getResources().getString(R.string.tutup));
                        spMenggantikan.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                // Only the id is kept; the member's name is not stored in a field.
                                intMenggantikan = memberMenggantikanHashmap.get(position).getId();
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {
                                intMenggantikan = memberMenggantikanHashmap.get(0).getId();
                            }
                        });
                    }
                }else {
                    // Reached only when the body is null; a non-200 body gives no message, and an
                    // empty member list gives an empty spinner.
                    String message = getContext().getResources().getString(R.string.group)+" tidak memiliki anggota";
                    Toast.makeText(getContext(),message,Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<ListRegu> call, Throwable t) {
                // On failure the replacement spinner keeps whatever adapter it had before, so an
                // earlier group's members can still be shown.
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getContext(),t.getLocalizedMessage(),Toast.LENGTH_LONG).show();
            }
        });
    }

}
