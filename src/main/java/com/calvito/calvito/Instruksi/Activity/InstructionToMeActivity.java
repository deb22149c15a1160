/*
 * Shows a paginated list of instructions sent to the signed-in user, grouped under date headers,
 * with keyword, date and category filters and a notification badge in the toolbar. Every filter
 * change, swipe refresh or posted refresh event follows the same order: reset page to 1, clear the
 * adapter, then call getData. A successful getData response goes through initComponent, which
 * builds header and item rows and advances page. The filter fields strSearch, strDate, strCategory
 * and strCategoryName are shared state: getData reads them for the request and showHintSearchKey
 * reads them for the hint rows. EventBus delivers category choices from the bottom sheet, refresh
 * signals and notification counts, and the activity stays registered from onCreate to onDestroy.
 */
package com.calvito.calvito.Instruksi.Activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.kal.rackmonthpicker.RackMonthPicker;
import com.shagi.materialdatepicker.date.DatePickerFragmentDialog;
import com.calvito.calvito.ApiService.APIClient;
import com.calvito.calvito.ApiService.APIInterfaceNotification;
import com.calvito.calvito.ApiService.APIInterfacesRest;
import com.calvito.calvito.ApiService.AppUtil;
import com.calvito.calvito.Application.AppController;
import com.calvito.calvito.Instruksi.Adapter.AdapterListSectionedInstruction;
import com.calvito.calvito.Instruksi.Fragment.BottomSheetCategoryList;
import com.calvito.calvito.Instruksi.ModelDummy.InstruksiModelDummy;
import com.calvito.calvito.Instruksi.ModelDummy.SearchCategoryInstruksi;
import com.calvito.calvito.ModelService.Instruksi.Feedback.InstructionPersonnelSuccess;
import com.calvito.calvito.ModelService.Instruksi.ListInstruksi.Attachment;
import com.calvito.calvito.ModelService.Instruksi.ListInstruksi.InstruksiToMe;
import com.calvito.calvito.ModelService.Report.TeamResponse.DTO;
import com.calvito.calvito.Notification.Notification;
import com.calvito.calvito.Notification.NotificationActivity;
import com.calvito.calvito.Notification.NotificationUtil;
import com.calvito.calvito.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import jdroidcoder.ua.paginationrecyclerview.PaginationRecyclerView;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ru.nikartm.support.ImageBadgeView;

import timber.log.Timber;

public class InstructionToMeActivity extends AppCompatActivity {

    private PaginationRecyclerView recyclerView;
    private AdapterListSectionedInstruction mAdapter;
    APIInterfacesRest apiInterface;
    private LinearLayout llShowSearch, llSearchCategory;
    private TextView tvSearchInfo, tvSearchCategoryInfo;
    private EditText etSearch;
    private Button btnCategory;

    InstruksiToMe lstReport;
    ImageBadgeView badgeView;

    /**
     * Next page number to request. A value of 1 means the list is empty or was just reset, and
     * initComponent also uses it to decide whether grouping starts with no previous date.
     */
    int page = 1;

    /**
     * Date of the last row added by the previous page, carried into the next initComponent call so
     * that a date running across a page boundary gets no second header.
     */
    String lastSectionDate = "";
    String strSearch = "";
    /**
     * Date filter, either year-month text from the month picker or year-month-day text from the
     * day picker. showHintSearchKey chooses its wording from the length, and an empty value means
     * no date filter.
     */
    String strDate = "";
    /**
     * Category id as text for the request, while strCategoryName only feeds the hint row. The
     * bottom sheet event sets both together and clearSearchByCategory clears both together.
     */
    String strCategory = "";
    String strCategoryName = "";
    SwipeRefreshLayout swipeRefreshLayout;
    OkHttpClient cancelAbleClient;
    /**
     * Captured once when the activity is constructed, so the day picker always opens on that date
     * and not on the last chosen one.
     */
    Calendar calendar = Calendar.getInstance();
    private SearchCategoryInstruksi searchCategory;
    private ImageButton ibSearchDate, ibClearSearchKey, ibClearCategory;
    private SearchCategoryInstruksi kategori;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_instruksi);
        // Registered here and unregistered only in onDestroy, so category, refresh and
        // notification events are also handled while the activity is stopped in the background.
        EventBus.getDefault().register(this);
        initToolbar();
        initUI();
        hideKeyboard();
        // The shared layout has a create button that this list of received instructions does not
        // offer.
        findViewById(R.id.btnCreate).setVisibility(View.GONE);

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefresh);
        // Clearing comes before the reload because initComponent appends to the adapter; without
        // clearItems the refreshed first page would be added below the old rows.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            mAdapter.clearItems();
            page = 1;
            getData(page);
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_notification, menu);
        return true;
    }


    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Runs each time the menu is prepared, so the count is fetched again and the click
        // listener reattached every time. badgeView is kept in a field because onNotificationEvent
        // updates it later.
        MenuItem item = menu.findItem(R.id.notification_badge);
        View countView = item.getActionView();
        badgeView = (ImageBadgeView) countView.findViewById(R.id.ibv_icon);
        getNotificationNumber(badgeView);
        badgeView.setOnClickListener(view -> {
            Intent intent = new Intent(this, NotificationActivity.class);
            // Type 8 is the same value passed to getCountNotification, so the notification screen
            // opens on the kind whose count the badge shows.
            intent.putExtra("type_id", 8);
            startActivity(intent);
        });
        return super.onPrepareOptionsMenu(menu);
    }

    private void getNotificationNumber(ImageBadgeView badgeView) {

        APIClient.getClientWithApi(AppController.getUserProfile().getSuccess().getToken())
                .create(APIInterfaceNotification.class)
                .getCountNotification(8).enqueue(new Callback<DTO<Integer>>() {
            @Override
            public void onResponse(Call<DTO<Integer>> call, Response<DTO<Integer>> response) {
                if (response.isSuccessful()) {
                    if (response.body().getStatusCode() == 200) {

                        int res = response.body().getSuccess();
                        badgeView.setBadgeValue(res);
                        // After the badge is set from the server count, this posted Notification
                        // reaches onNotificationEvent in this activity, which sets the badge again
                        // from AppController.getInstructionNotificationNumber, so the value shown
                        // last comes from AppController.
                        Notification notification = new Notification();
                        notification.setMTypeMobileNotificationId(NotificationUtil.INSTRUCTION_NOTIFICATION_TYPE_ID);
                        EventBus.getDefault().post(notification);

                    }
                }
            }

            @Override
            public void onFailure(Call<DTO<Integer>> call, Throwable t) {
                Timber.e(t.getLocalizedMessage());
            }
        });
    }

    /**
     * Hides the keyboard if some view already has focus, and also marks the window's soft input
     * state as hidden so the keyboard does not open on its own when the screen starts.
     */
    private void hideKeyboard() {
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    private void initToolbar() {

        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        setSupportActionBar(mToolbar);

        getSupportActionBar().setTitle("INSTRUKSI");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any selected item closes the screen: home returns true at once, and every other item
        // also finishes the activity before the superclass handles it.
        if (item.getItemId() == android.R.id.home) {
            this.finish();
            return true;
        } else {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds a client with the stored user token on every call and requests ten instructions for
     * page p using the current filter fields; empty filter strings are sent unchanged. Only a body
     * with status_code 200 reaches initComponent, which appends rows and advances page. Any other
     * outcome leaves both page and the list as they were.
     */
    private void getData(int p) {
        apiInterface = APIClient
                .getCancellAbleClientWithApi(AppController.getUserProfile().getSuccess().getToken(), cancelAbleClient)
                .create(APIInterfacesRest.class);

        apiInterface.getInstruksiToMe(10, p, strSearch, strDate, strCategory).enqueue(new Callback<InstruksiToMe>() {
            @Override
            public void onResponse(Call<InstruksiToMe> call, Response<InstruksiToMe> response) {
                // The refresh spinner is stopped in both callbacks, so a failed swipe refresh does
                // not leave it spinning.
                if (swipeRefreshLayout.isRefreshing())
                    swipeRefreshLayout.setRefreshing(false);

                lstReport = response.body();
                if (lstReport != null) {
                    if (lstReport.getStatus_code() == 200) {
                        initComponent(lstReport.getSuccess().getInstructions());
                    }
                } else {
                    // A missing body is treated as an error response, and the text of its error
                    // body is shown to the user in a long toast.
                    Log.e(InstructionToMeActivity.class.getSimpleName(), "null");
                    try {
                        JSONObject jsonObject = new JSONObject(response.errorBody().string());
                        Toast.makeText(InstructionToMeActivity.this, "Login Failed ,  " + response.errorBody().string(), Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        try {
                            Toast.makeText(InstructionToMeActivity.this, "Login Failed, " + response.errorBody().string(), Toast.LENGTH_LONG).show();
                        } catch (IOException e1) {
                            e1.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<InstruksiToMe> call, Throwable t) {
                if (swipeRefreshLayout.isRefreshing())
                    swipeRefreshLayout.setRefreshing(false);
                Toast.makeText(InstructionToMeActivity.this, "Maaf koneksi bermasalah", Toast.LENGTH_LONG).show();
                call.cancel();
            }
        });
    }


    /**
     * Wires up the list, search and filter controls, then issues the first getData for page 1. The
     * adapter starts empty and is filled only by initComponent.
     */
    private void initUI() {
        recyclerView = (PaginationRecyclerView) findViewById(R.id.recyclerView);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setHasFixedSize(true);
        btnCategory = (Button) findViewById(R.id.btnFilterCategory);
        btnCategory.setBackgroundResource(R.drawable.btn_rounded_green);
        ibSearchDate = findViewById(R.id.ibSearchDate);
        recyclerView = (PaginationRecyclerView) findViewById(R.id.recyclerView);
        tvSearchInfo = (TextView) findViewById(R.id.tvSearchKey);
        tvSearchCategoryInfo = (TextView) findViewById(R.id.tvSearchCategory);
        etSearch = (EditText) findViewById(R.id.etSearch);
        llShowSearch = (LinearLayout) findViewById(R.id.llHintSearch);
        llSearchCategory = (LinearLayout) findViewById(R.id.llHintSearchCategory);
        ibClearSearchKey = findViewById(R.id.ibClearSearchKey);
        ibClearCategory = findViewById(R.id.ibClearSearchCategory);

        llShowSearch.setVisibility(View.GONE);
        llSearchCategory.setVisibility(View.GONE);

        RecyclerView.LayoutManager lm = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(lm);
        recyclerView.setHasFixedSize(true);
        // page already points to the next page after each load. Any filter change has to reset
        // page to 1 and clear the adapter first, or results from different filters get mixed.
        recyclerView.setOnPageChangeListener(pageNumber -> {
            // pageNumber from the listener is not used. The request follows only the field, which
            // does not advance when a request fails or returns a non-200 status, so in that case
            // the same page is asked for again.
            getData(page);
        });

        ArrayList<InstruksiModelDummy> objs = new ArrayList<>();
        mAdapter = new AdapterListSectionedInstruction(this, objs);
        recyclerView.setAdapter(mAdapter);

        ibSearchDate.setOnClickListener(v -> showSelectDateFilter());

        // Only the keyboard's search action applies the text; returning false for other actions
        // lets the EditText handle them as usual. Submitting empty text clears the keyword filter
        // the same way.
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            if ((actionId == EditorInfo.IME_ACTION_SEARCH)) {
                page = 1;
                mAdapter.clearItems();
                strSearch = v.getText().toString();
                getData(page);
                return true;
            }
            return false;
        });

        btnCategory.setOnClickListener(v -> {
            BottomSheetCategoryList bottomSheetCategoryList = new BottomSheetCategoryList();
            Bundle bundle = new Bundle();

            // Category values are treated as one-based, so category 3 preselects list position 2.
            // With no stored kategori, no position is passed.
            if (kategori != null)
                bundle.putInt("position", kategori.getCategory() - 1);
            // The bottom sheet echoes this source back in its event, and onBottomSheetEvent
            // ignores events from any other source, so other screens using the same sheet do not
            // change this list.
            bundle.putString("from", "instructionToMe");
            bottomSheetCategoryList.setArguments(bundle);

            bottomSheetCategoryList.show(getSupportFragmentManager(), "Category");
        });

        ibClearSearchKey.setOnClickListener(v -> clearHintSearchKey());

        ibClearCategory.setOnClickListener(v -> clearSearchByCategory());


        getData(page);

    }

    /**
     * Lets the user pick a whole month or a single day. Either choice replaces strDate, resets
     * page and clears the list before reloading, while BATAL only closes the dialog.
     */
    private void showSelectDateFilter() {
        final AlertDialog dlg = new AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle("Pencarian berdasarkan tanggal")
                .setMessage("Pilih pencarian berdasarkan ?")
                .create();
        dlg.setButton(AlertDialog.BUTTON_POSITIVE, "Per bulan", (dialog, which) -> {
            RackMonthPicker monthPicker = new RackMonthPicker(this)
                    .setPositiveButton((month, startDate, endDate, year, monthLabel) -> {
                        // The month from the picker is passed to addZeroToMonth without
                        // adjustment, giving year-month text that showHintSearchKey shows as a
                        // month.
                        strDate = year + "-" + AppUtil.addZeroToMonth(month);
                        page = 1;
                        mAdapter.clearItems();
                        getData(page);
                    })
                    .setColorTheme(getResources().getColor(R.color.colorfontsiapblue))
                    .setNegativeText(getResources().getText(R.string.batal).toString());
            monthPicker.setNegativeButton(pickerDialog -> {
                monthPicker.dismiss();
            }).show();
        });
        dlg.setButton(AlertDialog.BUTTON_NEUTRAL, "BATAL", (dialog, which) -> {

        });

        dlg.setButton(AlertDialog.BUTTON_NEGATIVE, "Per hari", (dialog, which) -> {
            DatePickerFragmentDialog newFragment = DatePickerFragmentDialog
                    .newInstance((view, year, monthOfYear, dayOfMonth) -> {
                                // The picker takes its starting value from Calendar.MONTH, which
                                // counts from zero, hence the +1 before the month is formatted.
                                // The result joins year, month and day with hyphens.
                                strDate = year + "-" + AppUtil.addZeroToMonth(monthOfYear + 1) + "-" + AppUtil.addZeroToMonth(dayOfMonth);
                                page = 1;
                                mAdapter.clearItems();
                                getData(page);
                            }
                            , calendar.get(Calendar.YEAR)
                            , calendar.get(Calendar.MONTH)
                            , calendar.get(Calendar.DAY_OF_MONTH));

            newFragment.show(getSupportFragmentManager(), "perTanggal");
        });
        dlg.show();
    }

    /**
     * Builds the keyword and date hint from the filter fields and shows its row only when at least
     * one of them is set. With both set, the text always formats strDate as a month and year. With
     * only one set, a ten-character date is shown as a day, a seven-character one as a month, and
     * any other length adds no date text.
     */
    private void showHintSearchKey() {
        String pencarian;

        if (!strSearch.isEmpty() && !strDate.isEmpty()) {
            pencarian = "Pencarian : \""
                    + strSearch
                    + "\" di bulan "
                    + AppUtil.getMonthYearFromStringFormat(strDate);

            llShowSearch.setVisibility(View.VISIBLE);
        } else if (!strSearch.isEmpty() || !strDate.isEmpty()) {
            llShowSearch.setVisibility(View.VISIBLE);
            StringBuilder sb = new StringBuilder();
            // Exactly one filter is set in this branch, so the text is either Pencarian : with the
            // quoted keyword, or Pencarian : with the Di tanggal or Di bulan part.
            sb.append("Pencarian : ");
            if (!strSearch.isEmpty())
                sb.append("\"" + strSearch + "\"");
            if (!strDate.isEmpty()) {
                switch (strDate.length()) {
                    case 10:
                        sb.append("Di tanggal " + AppUtil.getSimpleDatetimeFromStringFormat2(strDate));

                        break;
                    case 7:
                        sb.append("Di bulan " + AppUtil.getMonthYearFromStringFormat(strDate));
                        break;
                }
            }

            pencarian = sb.toString();

        } else {
            pencarian = "";
            llShowSearch.setVisibility(View.GONE);
        }

        tvSearchInfo.setText(pencarian);

        // The category row is only ever shown here; hiding it is left to clearSearchByCategory.
        if (!strCategoryName.isEmpty()) {
            pencarian = "Kategori : " + strCategoryName;
            tvSearchCategoryInfo.setText(pencarian);
            llSearchCategory.setVisibility(View.VISIBLE);
        }
    }

    private void hideHintSearcKey() {
        llShowSearch.setVisibility(View.GONE);
    }

    /**
     * Clears keyword and date together because they share one hint row, but keeps the category
     * filter, then reloads from page 1.
     */
    private void clearHintSearchKey() {
        hideHintSearcKey();
        etSearch.setText("");
        strDate = "";
        strSearch = "";
        page = 1;
        mAdapter.clearItems();
        getData(page);
    }

    /**
     * Counterpart of clearHintSearchKey for the category: keyword and date stay, the category row
     * is hidden, and the list reloads from page 1.
     */
    private void clearSearchByCategory() {
        hideCategorySearch();
        strCategoryName = "";
        strCategory = "";
        page = 1;
        mAdapter.clearItems();
        getData(page);
    }

    private void hideCategorySearch() {
        llSearchCategory.setVisibility(View.GONE);
    }

    /**
     * Turns one page of server instructions into adapter rows. Each instruction becomes an item, a
     * header row is inserted before each item whose date differs from the row before it, and the
     * rows are appended. Called only from a successful getData, it relies on page still naming the
     * page just loaded.
     */
    private void initComponent(List<InstruksiToMe.SuccessBean.InstructionsBean> lstReport) {
        // Later pages continue from the date of the previous page's last item.
        String lastDate = page == 1 ? "" : lastSectionDate;
        List<InstruksiModelDummy> obj = new ArrayList<>();

        //Item dikelompokkan per tanggal; setiap tanggal baru diberi item header

        if (lstReport.size() > 0) {
            Log.e(InstruksiToMe.class.getSimpleName(), "lstReport size = " + lstReport.size());
            for (int i = 0; i < lstReport.size(); i++) {

                List<String> attachments = new ArrayList<>();
                if (lstReport.get(i).getInstruction().getAttachments().size() > 0) {
                    Log.e(InstruksiToMe.class.getSimpleName(), "getAttachment = " + lstReport.get(i).getInstruction().getAttachments().size());
                    for (int j = 0; j < lstReport.get(i).getInstruction().getAttachments().size(); j++) {
                        attachments.add(((Attachment) lstReport.get(i).getInstruction().getAttachments().get(j)).getAttachmentUrl());
                    }
                }

                String pengirim, photoUrl;

                // Without a linked personnel record, the sender is shown by username and with no
                // photo.
                if (lstReport.get(i).getInstruction().getCreatedBy().getPersonnel() == null) {
                    pengirim = lstReport.get(i).getInstruction().getCreatedBy().getUsername();
                    photoUrl = "";
                } else {
                    pengirim = lstReport.get(i).getInstruction().getCreatedBy().getPersonnel().getCompleteName();
                    photoUrl = lstReport.get(i).getInstruction().getCreatedBy().getPersonnel().getPhotoUrl();
                }

                boolean isStart;
                // Non-empty start and end strings become flags of 1 for the model, and an empty
                // string gives 0.
                if (lstReport.get(i).getStart().isEmpty()) {
                    isStart = false;
                } else isStart = true;

                boolean isEnd;
                if (lstReport.get(i).getEnd().isEmpty()) {
                    isEnd = false;
                } else
                    isEnd = true;

                // The false argument marks a normal item; header rows are the same model built
                // with true.
                obj.add(new InstruksiModelDummy(lstReport.get(i).getId(),
                        pengirim,
                        photoUrl,
                        attachments,
                        lstReport.get(i).getInstruction().getCategory().getName().toString(),
                        lstReport.get(i).getInstruction().getSubject(),
                        lstReport.get(i).getInstruction().getMessage(),
                        AppUtil.getDateFromStringFormat2(lstReport.get(i).getInstruction().getCreatedAt()),
                        AppUtil.getMonthFromStringFormat2(lstReport.get(i).getInstruction().getCreatedAt()),
                        AppUtil.getYearFromStringFormat2(lstReport.get(i).getInstruction().getCreatedAt()),
                        AppUtil.getHourFromStringFormat(lstReport.get(i).getInstruction().getCreatedAt()),
                        lstReport.get(i).getRead(),
                        lstReport.get(i).getInstruction().getNeedFeedback(),
                        false,
                        lstReport.get(i).getFeedbacks(),
                        isStart ? 1 : 0,
                        isEnd ? 1 : 0
                ));
            }
        }

        // obj.size() is read on every pass, so after a header is inserted at k the loop visits the
        // shifted item at k+1, finds its date equal to lastDate and moves on. Example on page 1
        // with items A and B on one date and C on another: headers go before A and before C,
        // giving five rows.
        for (int k = 0; k < obj.size(); k++) {
            try {
                // Dates are compared only with the previous row, so items with the same date share
                // one header only when they arrive next to each other.
                if (!lastDate.equalsIgnoreCase(obj.get(k).getTanggal())) {
                    // The header copies the item's date fields, feedbacks and the true flag.
                    obj.add(k, new InstruksiModelDummy(obj.get(k).getId(), obj.get(k).getPengirim(), obj.get(k).getPhotoUrl(), null, "", "", "", obj.get(k).tanggal, obj.get(k).bulan, obj.get(k).tahun, obj.get(k).jam, obj.get(k).read, obj.get(k).getNeedFeedback(), true, obj.get(k).getInstructionFeedBackList(), obj.get(k).started, obj.get(k).getEnded()));
                    lastDate = obj.get(k + 1).tanggal;
                } else {
                    lastDate = obj.get(k).tanggal;
                }
            } catch (Exception ignore) {
                ignore.printStackTrace();
            }
        }

        // If the page returned no items, lastDate keeps its starting value: the carried date, or
        // empty on page 1.
        lastSectionDate = lastDate;
        //adding all objects to recycleradapter
        for (InstruksiModelDummy obs : obj) {
            mAdapter.addItem(obs);
        }

        // Unread rows (read 0) go through readInstruction, which sends the mark-read request and
        // then opens the detail; read rows open the detail directly.
        mAdapter.setOnItemClickListener((view, viewModel, pos) -> {

            if (viewModel.read == 0)
                readInstruction(viewModel);
            else
                openDetailInstruksi(viewModel);
        });
        // After each loaded page, page is moved forward one, so it names the next page to fetch.
        page++;
        // Runs after every successful load, so the hint rows match the filters used for that
        // request.
        showHintSearchKey();
    }

    /**
     * Receives the category choice from BottomSheetCategoryList and applies only events tagged
     * instructionToMe. The id is stored as text for getData and the name for the hint row, then
     * the list reloads from page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBottomSheetEvent(SearchCategoryInstruksi data) {
        if (data.getSource().equalsIgnoreCase("instructionToMe")) {
            strCategoryName = data.getName();
            strCategory = String.valueOf(data.getCategory());
            page = 1;
            mAdapter.clearItems();
            getData(page);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshEvent(Boolean val) {
        page = 1;
        mAdapter.clearItems();
        getData(page);
    }

    /**
     * Uses the apiInterface built by the last getData, which has already run from initUI before
     * any row can be tapped. The detail opens without waiting for the mark-read response, and the
     * row's local read value stays 0, so tapping it again sends the request again.
     */
    private void readInstruction(InstruksiModelDummy data) {

        Log.e(InstructionToMeActivity.class.getSimpleName(), String.valueOf(data.getId()));

        apiInterface.readInstruction(data.getId()).enqueue(new Callback<DTO<InstructionPersonnelSuccess>>() {
            @Override
            public void onResponse(Call<DTO<InstructionPersonnelSuccess>> call, Response<DTO<InstructionPersonnelSuccess>> response) {
                if (response.body() != null && response.body().getStatusCode() == 200) {
                    Log.e("InstructionToMe", String.valueOf(response.body().getStatusCode()));
                }
            }

            @Override
            public void onFailure(Call<DTO<InstructionPersonnelSuccess>> call, Throwable t) {
                t.printStackTrace();
            }
        });

        openDetailInstruksi(data);
    }

    private void openDetailInstruksi(InstruksiModelDummy data) {
        Intent intent = new Intent(InstructionToMeActivity.this, DetailInstruksi.class);
        // Sets the class loader for the extras so the model passed under data can be read back
        // from the Intent.
        intent.setExtrasClassLoader(InstruksiModelDummy.class.getClassLoader());
        intent.putExtra("data", data);
        intent.putExtra("feedback", 1);
        startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotificationEvent(Notification notification) {
        Timber.e("onNotification event : %s", String.valueOf(notification.getMTypeMobileNotificationId()));
        if (notification.getMTypeMobileNotificationId() == NotificationUtil.INSTRUCTION_NOTIFICATION_TYPE_ID) {
            Timber.e("instruction event");

            int badgeNumber = AppController.getInstructionNotificationNumber();

            badgeView.setBadgeValue(badgeNumber);
            Timber.e("notification number patrol : %s", String.valueOf(badgeNumber));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels every queued or running call on cancelAbleClient's dispatcher when that client
        // exists, then stops receiving EventBus events to match the registration in onCreate.
        if (cancelAbleClient != null)
            cancelAbleClient.dispatcher().cancelAll();
        EventBus.getDefault().unregister(this);
    }
}
