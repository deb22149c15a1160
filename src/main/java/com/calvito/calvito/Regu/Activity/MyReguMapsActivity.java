/*
 * Shows the logged-in user's group, with members grouped by today's attendance, and reloads it on
 * pull-to-refresh or when a MyGroupMember event arrives on the default EventBus. getData builds a
 * Retrofit client with the stored token and asks for the group list. On a good response it sorts
 * the members into sections for StatusAttendanceAdapter, fills the project, group, DANRU and shift
 * text, and copies the group's id, name, code and project id back into the cached user profile. A
 * loading dialog opens before each request, and both callbacks close it and stop the refresh
 * spinner. Registering with EventBus in onCreate is paired with unregistering in onDestroy.
 */
package com.calvito.calvito.Regu.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.labters.lottiealertdialoglibrary.DialogTypes;
import com.labters.lottiealertdialoglibrary.LottieAlertDialog;
import com.calvito.calvito.ApiService.APIClient;
import com.calvito.calvito.ApiService.APIInterfacesRest;
import com.calvito.calvito.Application.AppController;
import com.calvito.calvito.ModelService.LoginService.UserModel;
import com.calvito.calvito.ModelService.Regu.ListRegu.ListRegu;
import com.calvito.calvito.ModelService.Regu.ListRegu.MyGroupMember;
import com.calvito.calvito.R;
import com.calvito.calvito.Regu.ExpandableView.StatusAttendance;
import com.calvito.calvito.Regu.ExpandableView.StatusAttendanceAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class MyReguMapsActivity extends AppCompatActivity {
    APIInterfacesRest apiInterface;
    ListRegu lstRegu;
    private View layoutRegu;
    private TextView txtLabelProject, txtProject, txtLabelGroup, txtGroup, txtLabelDanru,txtShift, txtDanruRegu, tvNoMember;
    LottieAlertDialog progressDialog;
    private RecyclerView recyclerView;
    private StatusAttendanceAdapter expandableAdapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    Button btnMaps;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maps_regu);
        // Registration has to come before any event can reach onEvent, and it is undone in
        // onDestroy.
        EventBus.getDefault().register(this);
        btnMaps = findViewById(R.id.btnMaps);
        initComponent();
        btnMaps.setOnClickListener(v -> {
            startActivity(new Intent(this,MapsNotificationRegu.class));
        });
        // The maps button stays visible only when the user's position code equals "DANRU",
        // ignoring case.
        if(!AppController.getUserProfile().getSuccess().getUser().getPersonnel().getPosition().getCode().equalsIgnoreCase("DANRU")){
            btnMaps.setVisibility(View.GONE);
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's back arrow closes the screen; the item is still passed to super.
        if (id == android.R.id.home) finish();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }
    public void initComponent() {
        initToolbar();
        layoutRegu          = findViewById(R.id.layoutRegu);
        tvNoMember          = findViewById(R.id.tvNoMember);
        txtDanruRegu        = findViewById(R.id.txtDanruRegu);
        txtProject          = findViewById(R.id.txtProject);
        txtGroup            = findViewById(R.id.txtGroup);
        txtShift            = findViewById(R.id.txtShift);
        txtLabelGroup       = findViewById(R.id.labeltxtGroup);
        txtLabelProject     = findViewById(R.id.labeltxtProject);
        txtLabelDanru       = findViewById(R.id.labelDanru);


        // The DANRU, shift and project rows are hidden when either string resource equals "pkss"
        // ignoring case. Both comparisons ignore case, so they behave the same.
        if("pkss".equalsIgnoreCase(getResources().getString(R.string.septimpti_type)) || "PKSS".equalsIgnoreCase(getResources().getString(R.string.polisi))){
            txtLabelDanru.setVisibility(View.GONE);
            txtDanruRegu.setVisibility(View.GONE);
            findViewById(R.id.labelShift).setVisibility(View.GONE);
            txtShift.setVisibility(View.GONE);
            txtLabelProject.setVisibility(View.GONE);
            txtProject.setVisibility(View.GONE);
        }

        swipeRefreshLayout  = findViewById(R.id.swipeRefresh);
        // Pull-to-refresh reruns the same request, and the direct call below does the first load.
        swipeRefreshLayout.setOnRefreshListener(this::getData);
        getData();
    }

    private void getData(){
        showLoading();
        // A client is built on every load, so each request uses whatever token the profile holds
        // at that moment.
        apiInterface    = APIClient
                .getClientWithApi(
                        AppController
                                .getUserProfile()
                                .getSuccess()
                                .getToken()
                )
                .create(APIInterfacesRest.class);
        Call<ListRegu> call = apiInterface.getMyListRegu();

        // The request runs in the background, and Retrofit on Android delivers these callbacks on
        // the main thread, which is why they can update views directly.
        call.enqueue(new Callback<ListRegu>() {

            @Override
            public void onResponse(Call<ListRegu> call, Response<ListRegu> response) {
                MyReguMapsActivity.this.hideLoading();
                if (MyReguMapsActivity.this.swipeRefreshLayout.isRefreshing()) {
                    MyReguMapsActivity.this.swipeRefreshLayout.setRefreshing(false);
                }
                lstRegu = response.body();
                int i = 0;
                // Retrofit gives a null body for non-success HTTP responses, and that case goes to
                // the else branch. A non-null body whose status code is not "200" only closes the
                // loading dialog and leaves the screen as it was.
                if(lstRegu != null){
                    if(lstRegu.getStatusCode().toString().equalsIgnoreCase("200")){
                        AppController.setListRegu(lstRegu);
                        AppController.setListReguRO(lstRegu);
                        List<StatusAttendance> statusAttendanceList = new ArrayList<>();
                        List<MyGroupMember> absentAttendaceTodayList = new ArrayList<>();
                        List<MyGroupMember> attendanceTodayList = new ArrayList<>();
                        List<MyGroupMember> permitAttendaceTodayList = new ArrayList<>();
                        List<MyGroupMember> notYetAttendaceTodayList = new ArrayList<>();

                        // The checks run in a fixed order, and the first match wins. An absent
                        // record gives 2, attendance gives 1, an approved permission gives 4, a
                        // pending permission gives 12 and anything else gives 0. For example, a
                        // member with both an absent record and attendance becomes 2. A member
                        // with status 12 lands in the "Belum Hadir" list, but DialogActionButton
                        // adds no status action for 12.
                        for (int j = 0; j < lstRegu.getSuccess().getMyGroupMembers().size(); j++) {
                            // If several members have the DANRU code, the last one in the list
                            // sets the label.
                            if(lstRegu.getSuccess().getMyGroupMembers().get(j).getPosition().getCode().equalsIgnoreCase("DANRU")){
                                txtDanruRegu.setText(lstRegu.getSuccess().getMyGroupMembers().get(j).getCompleteName());
                            }

                            MyGroupMember group = lstRegu.getSuccess().getMyGroupMembers().get(j);
                            if(group.getAbsentToday() != null){
                                group.setTypeAttendanceStatus(2);
                                absentAttendaceTodayList.add(group);
                            } else if(group.getAttendandceToday() != null){
                                group.setTypeAttendanceStatus(1);
                                attendanceTodayList.add(group);
                            }else if(group.getPermissionTodayApproved() != null){
                                group.setTypeAttendanceStatus(4);
                                permitAttendaceTodayList.add(group);
                            }else if(group.getPermissionToday() != null){
                                group.setTypeAttendanceStatus(12);
                                notYetAttendaceTodayList.add(group);
                            }else{
                                group.setTypeAttendanceStatus(0);
                                notYetAttendaceTodayList.add(group);
                            }
                        }
                        Timber.e("size notYetAttendace : %s",notYetAttendaceTodayList.size());

                        // Only non-empty sections are added, always in the order Hadir, Belum
                        // Hadir, Mangkir, Izin. Each section's number matches the status given to
                        // its members. If all five members have attendance, only one section
                        // appears.
                        if(attendanceTodayList.size()>0){
                            statusAttendanceList.add(new StatusAttendance("Hadir", attendanceTodayList,1));
                        }
                        if(notYetAttendaceTodayList.size()>0){
                            statusAttendanceList.add(new StatusAttendance("Belum Hadir", notYetAttendaceTodayList,0));
                        }
                        if(absentAttendaceTodayList.size()>0){
                            statusAttendanceList.add(new StatusAttendance("Mangkir", absentAttendaceTodayList,2));
                        }

                        if(permitAttendaceTodayList.size()>0){
                            statusAttendanceList.add(new StatusAttendance("Izin", permitAttendaceTodayList,4));
                        }
                        recyclerView = findViewById(R.id.recyclerView);
                        // Turning off change animations makes item updates redraw in place instead
                        // of cross-fading.
                        RecyclerView.ItemAnimator animator = MyReguMapsActivity.this.recyclerView.getItemAnimator();
                        if (animator instanceof DefaultItemAnimator) {
                            ((DefaultItemAnimator) animator).setSupportsChangeAnimations(false);
                        }
                        recyclerView.setLayoutManager(new LinearLayoutManager(MyReguMapsActivity.this));
                        // A new adapter replaces the previous one on every successful load, so a
                        // refresh rebuilds all sections.
                        expandableAdapter = new StatusAttendanceAdapter(MyReguMapsActivity.this, statusAttendanceList);
                        recyclerView.setAdapter(expandableAdapter);


                        while (i < lstRegu.getSuccess().getMyGroupMembers().size()) {
                            if(lstRegu.getSuccess().getMyGroupMembers().get(i).getPosition().getCode().equalsIgnoreCase("DANRU")){
                                txtDanruRegu.setText(lstRegu.getSuccess().getMyGroupMembers().get(i).getCompleteName());
                            }
                            i++;
                        }


                        txtProject.setText(lstRegu.getSuccess().getMyGroup().getProject().getName());
                        txtGroup.setText(lstRegu.getSuccess().getMyGroup().getName());

                        // This writes into the cached profile and then stores it through
                        // setUserProfile. It needs getGroup() to be non-null here.
                        UserModel user = AppController.getUserProfile();
                        user.getSuccess().getUser().getPersonnel().getGroup().setId(lstRegu.getSuccess().getMyGroup().getId());
                        user.getSuccess().getUser().getPersonnel().getGroup().setName(lstRegu.getSuccess().getMyGroup().getName());
                        user.getSuccess().getUser().getPersonnel().getGroup().setCode(lstRegu.getSuccess().getMyGroup().getCode());
                        user.getSuccess().getUser().getPersonnel().getGroup().setProject_id(lstRegu.getSuccess().getMyGroup().getProjectId());
                        AppController.setUserProfile(user);

                        // All branches set the shift label from getShiftName(). Any exception is
                        // printed and swallowed, which leaves the shift label unchanged.
                        try {
                            if(lstRegu.getSuccess().getPersonelShift() != null){
                                txtShift.setText(lstRegu.getSuccess().getShiftName());
                            }else{
                                try {
                                    if(lstRegu.getSuccess().getMyGroup().getShift() != null){
                                        txtShift.setText(lstRegu.getSuccess().getShiftName());
                                    }else{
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
                }else{
                    // With no body, the list shows one empty section titled "Belum Memiliki
                    // Anggota" with status 0, then a toast shows the error text.
                    List<StatusAttendance> statusAttendanceList = new ArrayList<>();
                    recyclerView = findViewById(R.id.recyclerView);
                    RecyclerView.ItemAnimator animator = MyReguMapsActivity.this.recyclerView.getItemAnimator();
                    if (animator instanceof DefaultItemAnimator) {
                        ((DefaultItemAnimator) animator).setSupportsChangeAnimations(false);
                    }
                    statusAttendanceList.add(new StatusAttendance("Belum Memiliki Anggota", new ArrayList<>(),0));
                    recyclerView.setLayoutManager(new LinearLayoutManager(MyReguMapsActivity.this));
                    expandableAdapter = new StatusAttendanceAdapter(MyReguMapsActivity.this, statusAttendanceList);
                    recyclerView.setAdapter(expandableAdapter);
                    JSONObject jsonObj;
                    String errorText = "";
                    try {
                        // An error body can be read only once, so it is read a single time and
                        // the text is reused; an empty successful body has no error body.
                        errorText = response.errorBody() != null ? response.errorBody().string() : "";
                        // Parsing only tests whether the text is JSON. Whether it succeeds or
                        // throws, the same errorText is shown, and it is empty if reading the body
                        // failed.
                        jsonObj = new JSONObject(errorText);

                        Toast.makeText(MyReguMapsActivity.this, errorText,
                                Toast.LENGTH_LONG).show();
                    }catch (Exception e) {

                        Toast.makeText(MyReguMapsActivity.this, errorText,
                                Toast.LENGTH_LONG).show();
                    }
                }
            }
            @Override
            public void onFailure(Call<ListRegu> call, Throwable t) {
                // Called when no response arrives at all, for example on a connection problem. The
                // dialog and spinner are cleared just as in onResponse.
                hideLoading();
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                Toast.makeText(MyReguMapsActivity.this, "Maaf koneksi bermasalah",
                        Toast.LENGTH_LONG).show();
                call.cancel();
            }
        });

    }

    /**
     * Any earlier dialog is closed first, so only one loading dialog is ever showing. It cannot be
     * cancelled, so only hideLoading in the callbacks closes it.
     */
    public void showLoading(){
        hideLoading();
        progressDialog = new LottieAlertDialog.Builder(this,
                DialogTypes.TYPE_LOADING)
                .setTitle(getResources().getString(R.string.loading))
                .setDescription(getResources().getString(R.string.menunggu))
                .build();
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public void hideLoading(){
        // A guard is needed because progressDialog may be null or already dismissed; showLoading
        // dismisses an earlier dialog before replacing it.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }



    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        setSupportActionBar(toolbar);
        // The title is the group string with " Saya" appended.
        getSupportActionBar().setTitle(getResources().getString(R.string.group)+" Saya");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Any MyGroupMember posted on the default bus triggers a full reload on the main thread. The
     * event's own contents are not read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MyGroupMember event) {
        getData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here matches the register call in onCreate, so events stop reaching this
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
