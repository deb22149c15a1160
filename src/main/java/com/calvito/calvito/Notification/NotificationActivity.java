/*
 * Shows a paged list of notifications for one type id or several, chosen by the intent extras
 * "multiple" and "type_id", and loads pages through a NotificationPresenter that answers through
 * the view callbacks. Pages are requested on create, on swipe refresh, which clears the list and
 * starts again at page 1, and whenever the list reaches a new page, which moves the page counter
 * up by one. Tapping a row opens a detail screen picked by the row's type id, then asks the
 * presenter to mark the row read. When notificationReaded is called back, it marks the row read in
 * the adapter, lowers the matching counter in AppController and posts a Notification event on
 * EventBus that carries the type id. The menu action sends every shown type id to
 * readAllNotification.
 */
package com.calvito.calvito.Notification;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.labters.lottiealertdialoglibrary.DialogTypes;
import com.labters.lottiealertdialoglibrary.LottieAlertDialog;
import com.calvito.calvito.ApiService.APIClient;
import com.calvito.calvito.ApiService.APIInterfaceNotification;
import com.calvito.calvito.ApiService.APIInterfacesRest;
import com.calvito.calvito.ApiService.AppUtil;
import com.calvito.calvito.Application.AppController;
import com.calvito.calvito.Instruksi.Activity.DetailInstruksiFromPushNotif;
import com.calvito.calvito.Laporan.Activity.DetailLaporan;
import com.calvito.calvito.Laporan.ModelDummy.Laporan;
import com.calvito.calvito.ModelService.Panic.GetPanicById.Panic;
import com.calvito.calvito.ModelService.Panic.MyGroupPanic.Personnel;
import com.calvito.calvito.ModelService.Panic.MyGroupPanic.Type;
import com.calvito.calvito.ModelService.Report.ListReport.Attachment;
import com.calvito.calvito.ModelService.Report.ListReport.Success;
import com.calvito.calvito.ModelService.Report.ListReport.TeamResponse.DTOList.DTOList;
import com.calvito.calvito.ModelService.Report.TeamResponse.DTO;
import com.calvito.calvito.Panic.Activity.DetailListPanicGroup;
import com.calvito.calvito.Panic.Activity.ListSignalPanicGroupRedesign;
import com.calvito.calvito.Panic.MapsNotification;
import com.calvito.calvito.Patroli.Activity.DetailInfoZonaNotif;
import com.calvito.calvito.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import jdroidcoder.ua.paginationrecyclerview.PaginationRecyclerView;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class NotificationActivity extends AppCompatActivity implements NotificationContract.view {


    private ProgressBar progressBar;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Used only when isMultipleType is not 1; it also picks the toolbar title.
     */
    private int id_type;



    private NotificationPresenter presenter;
    private AdapterListNotification adapter;
    /**
     * Stays null here and is passed as is to the API client builder and to getDetailPanicById.
     */
    private OkHttpClient client = null;
    /**
     * The last page requested; starts at 1 and is reset to 1 on refresh.
     */
    private int page = 1;
    /**
     * The same list the adapter holds, so items.get(position) in notificationReaded sees the
     * adapter's rows.
     */
    private List<Notification> items = new ArrayList<>();
    private LottieAlertDialog lottieAlertDialog;

    /**
     * 1 means the ids come from arr_id_type; any other value means the single id_type.
     */
    private int isMultipleType;
    private int[] arr_id_type;
    private static ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_notification);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        final Drawable overflowIcon = toolbar.getOverflowIcon();
        if (overflowIcon != null) {
            Drawable drawable = DrawableCompat.wrap(overflowIcon);
            DrawableCompat.setTint(drawable.mutate(), getResources().getColor(R.color.white));
            toolbar.setOverflowIcon(drawable);
        }
        // A missing "multiple" extra defaults to 0, which is single-type mode; in that mode
        // "type_id" is read as one int, defaulting to 0.
        isMultipleType = getIntent().getIntExtra("multiple", 0);
        Timber.e("isMultipleType is %s", isMultipleType);
        if (isMultipleType == 1) {
            arr_id_type = getIntent().getIntArrayExtra("type_id");
        } else {
            id_type = getIntent().getIntExtra("type_id", 0);
        }
        // Must run after id_type is read, because the title is chosen from it.
        initToolbar();
        PaginationRecyclerView recyclerView = (PaginationRecyclerView) findViewById(R.id.recyclerView);
        progressBar = findViewById(R.id.progressBar);
        swipeRefreshLayout = findViewById(R.id.swipeRefresh);
        lottieAlertDialog = new LottieAlertDialog.Builder(this, DialogTypes.TYPE_LOADING)
                .setDescription(getResources().getString(R.string.menunggu))
                .setTitle(getResources().getString(R.string.loading))
                .build();
        // The loading dialog cannot be dismissed by the user; only hideLoadingDialog closes it.
        lottieAlertDialog.setCancelable(false);
        // The lambda reads adapter and presenter when it runs, by which time both have been
        // assigned below.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            adapter.clearItems();
            page = 1;
            if (isMultipleType == 1) {
                presenter.loadNotification(arr_id_type, 1);
            } else {
                presenter.loadNotification(id_type, 1);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        adapter = new AdapterListNotification(this, items);

        // The page number the view passes in is ignored; the activity's own counter is advanced.
        // After the first load at page 1, the first page change requests page 2.
        recyclerView.setOnPageChangeListener(page -> {
            this.page++;
            if (isMultipleType == 1) {
                presenter.loadNotification(arr_id_type, this.page);
            } else {
                presenter.loadNotification(id_type, this.page);
            }
        });
        recyclerView.setAdapter(adapter);
        // The request client carries the token from the stored user profile.
        APIInterfaceNotification apiInterface = APIClient.getCancellAbleClientWithApi(AppController.getUserProfile().getSuccess().getToken(), client).create(APIInterfaceNotification.class);
        presenter = new NotificationPresenter(apiInterface, this);
        if (isMultipleType == 1) {
            presenter.loadNotification(arr_id_type, page);
        } else {
            presenter.loadNotification(id_type, page);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_read_all_notif, menu);
        return true;
    }

    /**
     * The handler is set again each time the menu is prepared and replaces the previous one.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem fav = menu.findItem(R.id.mark_all_as_read);
        fav.setOnMenuItemClickListener((new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                // In multiple mode the whole array is sent; otherwise it is a one-element array,
                // for example {id_type}.
                int[] ids;
                if (isMultipleType == 1) {
                    ids = arr_id_type;
                } else {
                    ids = new int[]{id_type};
                }
                presenter.readAllNotification(ids);
                return true;
            }
        }));
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Also stops the swipe-refresh spinner, so the same call ends a first load, a refresh or a
     * page load.
     */
    @Override
    public void hideLoading() {
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Appends each item of the page to the shared list. The click listener is set again on every
     * response, and each new one behaves the same as the last.
     */
    @Override
    public void showResponse(DTOList<Notification> responses) {
        for (Notification notification :
                responses.getSuccess()) {
            adapter.addItem(notification);
        }
        adapter.setOnItemClickListener((view, obj, position) -> {
            // The detail screen opens first; marking read is requested afterwards with the row's
            // id, list position and type id.
            openDetailNotification(obj.getMTypeMobileNotificationId(), obj.getDetailId());
            presenter.readNotification(obj.getId(), position, obj.getMTypeMobileNotificationId());
        });
    }

    @Override
    public void showError(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void notificationReaded(int position, int typeId) {
        // Only a notification that was still unread lowers its type's counter.
        if (items.get(position).getReadStatus() != 0) {
            return;
        }
        // Setting status 1 here makes a second callback for the same position return at the check
        // above, so a counter is lowered only once per item.
        adapter.setRead(position);
        // An otherwise empty Notification is used as the event, carrying only the type id.
        Notification notification = new Notification();
        // Guard and patrol ids share the patrol counter and post the patrol id. A type id outside
        // these cases is still marked read but changes no counter and posts nothing.
        switch (typeId) {
            case NotificationUtil.GUARD_NOTIFICATION_TYPE_ID:
            case NotificationUtil.PATROL_NOTIFICATION_TYPE_ID: {
                // Only unread items reach here, so each lowers the counter it was counted in.
                AppController.setPatrolNotificationNumber(AppController.getPatrolNotificationNumber() - 1);
                notification.setMTypeMobileNotificationId(NotificationUtil.PATROL_NOTIFICATION_TYPE_ID);
                EventBus.getDefault().post(notification);
                break;
            }
            case NotificationUtil.INSTRUCTION_NOTIFICATION_TYPE_ID: {
                AppController.setInstructionNotificationNumber(AppController.getInstructionNotificationNumber() - 1);
                notification.setMTypeMobileNotificationId(NotificationUtil.INSTRUCTION_NOTIFICATION_TYPE_ID);
                EventBus.getDefault().post(notification);
                break;
            }
            case NotificationUtil.ABSENT_NOTIFICATION_TYPE_ID: {
                AppController.setAbsenNotificationNumber(AppController.getAbsenNotificationNumber() - 1);
                notification.setMTypeMobileNotificationId(NotificationUtil.ABSENT_NOTIFICATION_TYPE_ID);
                EventBus.getDefault().post(notification);
                break;
            }
            case NotificationUtil.PANIC_NOTIFICATION_TYPE_ID: {
                AppController.setPanicNotificationNumber(AppController.getPanicNotificationNumber() - 1);
                notification.setMTypeMobileNotificationId(NotificationUtil.PANIC_NOTIFICATION_TYPE_ID);
                EventBus.getDefault().post(notification);
                break;
            }
            case NotificationUtil.REPORT_NOTIFICATION_TYPE_ID: {
                AppController.setReportNotificationNumber(AppController.getReportNotificationNumber() - 1);
                notification.setMTypeMobileNotificationId(NotificationUtil.REPORT_NOTIFICATION_TYPE_ID);
                EventBus.getDefault().post(notification);
                break;
            }
        }

    }

    @Override
    public void afterMarkAsReadAllNotification() {
        adapter.setReadAll();
    }

    /**
     * Posts the same per-type events as notificationReaded but leaves the AppController counters
     * untouched; guard is again folded into patrol.
     */
    @Override
    public void updateCountNotification(int typeId) {
        Notification notification = new Notification();

        switch (typeId) {
            case NotificationUtil.GUARD_NOTIFICATION_TYPE_ID:
            case NotificationUtil.PATROL_NOTIFICATION_TYPE_ID: {
                notification.setMTypeMobileNotificationId(NotificationUtil.PATROL_NOTIFICATION_TYPE_ID);
                EventBus.getDefault().post(notification);
                break;
            }
            case NotificationUtil.INSTRUCTION_NOTIFICATION_TYPE_ID: {
                notification.setMTypeMobileNotificationId(NotificationUtil.INSTRUCTION_NOTIFICATION_TYPE_ID);
                EventBus.getDefault().post(notification);
                break;
            }
            case NotificationUtil.ABSENT_NOTIFICATION_TYPE_ID: {
                notification.setMTypeMobileNotificationId(NotificationUtil.ABSENT_NOTIFICATION_TYPE_ID);
                EventBus.getDefault().post(notification);
                break;
            }
            case NotificationUtil.PANIC_NOTIFICATION_TYPE_ID: {
                notification.setMTypeMobileNotificationId(NotificationUtil.PANIC_NOTIFICATION_TYPE_ID);
                EventBus.getDefault().post(notification);
                break;
            }
            case NotificationUtil.REPORT_NOTIFICATION_TYPE_ID: {
                notification.setMTypeMobileNotificationId(NotificationUtil.REPORT_NOTIFICATION_TYPE_ID);
                EventBus.getDefault().post(notification);
                break;
            }
        }

    }


    /**
     * Chooses the action by type id: 8 opens DetailInstruksiFromPushNotif with the detail id and
     * feedback false, 9 or 10 open DetailInfoZonaNotif with the id as a string, 11 asks the
     * presenter for the panic and continues in aftergetDetailPanic, and 6 fetches the report here.
     * Any other id does nothing.
     */
    private void openDetailNotification(int id, int detail_id) {
        Timber.e("id type : %s", id);
        Intent intent = null;
        if (id == 8) {
            intent = new Intent(this, DetailInstruksiFromPushNotif.class);
            intent.putExtra("detailid", detail_id);
            intent.putExtra("feedback", false);
        } else if (id == 9 || id == 10) {
            intent = new Intent(this, DetailInfoZonaNotif.class);
            intent.putExtra("id", String.valueOf(detail_id));
        } else if (id == 11) {
            presenter.getDetailPanicById(detail_id, client);
        } else if (id == 6) {
            // Shown before the report request and dismissed in both callbacks, so the screen stays
            // blocked until the request ends.
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Loading");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setProgress(0);
            progressDialog.show();
            // This request uses getClientWithApi, not the cancellable client built in onCreate.
            APIInterfacesRest apiInterfaceRest = APIClient
                    .getClientWithApi(AppController.getUserProfile().getSuccess().getToken())
                    .create(APIInterfacesRest.class);
            Call<DTO<Success>> call = apiInterfaceRest.getReportById(
                    String.valueOf(detail_id)

            );
            call.enqueue(new Callback<DTO<Success>>() {
                @Override
                public void onResponse(Call<DTO<Success>> call, Response<DTO<Success>> response) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    // A report opens only when the HTTP call succeeds and the body's status code
                    // is 200; in any other case the dialog just closes.
                    if (response.isSuccessful()) {
                        Success data = response.body().getSuccess();

                        if (response.body().getStatusCode() == 200) {
                            Timber.e("get report success : %s", response.body().getSuccess().getMessage());
                            List<String> attachment = new ArrayList<>();
                            for (Attachment data_attachment :
                                    data.getAttachments()) {
                                // Attachment paths from the server are relative and are joined
                                // onto the server's address (base_url).
                                attachment.add(getString(R.string.base_url) + data_attachment.getAttachmentUrl());
                            }
                            // The creation time is split by AppUtil into separate date, month,
                            // year and hour values for the report model.
                            Laporan item = new Laporan(
                                    data.getCreated_by().getCompleteName(),
                                    data.getCreated_by().getPhotoUrl(),
                                    attachment,
                                    data.getCategory().getName(),
                                    data.getSubject(),
                                    data.getMessage(),
                                    AppUtil.getDateFromStringFormat(data.getCreatedAt()),
                                    AppUtil.getMonthFromStringFormat(data.getCreatedAt()),
                                    AppUtil.getYearFromStringFormat(data.getCreatedAt()),
                                    AppUtil.getHourFromStringFormat(data.getCreatedAt()),
                                    data.getProject().getName(),
                                    data.getLatitude(),
                                    data.getLongitude(),
                                    false
                            );
                            Intent intent = new Intent(NotificationActivity.this, DetailLaporan.class);
                            intent.putExtra("data", item);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                    }
                }

                @Override
                public void onFailure(Call<DTO<Success>> call, Throwable t) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    Timber.e("get report onFailure : %s", t.getLocalizedMessage());
                }
            });
        }

        // Only the 8 and 9/10 branches set intent; branches 6 and 11 start their screens later
        // from callbacks.
        if (intent != null) {
            startActivity(intent);
        }
    }

    /**
     * Sets the toolbar title from id_type. An id with no case here, such as guard or absent, or
     * the default 0 in multiple mode unless a constant equals it, leaves the title empty.
     */
    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        setSupportActionBar(toolbar);
        String title = "";
        switch (id_type) {
            case NotificationUtil.PATROL_NOTIFICATION_TYPE_ID:
                title = getResources().getString(R.string.notification_patrol);
                break;
            case NotificationUtil.INSTRUCTION_NOTIFICATION_TYPE_ID:
                title = getResources().getString(R.string.notification_instruction);
                break;
            case NotificationUtil.PANIC_NOTIFICATION_TYPE_ID:
                title = getResources().getString(R.string.notification_panic);
                break;
            case NotificationUtil.PERMISSION_NOTIFICATION_TYPE_ID:
                title = getResources().getString(R.string.notification_permission);
                break;
            case NotificationUtil.REPORT_NOTIFICATION_TYPE_ID:
                title = getResources().getString(R.string.notification_report);
                break;
        }
        // The back arrow is handled in onOptionsItemSelected, where android.R.id.home finishes the
        // activity.
        Objects.requireNonNull(getSupportActionBar()).setTitle(title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                this.finish();
                break;
        }
        // Returns true for every item; only home has an effect here.
        return true;
    }

    @Override
    public void aftergetDetailPanic(Panic data) {
        // An active panic opens MapsNotification with its id; an inactive one is copied into the
        // group-list Panic model and opens DetailListPanicGroup.
        if (data.getActive()) {
            Intent intent = new Intent(NotificationActivity.this, MapsNotification.class);
            intent.putExtra("panicid", data.getId());
            startActivity(intent);
        } else {
            com.calvito.calvito.ModelService.Panic.MyGroupPanic.Panic panic = new com.calvito.calvito.ModelService.Panic.MyGroupPanic.Panic();

            Type type = new Type();
            type.setCode(data.getType().getCode());
            // A null description throws here; the error is logged and the type keeps no
            // description.
            try {
                type.setDescription(data.getDescription().toString());
            } catch (Exception e) {
                Timber.e(e);
            }
            type.setId(data.getType().getId());
            type.setName(data.getType().getName());
            type.setSort(data.getType().getSort());


            Personnel personnel = new Personnel();
            personnel.setCompleteName(data.getPersonnel().getCompleteName());
            personnel.setPhotoUrl(data.getPersonnel().getPhotoUrl());

            panic.setCreatedAt(data.getCreatedAt());
            panic.setDescription(data.getDescription());
            panic.setId(data.getId());
            panic.setLatitude(data.getLatitude());
            panic.setLongitude(data.getLongitude());
            panic.setReport(data.getReport());
            panic.setType(type);
            panic.setPersonnel(personnel);
            Intent i = new Intent(NotificationActivity.this, DetailListPanicGroup.class);

            // The detail screen gets the panic through this static field, so it is set before the
            // activity starts.
            ListSignalPanicGroupRedesign.myPanic = panic;
            startActivity(i);

        }
    }

    @Override
    public void showLoadingDialog() {
        lottieAlertDialog.show();
    }

    @Override
    public void hideLoadingDialog() {
        if (lottieAlertDialog.isShowing()) {
            lottieAlertDialog.dismiss();
        }
    }
}
