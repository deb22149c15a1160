/*
 * Shows the signed-in personnel's locally stored reports as a list grouped under per-day header
 * rows, with filters for keyword, month or day, and category. Every filter change updates the
 * three filter strings, clears the adapter and calls getData. getData runs
 * getReportOfflineModeFromDB to read and filter rows through the DAOs off the main thread. Its
 * onPostExecute passes the rows to initComponent, which maps them to Laporan items, inserts the
 * date headers and appends them to the adapter. The category choice arrives as a SearchCategory
 * EventBus event from the bottom sheet, and a Success event resets every filter and reloads.
 */
package com.calvito.calvito.Laporan.Fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.beloo.widget.chipslayoutmanager.util.log.Log;
import com.kal.rackmonthpicker.RackMonthPicker;
import com.labters.lottiealertdialoglibrary.DialogTypes;
import com.labters.lottiealertdialoglibrary.LottieAlertDialog;
import com.shagi.materialdatepicker.date.DatePickerFragmentDialog;
import com.calvito.calvito.ApiService.APIClient;
import com.calvito.calvito.ApiService.APIInterfacesRest;
import com.calvito.calvito.ApiService.AppUtil;
import com.calvito.calvito.Application.AppController;
import com.calvito.calvito.Laporan.Activity.CreateLaporan;
import com.calvito.calvito.Laporan.Activity.DetailLaporanOffline;
import com.calvito.calvito.Laporan.Adapter.AdapterListSectionedLaporan;
import com.calvito.calvito.Laporan.ModelDummy.Laporan;
import com.calvito.calvito.Laporan.ModelDummy.SearchCategory;
import com.calvito.calvito.LocalDB.ReportDB.DAO.ReportAttachmentDAO;
import com.calvito.calvito.LocalDB.ReportDB.DAO.ReportCategoryDAO;
import com.calvito.calvito.LocalDB.ReportDB.DAO.ReportOfflineDAO;
import com.calvito.calvito.LocalDB.ReportDB.ReportAttachment;
import com.calvito.calvito.LocalDB.ReportDB.ReportOffline;
import com.calvito.calvito.LocalDB.CalvitoDatabase;
import com.calvito.calvito.ModelService.Permission.PermissionCategory.PermissionCategory;
import com.calvito.calvito.ModelService.Report.CreateReport.Success;
import com.calvito.calvito.ModelService.Report.ListReport.ListReport;
import com.calvito.calvito.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import jdroidcoder.ua.paginationrecyclerview.PaginationRecyclerView;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

public class LaporanOffline extends Fragment {


    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Lengths of the two date filter forms: "yyyy-MM-dd" has 10 characters and "yyyy-MM" has 7.
     * showHintSearchKey uses the length of strSearchDate to pick day or month wording.
     */
    public static final int PERDATE = 10;
    public static final int PERMONTH = 7;
    private PaginationRecyclerView recyclerView;
    APIInterfacesRest apiInterface;
    ListReport lstReport;
    private String mParam1;
    private String mParam2;
    private OnFragmentInteractionListener mListener;
    LottieAlertDialog progressDialog;
    private View root;
    private AdapterListSectionedLaporan mAdapter;
    private int page = 1;
    private SwipeRefreshLayout swipeRefreshLayout;
    private TextView tvSearchInfo;
    private TextView tvSearchCategoryInfo;

    /**
     * An empty string means no filter. The background filter then keeps every report, because
     * contains("") and startsWith("") are both true.
     */
    private String strSearchKeyword = "";
    private String strSearchDate = "";
    private String strSearchCategory = "";
    private EditText etSearch;
    private LinearLayout llShowSearch;
    private LinearLayout llSearchCategory;
    private ImageButton ibClearSearchKey;
    private ImageButton ibClearCategory;

    private Calendar calendar = Calendar.getInstance();
    private Button btnIjin;
    private Button btnCategory;
    /**
     * Built from the last SearchCategory event. Its name feeds the category hint and its id is
     * passed to the bottom sheet.
     */
    private PermissionCategory kategori;
    private OkHttpClient cancelableClient;
    private ImageButton ibSearchDate;

    /**
     * These initializers run when the fragment is constructed, so AppController's database and
     * user profile must already exist. personnelId is fixed for the fragment's lifetime.
     */
    CalvitoDatabase calvitoDatabase = AppController.getAppDataBase();
    ReportAttachmentDAO reportAttachmentDAO = calvitoDatabase.getReportAttachmentDAO();
    ReportCategoryDAO reportCategoryDAO = calvitoDatabase.getReportCategoryDAO();
    ReportOfflineDAO reportOfflineDAO = calvitoDatabase.getReportOfflineDAO();
    int personnelId = AppController.getUserProfile().getSuccess().getUser().getPersonnel().getId();


    public LaporanOffline() {
        // Required empty public constructor
    }


    public static LaporanOffline newInstance(String param1, String param2) {
        LaporanOffline fragment = new LaporanOffline();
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
        // Builds the REST interface with the profile token and the current value of
        // cancelableClient.
        apiInterface = APIClient.getCancellAbleClientWithApi(AppController.getUserProfile().getSuccess().getToken(), cancelableClient).create(APIInterfacesRest.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registered here in onCreateView but unregistered in onDestroy. If the view is recreated
        // without the fragment being destroyed, this runs again, so registering is skipped when
        // the subscriber is already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        root = inflater.inflate(R.layout.fragment_laporansaya, container, false);
        btnIjin = root.findViewById(R.id.btnPengajuanIjin);
        btnCategory = root.findViewById(R.id.btnFilterCategory);
        ibSearchDate = root.findViewById(R.id.ibSearchDate);
        recyclerView = root.findViewById(R.id.recyclerView);
        tvSearchInfo = root.findViewById(R.id.tvSearchKey);
        tvSearchCategoryInfo = root.findViewById(R.id.tvSearchCategory);
        etSearch = root.findViewById(R.id.etSearch);
        llShowSearch = root.findViewById(R.id.llHintSearch);
        llSearchCategory = root.findViewById(R.id.llHintSearchCategory);
        ibClearSearchKey = root.findViewById(R.id.ibClearSearchKey);
        ibClearCategory = root.findViewById(R.id.ibClearSearchCategory);
        // Both hint rows stay hidden until showHintSearchKey or onBottomSheetEvent finds an active
        // filter.
        llShowSearch.setVisibility(View.GONE);
        llSearchCategory.setVisibility(View.GONE);


        swipeRefreshLayout = root.findViewById(R.id.swipeRefresh);
        swipeRefreshLayout.setOnRefreshListener(() -> {
            onRecyclerRefreshed();
        });




        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setHasFixedSize(true);
        hideKeyboard();
        btnIjin.setOnClickListener(view -> {
            startActivityForResult(new Intent(getActivity(), CreateLaporan.class), 666);
        });

        // The adapter starts empty so the list can be attached before the asynchronous load fills
        // it.
        List<Laporan> lst = new ArrayList<>();
        mAdapter = new AdapterListSectionedLaporan(getContext(), lst);
        recyclerView.setAdapter(mAdapter);

        ibSearchDate.setOnClickListener(view -> showSelectDateFilter());

        etSearch.setOnEditorActionListener((textView, i, keyEvent) -> {
            if (i == EditorInfo.IME_ACTION_SEARCH) {
                // The list is cleared before reloading because initComponent only appends. Date
                // and category filters stay in effect; only the keyword is replaced.
                mAdapter.clearItems();
                strSearchKeyword = textView.getText().toString();
                getData();
                return true;
            }
            return false;
        });

        btnCategory.setOnClickListener(view -> {
            BottomSheetCategoryList modalBottomSheet = new BottomSheetCategoryList();
            Bundle bundle = new Bundle();
            if (kategori != null) {
                // Passes the chosen category id so the sheet can mark it.
                bundle.putInt("position", kategori.getId());
            }
            // The type "saya" tags the request. onBottomSheetEvent ignores events whose type
            // differs.
            bundle.putString("type", "saya");
            modalBottomSheet.setArguments(bundle);
            modalBottomSheet.show(getFragmentManager(), "Category");
        });

        ibClearSearchKey.setOnClickListener(view -> clearHintSearchKey());
        ibClearCategory.setOnClickListener(view -> clearSearchByCategory());
        // The first load runs with all filters empty, so it shows every report of this personnel.
        getData();

        return root;
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement the listener, otherwise attaching fails with a
        // RuntimeException.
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
     * Turns report rows into adapter items. It maps each row, inserts date headers, then appends
     * everything, so the caller must clear the adapter first or items repeat.
     */
    private void initComponent(List<ReportOffline> reportOfflineList) {
        List<Laporan> lst = new ArrayList<>();

        if (reportOfflineList.size() > 0) {
            for (ReportOffline reportOffline : reportOfflineList) {
                List<String> strLs = new ArrayList<>();
                // Only the attachment URLs are kept. The isBase64 flag of the row is passed along
                // separately to Laporan.
                if (reportOffline.getListAttachment().size() > 0) {
                    for (ReportAttachment reportAttachment : reportOffline.getListAttachment()) {
                        strLs.add(reportAttachment.getAttachmentUrl());
                    }
                }

                // Sender name, photo and project name come from the user profile rather than the
                // row, since the rows were queried by the current personnelId.
                Laporan ll = new Laporan(
                        reportOffline.getId(),
                        AppController.getUserProfile().getSuccess().getUser().getPersonnel().getCompleteName(),
                        AppController.getUserProfile().getSuccess().getUser().getPersonnel().getPhotoUrl(),
                        strLs,
                        reportOffline.getCategory(),
                        reportOffline.getSubject(),
                        reportOffline.getMessage(),
                        AppUtil.getDateFromStringFormat(reportOffline.getDate()),
                        AppUtil.getMonthFromStringFormat(reportOffline.getDate()),
                        AppUtil.getYearFromStringFormat(reportOffline.getDate()),
                        AppUtil.getHourFromStringFormat(reportOffline.getDate()),
                        AppController.getUserProfile().getSuccess().getTenant().getProjectName(),
                        reportOffline.getLatitude(),
                        reportOffline.getLongitude(),
                        false,
                        reportOffline.getSendStatus(),
                        reportOffline.getSendTime(),
                        reportOffline.getIsBase64()
                );
                lst.add(ll);
            }

        }


        // insert a section header item before the first report of each new date
        String tgl, bln, thn;
        tgl = "";
        bln = "";
        thn = "";
        // Example: reports A and B on day 1 and C on day 2. At a=0, tgl is "", so header H1 goes
        // in at 0, giving [H1,A,B,C]. At a=1 and a=2, A and B match. At a=3, C differs, so H2 goes
        // in before it, for five items. The loop re-reads lst.size(), so inserted headers extend
        // it.
        for (int a = 0; a < lst.size(); a++) {
            // Only day and month are compared; the year is copied but not tested. Headers group
            // consecutive items only, so the grouping follows the order getAllReport returns.
            if (tgl.equalsIgnoreCase(lst.get(a).getTanggal()) && bln.equalsIgnoreCase(lst.get(a).getBulan())) {
                tgl = lst.get(a).tanggal;
                bln = lst.get(a).bulan;
                thn = lst.get(a).tahun;
            } else {
                // The header reuses the date, sender, location and send info of the report it
                // precedes. The true flag marks it as a section row, and its subject fields are
                // empty.
                lst.add(a, new Laporan(
                        lst.get(a).getPengirim(),
                        AppController.getUserProfile().getSuccess().getUser().getPersonnel().getPhotoUrl(),
                        null,
                        "",
                        "",
                        "",
                        lst.get(a).tanggal,
                        lst.get(a).bulan,
                        lst.get(a).tahun,
                        lst.get(a).jam,
                        lst.get(a).getProjectName(),
                        lst.get(a).getLatitude(),
                        lst.get(a).getLongitude(),
                        true,
                        lst.get(a).getSendedInfo(),
                        lst.get(a).getSendedTime()));
                // After the insert, index a+1 holds the report that caused the header. Taking tgl
                // and bln from it makes the next iteration match, so that report gets no second
                // header.
                int aa = a + 1;
                tgl = lst.get(aa).tanggal;
                bln = lst.get(aa).bulan;
                thn = lst.get(aa).tahun;
            }
        }


        for (Laporan s : lst) {
            mAdapter.addItem(s);
        }

        // The click listener is set again on every load. A tap opens the offline detail screen
        // with the clicked Laporan under the "data" extra.
        mAdapter.setOnItemClickListener((view, obj, position) -> {
            Intent intent = new Intent(getContext(), DetailLaporanOffline.class);
            intent.putExtra("data", obj);
            startActivity(intent);
        });
        showHintSearchKey();
    }

    /**
     * Builds the search hint. With both a keyword and a date, the date is formatted by
     * getMonthYearFromStringFormat. With only one of them, a 7-character date gets month wording,
     * a 10-character date gets day wording, and any other length adds nothing. With neither, the
     * row is hidden.
     */
    private void showHintSearchKey() {
        String str = "";
        if (!strSearchDate.isEmpty() && !strSearchKeyword.isEmpty()) {
            str = "Pencarian : \"" + strSearchKeyword + "\" di bulan " + AppUtil.getMonthYearFromStringFormat(strSearchDate);
            llShowSearch.setVisibility(View.VISIBLE);
        } else {
            if (!strSearchDate.isEmpty() || !strSearchKeyword.isEmpty()) {
                llShowSearch.setVisibility(View.VISIBLE);
                StringBuilder strBuild = new StringBuilder();
                strBuild.append("Pencarian : ");
                if (!strSearchKeyword.isEmpty()) {
                    strBuild.append("" + "\"" + strSearchKeyword + "\"");
                }
                if (!strSearchDate.isEmpty()) {
                    if (strSearchDate.length() == PERMONTH) {
                        strBuild.append("Di bulan " + AppUtil.getMonthYearFromStringFormat(strSearchDate));
                    } else {
                        if (strSearchDate.length() == PERDATE) {
                            strBuild.append("Di tanggal " + AppUtil.getSimpleDatetimeFromStringFormat2(strSearchDate));
                        }
                    }
                }
                str = strBuild.toString();
            } else {
                llShowSearch.setVisibility(View.GONE);
            }
        }
        tvSearchInfo.setText(str);

        // The category row is only shown here, never hidden. Hiding is left to hideCategorySearch.
        if (!strSearchCategory.isEmpty() && kategori != null) {
            tvSearchCategoryInfo.setText("Kategori : " + kategori.getName());
            llSearchCategory.setVisibility(View.VISIBLE);
        }

    }

    private void hideHintSearcKey() {
        llShowSearch.setVisibility(View.GONE);
    }

    /**
     * Clears keyword and date but keeps the category filter, then reloads from an empty list.
     */
    private void clearHintSearchKey() {
        hideHintSearcKey();
        etSearch.setText("");
        strSearchDate = "";
        strSearchKeyword = "";

        page = 1;
        mAdapter.clearItems();
        getData();
    }

    /**
     * Clears only the category filter. kategori keeps the old object, but the empty
     * strSearchCategory keeps the hint from showing again.
     */
    private void clearSearchByCategory() {
        hideCategorySearch();
        strSearchCategory = "";

        page = 1;
        mAdapter.clearItems();
        getData();
    }

    /**
     * Resets every filter and reloads. It is used by swipe-to-refresh and by onReportCreated.
     */
    private void onRecyclerRefreshed() {
        hideHintSearcKey();
        etSearch.setText("");
        strSearchDate = "";
        strSearchKeyword = "";
        hideCategorySearch();
        strSearchCategory = "";
        page = 1;
        // Any exception from clearing is printed and swallowed, so the reload still runs.
        try {
            if (mAdapter != null) {
                mAdapter.clearItems();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        getData();

    }

    private void hideCategorySearch() {
        llSearchCategory.setVisibility(View.GONE);
    }


    /**
     * Asks whether to filter by month (positive button) or by day (negative button). The neutral
     * button just closes the dialog.
     */
    private void showSelectDateFilter() {
        final AlertDialog dialog = new AlertDialog.Builder(getContext()).setCancelable(false)
                .setTitle("Pencarian berdasarkan tanggal")
                .setMessage("Pilih pencarian berdasarkan ?")
                .create();

        dialog.setButton(AlertDialog.BUTTON_POSITIVE, "Per bulan",
                (dialog1, which) -> {
                    RackMonthPicker rackMonthPicker = new RackMonthPicker(getContext()).setPositiveButton((month, startDate, endDate, year, monthLabel) -> {
                        // Produces the 7-character "yyyy-MM" form. It works as a prefix of the
                        // stored "yyyy-MM-dd HH:mm:ss" date. The picker's month is used unchanged
                        // here.
                        strSearchDate = (year + "-" + AppUtil.addZeroToMonth(month));
                        page = 1;
                        mAdapter.clearItems();
                        getData();

                    }).setColorTheme(getResources().getColor(R.color.colorfontsiapblue)).setNegativeText(getResources().getText(R.string.batal).toString()).setColorTheme(R.color.colorfontsiapblue);
                    rackMonthPicker.setNegativeButton(dialog2 -> {
                        rackMonthPicker.dismiss();

                    }).show();
                });

        dialog.setButton(AlertDialog.BUTTON_NEUTRAL, "BATAL",
                (dialog1, which) -> {
                });
        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Per hari",
                (dialog1, which) -> {
                    DatePickerFragmentDialog.DateLister dateLister = (datePicker, year, month, dayOfMonth) -> {
                        // The DatePicker month is zero-based, hence the +1. The result is the
                        // 10-character "yyyy-MM-dd" form.
                        strSearchDate = (year + "-" + AppUtil.addZeroToMonth(month + 1) + "-" + AppUtil.addZeroToMonth(dayOfMonth));
                        Log.e(LaporanRegu.class.getSimpleName(), strSearchDate);
                        page = 1;
                        mAdapter.clearItems();
                        getData();

                    };

                    // The picker opens at the date held by calendar, which is set when the
                    // fragment is constructed.
                    DatePickerFragmentDialog datePickerFragmentDialog = DatePickerFragmentDialog.newInstance(dateLister, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                    datePickerFragmentDialog.show(getFragmentManager(), "perTanggal");
                });
        dialog.show();


    }

    /**
     * Loads the offline reports of the current personnel off the main thread, keeps those that
     * match the search keyword (subject or message), date and category, then adds attachments and
     * category names to each one.
     */
    private class getReportOfflineModeFromDB extends AsyncTask<Void, Void, Void> {
        /**
         * Written in doInBackground and read in onPostExecute. AsyncTask runs the second on the
         * main thread after the first completes.
         */
        List<ReportOffline> reportOfflineList;

        @Override
        protected Void doInBackground(Void... voids) {
            reportOfflineList = reportOfflineDAO.getAllReport(personnelId);
            // Lower-cased once, so matching against subject or message ignores case.
            String keyword = strSearchKeyword.toLowerCase();
            // Removal goes through the iterator so the list can shrink during the loop. The list
            // returned by getAllReport must therefore support removal.
            for (Iterator<ReportOffline> iterator = reportOfflineList.iterator(); iterator.hasNext(); ) {
                ReportOffline reportOffline = iterator.next();
                // The date is "yyyy-MM-dd HH:mm:ss", so a month ("yyyy-MM") or a day filter is its start.
                if (!(String.valueOf(reportOffline.getSubject()).toLowerCase().contains(keyword) || String.valueOf(reportOffline.getMessage()).toLowerCase().contains(keyword))
                        || !String.valueOf(reportOffline.getDate()).startsWith(strSearchDate)
                        || !(strSearchCategory.isEmpty() || strSearchCategory.equals(String.valueOf(reportOffline.getCategoryId())))) {
                    iterator.remove();
                }
            }
            // Attachments and category names are loaded only for the reports that survived
            // filtering.
            for (ReportOffline reportOffline : reportOfflineList) {
                reportOffline.setListAttachment(reportAttachmentDAO.getReportAttachment(reportOffline.getId()));
                Timber.e("category Id : " + reportOffline.getCategoryId());
                PermissionCategory permissionCategory = reportCategoryDAO.getCategoryById(reportOffline.getCategoryId(), AppController.getUserProfile().getSuccess().getUser().getPersonnel().getId());
                // If no category row is found, the report keeps whatever category text it already
                // had.
                if (permissionCategory != null)
                    reportOffline.setCategory(permissionCategory.getName());
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            initComponent(reportOfflineList);
            // Only a swipe-started load shows the spinner, so it is stopped only when active.
            if (swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
            }
        }
    }


    private void getData() {
        // An AsyncTask instance can execute only once, so each load creates a new one.
        new getReportOfflineModeFromDB().execute();
    }

    @Override
    public void onStop() {
        super.onStop();
    }


    /**
     * Delivered on the main thread, so it can change fields, views and the adapter directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBottomSheetEvent(SearchCategory data) {
        if (data.getType().equalsIgnoreCase("saya")) {
            // Stored as a string so it can be compared with String.valueOf of each row's category
            // id.
            strSearchCategory = data.getId().toString();
            PermissionCategory permissionCategory = new PermissionCategory();
            permissionCategory.setCode(data.getCode());
            permissionCategory.setDescription(data.getDescription());
            permissionCategory.setId(data.getId());
            permissionCategory.setName(data.getName());
            kategori = permissionCategory;
            page = 1;
            mAdapter.clearItems();
            getData();
        }

    }

    private void hideKeyboard() {
        // requireNonNull throws if the fragment is not attached to an activity.
        View view = Objects.requireNonNull(this.getActivity()).getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        // Also keeps the soft keyboard hidden when the window next gains focus.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (cancelableClient != null) {
            cancelableClient.dispatcher().cancelAll();
        }

        Timber.e("laporan saya on Destroy");
        // Pairs with the register call in onCreateView.
        EventBus.getDefault().unregister(this);


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReportCreated(Success response) {
        Timber.e("onReportCreated");
        onRecyclerRefreshed();
    }


    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * Builds a new non-cancelable loading dialog on each call and keeps it in progressDialog for
     * hideLoading.
     */
    public void showLoading() {
        progressDialog = new LottieAlertDialog.Builder(getContext(), DialogTypes.TYPE_LOADING)
                .setTitle(getResources().getString(R.string.loading))
                .setDescription(getResources().getString(R.string.menunggu))
                .build();
        progressDialog.setCancelable(false);

        progressDialog.show();
    }

    public void hideLoading() {

        // Does nothing if no dialog was built or it is no longer showing.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
