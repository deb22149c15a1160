/*
 * Shows a paginated list of group panic signals fetched from the REST API, with a toolbar badge
 * that shows the panic notification count. The mode depends on whether the signed-in personnel's
 * getRoUser is non-null. If it is, a project spinner feeds a group spinner, and the chosen group
 * is queried through getDataByGroupId. If it is null, getData queries the user's own group list
 * directly. currentPage, loadingPage and lastPageReached are shared by the scroll listener, the
 * pull-to-refresh handler and both fetch callbacks. The activity registers with EventBus in
 * onCreate and unregisters in onDestroy, so the badge can be refreshed by posted Notification
 * events.
 */
package com.calvito.calvito.Panic.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.beloo.widget.chipslayoutmanager.util.log.Log;
import com.labters.lottiealertdialoglibrary.DialogTypes;
import com.labters.lottiealertdialoglibrary.LottieAlertDialog;
import com.calvito.calvito.ApiService.APIClient;
import com.calvito.calvito.ApiService.APIInterfaceNotification;
import com.calvito.calvito.ApiService.APIInterfacesRest;
import com.calvito.calvito.Application.AppController;
import com.calvito.calvito.Laporan.Activity.CreateLaporan;
import com.calvito.calvito.ModelService.Attendence.AttendenceService.Group;
import com.calvito.calvito.ModelService.Panic.MyGroupPanic.MyGroupPanic;
import com.calvito.calvito.ModelService.Panic.MyGroupPanic.Panic;
import com.calvito.calvito.ModelService.Regu.ListRegu.Project;
import com.calvito.calvito.ModelService.Report.ListReport.TeamResponse.DTOList.DTOList;
import com.calvito.calvito.ModelService.Report.TeamResponse.DTO;
import com.calvito.calvito.Notification.Notification;
import com.calvito.calvito.Notification.NotificationActivity;
import com.calvito.calvito.Panic.Adapter.AdapterListSignalPanicNew;
import com.calvito.calvito.Panic.Adapter.PaginationScrollListener;
import com.calvito.calvito.Panic.Maps.MapsActivity;
import com.calvito.calvito.Panic.MapsNotification;
import com.calvito.calvito.R;
import com.calvito.calvito.Regu.Activity.ReguMapsActivity;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jdroidcoder.ua.paginationrecyclerview.PaginationRecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ru.nikartm.support.ImageBadgeView;

import timber.log.Timber;

public class ListSignalPanicGroupRedesign extends AppCompatActivity {

    private Toolbar toolbar;
    private PaginationRecyclerView recyclerView;
    private AdapterListSignalPanicNew mAdapter;
    private APIInterfacesRest apiInterface;
    /**
     * Set to the tapped panic just before DetailListPanicGroup is started. It is public static, so
     * it outlives this instance and is reachable without an intent extra.
     */
    public static Panic myPanic;
    private SwipeRefreshLayout swipeRefreshLayout;
    private View layoutRO;
    private SearchableSpinner spProject,spGroup;
    private ArrayAdapter<String> spinnerArrayProjectAdapter, spinnerArrayGroupAdapter;
    private  TextView tvLabelGroup;
    /**
     * Spinner labels in server order. The same loop index is the key in projectHashMap, so spinner
     * position i maps back to the Project at key i.
     */
    private List<String> projects = new ArrayList<>();
    private List<String> groups = new ArrayList<>();
    private String strProject, strGroup;
    /**
     * Maps a spinner position to its model. Keys are the loop indexes 0..n-1 of the last response
     * that filled them.
     */
    private HashMap<Integer, Project> projectHashMap = new HashMap<>();
    private HashMap<Integer, Group> groupHashMap = new HashMap<>();
    private LottieAlertDialog progressDialog;
    /**
     * The group that refresh and pagination re-query in getRoUser mode. getData overwrites it with
     * the Firebase user's group id, and the click handler passes it to MapsNotification.
     */
    private int intGroupId = 0;
    /**
     * One-based page index. The scroll listener increments it before a fetch, and it is reset to 1
     * on refresh and on every group selection.
     */
    private int currentPage = 1;
    /**
     * True from the moment a page request is enqueued until its response or failure arrives. The
     * scroll listener reads it so it does not request overlapping pages.
     */
    private boolean loadingPage = false;
    /**
     * Set when a page comes back with no panics. For example, if pages 1 and 2 return items and
     * page 3 returns none, the flag is set after page 3 and scrolling requests nothing more. Only
     * refresh or a group change clears it.
     */
    private boolean lastPageReached = false;
    private MyGroupPanic lstReport;

    private ImageBadgeView badgeView;
    /**
     * One type id is used for the count request, the posted event, the event filter in
     * onNotificationEvent and the extra sent to NotificationActivity.
     */
    private final int TAG_PANIC_NOTIFICATION_TYPE = 11;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initToolbar and initComponent look up views. initComponent
        // must create mAdapter before the refresh listener below can call mAdapter.clear().
        setContentView(R.layout.activity_approval_regu);
        initToolbar();
        initComponent();

        // Without this registration, onNotificationEvent would receive nothing, including the
        // event posted by getNotificationNumber.
        EventBus.getDefault().register(this);

        // setup refresh listener which triggers new data loading
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefresh);
        // A refresh resets paging and empties the list, then queries page 1 from the same source
        // that onCreate chose.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            currentPage = 1;
            lastPageReached = false;
            mAdapter.clear();
            if(AppController.getUserProfile().getSuccess().getUser().getPersonnel().getRoUser() !=null){
                getDataByGroupId(intGroupId);
            }else{
                getData();
            }
        });
        // In getRoUser mode nothing is fetched here. Data only loads after a project and a group
        // are chosen through the spinner chain started by initComponentRO.
        if(AppController.getUserProfile().getSuccess().getUser().getPersonnel().getRoUser() !=null){
            initComponentRO();
        }else{
            getData();
        }
    }

    private void initComponent() {
        recyclerView = (PaginationRecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(ListSignalPanicGroupRedesign.this));
        recyclerView.setHasFixedSize(true);
        List<Panic> items = new ArrayList<>();

        // The adapter starts empty, and each fetched page is appended to it with addAll.
        mAdapter = new AdapterListSignalPanicNew(ListSignalPanicGroupRedesign.this, items);
        mAdapter.setOnItemClickListener((view, obj, position) -> {
            // The two checks are independent. An active panic opens a map, a panic with a report
            // opens its detail screen, and a panic that is both starts both activities.
            if (obj.getIsActive()){
                Intent intent;
                // The user's own panic opens MapsActivity with the panic type id and the user's
                // own group. Anyone else's panic opens MapsNotification with intGroupId and the
                // panic object itself.
                if (obj.getPersonnel().getId() == AppController.getUserProfile().getSuccess().getUser().getPersonnel().getId()) {
                    intent = new Intent(ListSignalPanicGroupRedesign.this, MapsActivity.class);
                    intent.putExtra("tipe", "NOT_FINISH");
                    intent.putExtra("id_tipe", obj.getType().getId());
                    intent.putExtra("idGroup",AppController.getUserProfile().getSuccess().getUser().getPersonnel().getGroup().getId());
                    intent.putExtra("id",obj.getId());
                } else {
                    intent = new Intent(ListSignalPanicGroupRedesign.this, MapsNotification.class);
                    intent.putExtra("idpersonel",obj.getPersonnel().getId());
                    intent.putExtra("tipepanic",obj.getType().getCode());
                    intent.putExtra("idGroup",intGroupId);
                    intent.putExtra("panicid",obj.getId());
                    // The class loader is set so the Parcelable Panic extra can be unmarshalled
                    // with Panic's own loader.
                    intent.setExtrasClassLoader(Panic.class.getClassLoader());
                    intent.putExtra("panic",(Parcelable) obj);
                }
                startActivity(intent);
            }
            if (obj.getReport()!=null){
                myPanic=obj;
                startActivity(new Intent(ListSignalPanicGroupRedesign.this, DetailListPanicGroup.class));
            }
        });

        recyclerView.setAdapter(mAdapter);

        // The listener uses the LinearLayoutManager attached to the RecyclerView. isLoading and
        // isLastPage report a pending request and an empty last page, so no further page is
        // requested while a request is pending or after the last page was reached.
        recyclerView.addOnScrollListener(new PaginationScrollListener((LinearLayoutManager) recyclerView.getLayoutManager()) {
            @Override
            protected void loadMoreItems() {
                // The page is advanced before the fetch because both getDataByGroupId and getData
                // read currentPage when they build the request.
                currentPage +=1;
                if(AppController.getUserProfile().getSuccess().getUser().getPersonnel().getRoUser() !=null){
                    getDataByGroupId(intGroupId);
                }else{
                    getData();
                }
            }

            @Override
            public boolean isLoading() {
                return loadingPage;
            }

            @Override
            public boolean isLastPage() {
                return lastPageReached;
            }
        });

    }

    private void initComponentRO() {
        layoutRO = (View) findViewById(R.id.roSelector);
        spProject = (SearchableSpinner) findViewById(R.id.spProject);
        spGroup = (SearchableSpinner) findViewById(R.id.spGroup);
        tvLabelGroup =(TextView) findViewById(R.id.labelGroup);

        // The project and group selector is shown only in getRoUser mode. loadProject then fills
        // the project spinner, and selecting a project cascades into the group load.
        layoutRO.setVisibility(View.VISIBLE);
        loadProject();

    }

    private void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Sinyal Panik Regu");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_notification, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // android.R.id.home is the up arrow enabled in initToolbar. Finishing returns to the
        // previous screen.
        if (id == android.R.id.home) {
            this.finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // This runs every time the menu is prepared, so the count is fetched again and the click
        // listener re-attached each time. It also assigns the badgeView field that
        // onNotificationEvent later writes to.
        final View notification_badge_actionBar = menu.findItem(R.id.notification_badge).getActionView();

        badgeView = notification_badge_actionBar
                .findViewById(R.id.ibv_icon);

        getNotificationNumber(badgeView);

        badgeView.setOnClickListener(v -> {
            Intent i = new Intent(ListSignalPanicGroupRedesign.this, NotificationActivity.class);
            // The type id tells NotificationActivity which kind of notification to list.
            i.putExtra("type_id", TAG_PANIC_NOTIFICATION_TYPE);
            startActivity(i);
        });

        return super.onPrepareOptionsMenu(menu);
    }

    private void getNotificationNumber(ImageBadgeView mBadgeView) {
        // The client carries the user's token from AppController for the count request.
        APIInterfaceNotification mApiInterface = APIClient.getClientWithApi(AppController.getUserProfile().getSuccess().getToken()).create(APIInterfaceNotification.class);

        Call<DTO<Integer>> call = mApiInterface.getCountNotification(TAG_PANIC_NOTIFICATION_TYPE);
        call.enqueue(new Callback<DTO<Integer>>() {
            @Override
            public void onResponse(Call<DTO<Integer>> call, Response<DTO<Integer>> response) {

                if (response.isSuccessful()) {

                    // The badge changes only for a successful response whose body status is 200.
                    // The count is then stored in AppController and a Notification of the same
                    // type is posted. This activity is itself subscribed, so onNotificationEvent
                    // re-applies the stored number.
                    if(response.body().getStatusCode()==200){
                        int notificationNumber = response.body().getSuccess();

                        mBadgeView.setBadgeValue(notificationNumber);
                        AppController.setPanicNotificationNumber(notificationNumber);

                        Notification notification = new Notification();
                        notification.setMTypeMobileNotificationId(TAG_PANIC_NOTIFICATION_TYPE);
                        EventBus.getDefault().post(notification);
                    }
                }
            }

            @Override
            public void onFailure(Call<DTO<Integer>> call, Throwable t) {
                // A failed count request is only logged, and the badge keeps its previous value.
                Timber.e(t.getLocalizedMessage());
            }
        });
    }

    /*spinner project*/
    private void loadProject(){
        apiInterface = APIClient.getClientWithApi(AppController.getUserProfile().getSuccess().getToken()).create(APIInterfacesRest.class);
        apiInterface.getAllProjectRO().enqueue(new Callback<DTOList<Project>>() {
            @Override
            public void onResponse(Call<DTOList<Project>> call, Response<DTOList<Project>> response) {
                Log.e(CreateLaporan.class.getSimpleName(), "onRespone");
                Log.e(CreateLaporan.class.getSimpleName(), String.valueOf(response.body() != null ? response.body().getStatusCode() : response.code()));
                if (response.body() != null && response.body().getStatusCode() == 200) {
                    Log.e(CreateLaporan.class.getSimpleName(), "status = 200");
                    List<Project> succes = response.body().getSuccess();

                    // The projects list is not cleared here, so it relies on being filled once per
                    // onCreate.
                    for (int i = 0; i < succes.size(); i++) {
                        projects.add(succes.get(i).getName());
                        projectHashMap.put(i, succes.get(i));
                        Log.e(CreateLaporan.class.getSimpleName(), succes.get(i).getName());
                    }
                    Log.e(CreateLaporan.class.getSimpleName(), String.valueOf(projects.size()));

                    spinnerArrayProjectAdapter = new ArrayAdapter<String>(ListSignalPanicGroupRedesign.this, R.layout.spinner_item, projects);
                    spinnerArrayProjectAdapter.setDropDownViewResource(R.layout.spinner_item);
                    spProject.setAdapter(spinnerArrayProjectAdapter);
                    spProject.setTitle(getResources().getString(R.string.pilihProject));
                    spProject.setPositiveButton(getResources().getString(R.string.tutup));
                    // A Spinner usually reports its initial position-0 selection once it is laid
                    // out. That loads the first project's groups without user input.
                    spProject.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                            Log.e(CreateLaporan.class.getSimpleName(), String.valueOf(i));
                            loadAllGroup(projectHashMap.get(i).getId());
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {
                            loadAllGroup(projectHashMap.get(0).getId());
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<DTOList<Project>> call, Throwable t) {
                // On failure the spinner never gets an adapter, so no group list follows.
                Log.e(ReguMapsActivity.class.getSimpleName(), t.getLocalizedMessage());
                Log.e(ReguMapsActivity.class.getSimpleName(), "onFailure");
            }
        });
    }

    private void loadAllGroup(int projectId){
        progressDialog = new LottieAlertDialog.Builder(this, DialogTypes.TYPE_LOADING)
                .setTitle(getResources().getString(R.string.loading))
                .setDescription(getResources().getString(R.string.menunggu))
                .build();
        // The dialog cannot be cancelled. The group spinner, its label and the list stay hidden
        // until groups arrive, so a stale group cannot be picked meanwhile.
        progressDialog.setCancelable(false);
        progressDialog.show();
        spGroup.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        tvLabelGroup.setVisibility(View.GONE);
        apiInterface = APIClient.getClientWithApi(AppController.getUserProfile().getSuccess().getToken()).create(APIInterfacesRest.class);
        apiInterface.getAllGroupByProject(String.valueOf(projectId)).enqueue(new Callback<DTOList<Group>>() {
            @Override
            public void onResponse(Call<DTOList<Group>> call, Response<DTOList<Group>> response) {
                progressDialog.dismiss();
                if (response.body() != null && response.body().getStatusCode() == 200) {
                    // Only the label list is cleared. groupHashMap keys 0..n-1 are overwritten by
                    // the loop, and the spinner offers only positions below groups.size().
                    groups.clear();
                    List<Group> succes = response.body().getSuccess();

                    for (int i = 0; i < succes.size(); i++) {
                        groups.add(succes.get(i).getName());
                        groupHashMap.put(i, succes.get(i));
                    }

                    // With no groups, a toast is shown and the selector and list stay hidden, so
                    // no panic query is made for this project.
                    if (groups.size() > 0) {
                        spinnerArrayGroupAdapter = new ArrayAdapter<String>(ListSignalPanicGroupRedesign.this, R.layout.spinner_item, groups);
                        spinnerArrayGroupAdapter.setDropDownViewResource(R.layout.spinner_item);
                        spGroup.setAdapter(spinnerArrayGroupAdapter);
                        spGroup.setTitle(getResources().getString(R.string.pilihGroup));
                        spGroup.setPositiveButton(getResources().getString(R.string.tutup));
                        spGroup.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.VISIBLE);
                        tvLabelGroup.setVisibility(View.VISIBLE);
                        spGroup.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                recyclerView.setVisibility(View.VISIBLE);
                                mAdapter.clear();
                                // The chosen group id is saved so pull-to-refresh and pagination
                                // query the same group. The adapter is cleared and currentPage is
                                // reset first, so the query starts at the first page.
                                currentPage = 1;
                                lastPageReached = false;
                                intGroupId =groupHashMap.get(i).getId();
                                getDataByGroupId(groupHashMap.get(i).getId());
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) {
                                recyclerView.setVisibility(View.VISIBLE);
                                mAdapter.clear();
                                currentPage = 1;
                                lastPageReached = false;
                                // With no selection, position 0 is used, so the first group of the
                                // project is queried.
                                intGroupId =groupHashMap.get(0).getId();
                                getDataByGroupId(groupHashMap.get(0).getId());
                            }
                        });
                    }else{
                        Toast.makeText(ListSignalPanicGroupRedesign.this, "Unit Kerja Induk Tidak Memiliki Unit Kerja Binaan",Toast.LENGTH_LONG).show();
                        spGroup.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.GONE);
                        tvLabelGroup.setVisibility(View.GONE);
                    }

                }
            }

            @Override
            public void onFailure(Call<DTOList<Group>> call, Throwable t) {
                // On failure the dialog closes and the group views stay hidden until another
                // project is chosen.
                progressDialog.dismiss();
                t.printStackTrace();
                Toast.makeText(ListSignalPanicGroupRedesign.this, t.getLocalizedMessage(),Toast.LENGTH_LONG).show();
                spGroup.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                tvLabelGroup.setVisibility(View.GONE);
            }
        });

    }

    private void getDataByGroupId(int groupId){
        progressDialog = new LottieAlertDialog.Builder(this, DialogTypes.TYPE_LOADING)
                .setTitle(getResources().getString(R.string.loading))
                .setDescription(getResources().getString(R.string.menunggu))
                .build();
        progressDialog.setCancelable(false);
        progressDialog.show();
        apiInterface = APIClient.getClientWithApi(AppController.getUserProfile().getSuccess().getToken()).create(APIInterfacesRest.class);
        // This stays true until the callback clears it, which keeps the scroll listener from
        // firing another page meanwhile.
        loadingPage = true;
        // The request carries the current page and the given groupId. Every caller passes
        // intGroupId or the value just stored into it.
        Call<MyGroupPanic> call = apiInterface.getGroupPanicByGrupId(10,currentPage,groupId);
        call.enqueue(new Callback<MyGroupPanic>() {
            @Override
            public void onResponse(Call<MyGroupPanic> call, Response<MyGroupPanic> response) {
                // The indicator is only active when the request came from pull-to-refresh.
                // Stopping it here ends that gesture.
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }

                progressDialog.dismiss();
                loadingPage = false;
                lstReport = response.body();
                if (lstReport !=null){
                    // The status code is compared as text, so only a value whose string form is
                    // 200 appends the page.
                    if (lstReport.getStatusCode().toString().equalsIgnoreCase("200")){
                         // The page is appended, never replaced. An empty page marks the end and
                         // shows a toast. That toast also appears when a later page is empty after
                         // earlier ones had items.
                         mAdapter.addAll(lstReport.getSuccess().getPanics());
                        if (lstReport.getSuccess().getPanics().size() < 1){
                            lastPageReached = true;
                            Toast.makeText(ListSignalPanicGroupRedesign.this,getResources().getString(R.string.group)+ " belum memiliki riwayat sinyal panik",Toast.LENGTH_LONG).show();
                        }
                    }
                }else{
                    // A null body means an unsuccessful HTTP response. The error body text is
                    // shown in a toast, and if reading or parsing throws, the catch shows a toast
                    // of the same form.
                    try {
                        JSONObject errorBody = new JSONObject(response.errorBody().string());

                        Toast.makeText(ListSignalPanicGroupRedesign.this, "Login Failed ,  "+ response.errorBody().string(),Toast.LENGTH_LONG).show();
                    }catch (Exception e){
                        try {
                            Toast.makeText(ListSignalPanicGroupRedesign.this, "Login Failed, "+ response.errorBody().string(),Toast.LENGTH_LONG).show();
                        } catch (IOException ex) {
                            ex.printStackTrace();
                        }

                    }
                }
                // The whole list is redrawn after every response, including error responses.
                mAdapter.notifyDataSetChanged();
            }
            @Override
            public void onFailure(Call<MyGroupPanic> call, Throwable t) {
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                progressDialog.dismiss();
                // Clearing the flag lets the scroll listener retry by requesting currentPage + 1
                // on the next scroll.
                loadingPage = false;
                Toast.makeText(ListSignalPanicGroupRedesign.this, "Maaf koneksi bermasalah",Toast.LENGTH_LONG).show();
                call.cancel();
            }
        });
    }

    private void getData() {
        // In this mode the Firebase user's group id becomes intGroupId, which the click handler
        // passes to MapsNotification for other members' panics.
        intGroupId = AppController.getUserFirebase().getIdGrup();
        progressDialog = new LottieAlertDialog.Builder(this, DialogTypes.TYPE_LOADING)
                .setTitle("Loading")
                .setDescription("Please Wait")
                .build();
        progressDialog.setCancelable(false);
        progressDialog.show();
        apiInterface = APIClient.getClientWithApi(AppController.getUserProfile().getSuccess().getToken()).create(APIInterfacesRest.class);
        loadingPage = true;
        // Unlike getDataByGroupId, no group id is sent, only the paging arguments.
        Call<MyGroupPanic> call = apiInterface.getMyGroupPanic(10,currentPage);
        call.enqueue(new Callback<MyGroupPanic>() {
            @Override
            public void onResponse(Call<MyGroupPanic> call, Response<MyGroupPanic> response) {
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }

                progressDialog.dismiss();
                loadingPage = false;
                lstReport = response.body();
                if (lstReport !=null){
                    // This mirrors getDataByGroupId: a 200 status appends the page, and an empty
                    // page sets lastPageReached and shows the same toast.
                    if (lstReport.getStatusCode().toString().equalsIgnoreCase("200")){
                        mAdapter.addAll(lstReport.getSuccess().getPanics());
                        if (lstReport.getSuccess().getPanics().size() < 1){
                            lastPageReached = true;
                            Toast.makeText(ListSignalPanicGroupRedesign.this,getResources().getString(R.string.group)+ " belum memiliki riwayat sinyal panik",Toast.LENGTH_LONG).show();
                        }
                    }
                }else{
                    // As in the group query, a null body shows the error body text in a toast,
                    // with the catch showing a toast of the same form.
                    try {
                        JSONObject errorBody = new JSONObject(response.errorBody().string());

                        Toast.makeText(ListSignalPanicGroupRedesign.this, "Login Failed ,  "+ response.errorBody().string(),Toast.LENGTH_LONG).show();
                    }catch (Exception e){
                        try {
                            Toast.makeText(ListSignalPanicGroupRedesign.this, "Login Failed, "+ response.errorBody().string(),Toast.LENGTH_LONG).show();
                        } catch (IOException ex) {
                            ex.printStackTrace();
                        }

                    }
                }
            }
            // Like the group query, this failure path stops the swipe refresh indicator.
            @Override
            public void onFailure(Call<MyGroupPanic> call, Throwable t) {
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                progressDialog.dismiss();
                loadingPage = false;
                Toast.makeText(ListSignalPanicGroupRedesign.this, "Maaf koneksi bermasalah",Toast.LENGTH_LONG).show();
                call.cancel();
            }
        });
    }

    /**
     * Delivered on the main thread, so touching badgeView here needs no thread switch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotificationEvent(Notification notification) {
        Timber.e("onNotification event : %s", notification.getMTypeMobileNotificationId());
        if (notification.getMTypeMobileNotificationId() == TAG_PANIC_NOTIFICATION_TYPE) {
            Timber.e("patrol event");

            // The count is read from AppController, where getNotificationNumber stores it, rather
            // than from the event itself.
            int number = AppController.getPanicNotificationNumber();
            // badgeView is only assigned in onPrepareOptionsMenu, so the badge updates once the
            // menu has been prepared.
            badgeView.setBadgeValue(number);

            Timber.e("notification number panic : %s", number);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering pairs with the register call in onCreate and stops event delivery to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
