/*
 * Shows the signed-in user's team-response reports that are stored on the device and not yet sent,
 * and lets the user narrow them by keyword, by day or month, and by category. Every reload follows
 * one path: a filter change resets page to 1, clears the adapter and calls getData, which runs
 * getReportOfflineModeFromDB. That task queries and filters the local database off the main thread
 * and fills the shared categories map. Its onPostExecute then hands the rows to initComponent,
 * which converts them for the adapter and refreshes the search banners. Category choices and
 * sent-report notices arrive through EventBus between onCreate and onDestroy.
 */
package com.calvito.calvito.Laporan.Fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import com.shagi.materialdatepicker.date.DatePickerFragmentDialog;
import com.calvito.calvito.ApiService.APIInterfacesRest;
import com.calvito.calvito.ApiService.AppUtil;
import com.calvito.calvito.Application.AppController;
import com.calvito.calvito.Laporan.Activity.CreateLaporan;
import com.calvito.calvito.Laporan.Activity.DetailLaporanTeamResponseOffline;
import com.calvito.calvito.Laporan.Adapter.AdapterListSectionedLaporanTeamResponse;
import com.calvito.calvito.Laporan.ModelDummy.SearchCategory;
import com.calvito.calvito.LocalDB.ReportDB.DAO.ReportCategoryDAO;
import com.calvito.calvito.LocalDB.ReportDB.DAO.ReportTeamResponseAttachmentDAO;
import com.calvito.calvito.LocalDB.ReportDB.DAO.ReportTeamResponseDAO;
import com.calvito.calvito.LocalDB.ReportDB.ReportTeamResponseOffline;
import com.calvito.calvito.LocalDB.CalvitoDatabase;
import com.calvito.calvito.ModelService.Permission.PermissionCategory.PermissionCategory;
import com.calvito.calvito.ModelService.Report.CreateReport.Attachment;
import com.calvito.calvito.ModelService.Report.CreateReport.Category;
import com.calvito.calvito.ModelService.Report.ListReport.ListReport;
import com.calvito.calvito.ModelService.Report.ListReport.TeamResponse.ListTeamResponse;
import com.calvito.calvito.ModelService.Report.TeamResponse.CreateReportTeamResponse.CreateReportTeamResponse;
import com.calvito.calvito.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import jdroidcoder.ua.paginationrecyclerview.PaginationRecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LaporanTeamResponseOffline extends Fragment {
    private int page = 1;
    /**
     * Lengths of the two date filter forms built in showSelectDateFilter: "yyyy-MM-dd" has 10
     * characters and "yyyy-MM" has 7. showHintSearchKey switches on the filter's length to pick
     * its wording.
     */
    public static final int PERDATE = 10, PERMONTH = 7;
    /**
     * An empty string means no filter: every report contains "", every date starts with "", and an
     * empty category passes the category test in doInBackground.
     */
    private String strSearchKeyword = "", strSearchDate = "",
            strSearchCategory = "";

    private TextView tvSearchInfo, tvSearchCategoryInfo;
    private Button btnCategory;
    APIInterfacesRest apiInterface;
    private SwipeRefreshLayout swipeRefreshLayout;
    private ImageButton ibSearchDate, ibClearCategory, ibClearSearchKey;
    private Button btnCreate;
    private EditText etSearch;
    /**
     * Created with the fragment, so the day picker opens on the date the fragment was constructed,
     * not the date the dialog is shown.
     */
    private Calendar calendar = Calendar.getInstance();
    ListReport lstReport;
    private View root;
    private PermissionCategory kategori;
    private PaginationRecyclerView recyclerView;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private LinearLayout llShowSearch, llSearchCategory;
    private String mParam1;
    private String mParam2;

    private OnFragmentInteractionListener mListener;
    ProgressDialog progressDialog;
    private AdapterListSectionedLaporanTeamResponse mAdapter;

    /**
     * Field initializers run in declaration order, so the database field must stay above the three
     * DAO fields that read it.
     */
    public CalvitoDatabase calvitoDatabase = AppController.getAppDataBase();

    private ReportCategoryDAO reportCategoryDAO = calvitoDatabase.getReportCategoryDAO();
    private ReportTeamResponseAttachmentDAO reportTeamResponseAttachmentDAO = calvitoDatabase.getReportTeamResponseAttachmentDAO();
    private ReportTeamResponseDAO reportTeamResponseDAO = calvitoDatabase.getReportTeamResponseDAO();
    /** The cached category of each listed report, by category id. */
    private final Map<Integer, Category> categories = new HashMap<>();

    public LaporanTeamResponseOffline() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment LaporanTeamResponseOffline.
     */
    public static LaporanTeamResponseOffline newInstance(String param1, String param2) {
        LaporanTeamResponseOffline fragment = new LaporanTeamResponseOffline();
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
        // Registration lasts from onCreate to the matching unregister in onDestroy. Both
        // subscriber methods below receive events only while registered.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        root = inflater.inflate(R.layout.fragment_laporansaya, container, false);
        btnCreate = (Button) root.findViewById(R.id.btnPengajuanIjin);
        btnCreate.setBackgroundColor(getResources().getColor(R.color.colorfontsiapblue));
        btnCategory = root.findViewById(R.id.btnFilterCategory);
        ibSearchDate = (ImageButton) root.findViewById(R.id.ibSearchDate);
        recyclerView = root.findViewById(R.id.recyclerView);
        tvSearchInfo = root.findViewById(R.id.tvSearchKey);
        tvSearchCategoryInfo = root.findViewById(R.id.tvSearchCategory);
        etSearch = root.findViewById(R.id.etSearch);
        llShowSearch = (LinearLayout) root.findViewById(R.id.llHintSearch);
        llSearchCategory = (LinearLayout) root.findViewById(R.id.llHintSearchCategory);
        ibClearSearchKey = (ImageButton) root.findViewById(R.id.ibClearSearchKey);
        ibClearCategory = (ImageButton) root.findViewById(R.id.ibClearSearchCategory);

        swipeRefreshLayout = (SwipeRefreshLayout) root.findViewById(R.id.swipeRefresh);
        swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        onRecyclerRefreshed();
                    }
                }
        );
        // The keyword and category banners start hidden; showHintSearchKey makes them visible once
        // a filter is set.
        llShowSearch.setVisibility(View.GONE);
        llSearchCategory.setVisibility(View.GONE);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setHasFixedSize(true);
        hideKeyboard();
        // Opens report creation with request code 666, the same code used when opening a report's
        // detail.
        btnCreate.setOnClickListener(v -> {
            startActivityForResult(new Intent(getActivity(), CreateLaporan.class), 666);
        });

        List<ListTeamResponse> lstCategory = new ArrayList<>();

        mAdapter = new AdapterListSectionedLaporanTeamResponse(getContext(), lstCategory);
        recyclerView.setAdapter(mAdapter);
        ibSearchDate.setOnClickListener(clicked -> {
            showSelectDateFilter();
        });
        // Only the keyboard's search action runs a search. The adapter is cleared first so results
        // are not appended to the previous list, and returning true consumes the action.
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                page = 1;
                mAdapter.clearItems();
                strSearchKeyword = v.getText().toString();
                getData(page);
                return true;
            }
            return false;
        });
        // The category button starts hidden, but the category filter can still change through
        // onBottomSheetEvent.
        btnCategory.setVisibility(View.GONE);
        btnCategory.setOnClickListener(v -> {
            BottomSheetCategoryList bsl = new BottomSheetCategoryList();
            Bundle data = new Bundle();
            // kategori is null until the first category event, so on first open the sheet gets no
            // position.
            if (kategori != null) {
                // Passes the chosen category id so the sheet can mark it.
                data.putInt("position", kategori.getId());
            }
            // The "response" type is echoed back in SearchCategory, and onBottomSheetEvent ignores
            // events of any other type.
            data.putString("type", "response");
            bsl.setArguments(data);
            bsl.show(getFragmentManager(), "Category");
        });
        ibClearSearchKey.setOnClickListener(view -> {
            clearHintSearchKey();
        });
        ibClearCategory.setOnClickListener(view -> {
            clearSearchByCategory();
        });
        // First load, with all three filters empty, so every unsent report of the user is listed.
        getData(page);
        return root;
    }

    /**
     * Pull-to-refresh drops all three filters and hides both banners before reloading. The spinner
     * is stopped in onPostExecute once the reload finishes.
     */
    private void onRecyclerRefreshed() {
        hideHintSearcKey();
        etSearch.setText("");
        strSearchDate = "";
        strSearchKeyword = "";
        hideCategorySearch();
        strSearchCategory = "";
        page = 1;
        mAdapter.clearItems();
        getData(page);
    }

    private void showSelectDateFilter() {
        // Asks whether to filter by month (positive button), by day (negative button) or neither
        // (neutral button, which does nothing). The dialog cannot be dismissed by tapping outside
        // it.
        AlertDialog alertDialog = new AlertDialog.Builder(getContext()).setCancelable(false).setTitle("Pencarian berdasarkan tanggal").setMessage("Pilih pencarian berdasarkan ?").create();
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Per bulan", (dialogInterface, i) -> {
            RackMonthPicker rackMonthPicker = new RackMonthPicker(getContext())
                    .setPositiveButton((month, startDate, endDate, year, monthLabel) -> {
                        // Builds the 7-character "yyyy-MM" form. Because report dates begin
                        // "yyyy-MM-dd", a prefix match on it selects the whole month.
                        strSearchDate = year + "-" + AppUtil.addZeroToMonth(month);

                        page = 1;
                        mAdapter.clearItems();
                        getData(page);
                    }).setColorTheme(getResources().getColor(R.color.colorfontsiapblue))
                    .setNegativeText(getResources().getText(R.string.batal).toString())
                    .setColorTheme(R.color.colorfontsiapblue);
            rackMonthPicker.setNegativeButton(dialog -> rackMonthPicker.dismiss()).show();
        });
        alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "BATAL", (dialog, which) -> {

        });
        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Per hari", (dialog, which) -> {
            DatePickerFragmentDialog.newInstance((view, year, month, dayOfMonth) -> {
                // The day picker is seeded from Calendar.MONTH, which counts from zero, so one is
                // added before padding. The result is the 10-character "yyyy-MM-dd" form.
                String msg = year + "-" + AppUtil.addZeroToMonth(month + 1) + "-" + AppUtil.addZeroToMonth(dayOfMonth);
                strSearchDate = msg;

                Log.e(LaporanTeamResponseOffline.class.getSimpleName(), strSearchDate);
                page = 1;
                mAdapter.clearItems();
                getData(page);
            }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show(getFragmentManager(), "perTanggal");
        });
        alertDialog.show();
    }

    /**
     * Forwards to the host activity only when it implements the listener. mListener is set in
     * onAttach and cleared in onDetach.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Converts each database row into the adapter's ListTeamResponse model and appends it. Earlier
     * items remain, so callers clear the adapter first when replacing the list.
     */
    private void initComponent(List<ReportTeamResponseOffline> lstReport) {
        List<ListTeamResponse> laporanSayas = new ArrayList<>();

        if (lstReport.size() > 0) {
            for (int i = 0; i < lstReport.size(); i++) {
                List<Attachment> attachment = new ArrayList<>();
                List<String> listAttr = new ArrayList<>();
                if (lstReport.get(i).getAttachments().size() > 0) {
                    for (int j = 0; j < lstReport.get(i).getAttachments().size(); j++) {
                        Attachment attc = new Attachment();
                        // Only the URL of each stored attachment is carried over to the model.
                        attc.setAttachmentUrl(lstReport.get(i).getAttachments().get(j).getAttachmentUrl());
                        attachment.add(attc);
                        listAttr.add(lstReport.get(i).getAttachments().get(j).getAttachmentUrl());
                    }
                }
                ListTeamResponse mReport = new ListTeamResponse();
                mReport.setAktivitasKantor(lstReport.get(i).getAktivitasKantor());
                mReport.setAreaPenjagaan(lstReport.get(i).getAreaPenjagaan());
                mReport.setCreatedAt(lstReport.get(i).getDate());
                mReport.setHasilTemuanKeterangan(lstReport.get(i).getHasilTemuan());
                mReport.setKeberadaanPetugasJaga(lstReport.get(i).getKeberadaanPetugas());
                mReport.setPenampilan(lstReport.get(i).getPenampilan());
                mReport.setKebersihanRuangan(lstReport.get(i).getKebersihanRuangan());
                mReport.setKondisiAtm(lstReport.get(i).getKondisiAtm());
                mReport.setSikapPetugas(lstReport.get(i).getSikapPetugas());
                // Uses the map filled in doInBackground; the value is null when no category was
                // found for that id and personnel.
                mReport.setCategory(categories.get(lstReport.get(i).getCategoryId()));
                mReport.setLatitude(lstReport.get(i).getLatitude());
                mReport.setLongitude(lstReport.get(i).getLongitude());
                mReport.setAttachments(attachment);
                mReport.setNamaPetugas(lstReport.get(i).getNamaPetugas());
                // Every row gets the current profile's personnel name, since the query only
                // returns this personnel's reports.
                mReport.setPersonnelCompleteName(AppController.getUserProfile().getSuccess().getUser().getPersonnel().getCompleteName());
                // Marks the model as an ordinary item rather than a section header in the
                // sectioned adapter.
                mReport.setSection(false);
                laporanSayas.add(mReport);
            }
        }
        for (ListTeamResponse model : laporanSayas) {
            mAdapter.addItem(model);
        }
        // Reassigned on every load. The tapped model is passed to the detail screen as the "data"
        // extra, with request code 666.
        mAdapter.setOnItemClickListener((View v, ListTeamResponse obj, int position) -> {
            Intent detail = new Intent(getContext(), DetailLaporanTeamResponseOffline.class);
            detail.setExtrasClassLoader(ListTeamResponse.class.getClassLoader());
            detail.putExtra("data", obj);
            startActivityForResult(detail, 666);
        });
        page += 1;
        showHintSearchKey();
    }

    /**
     * Has three cases. With both a keyword and a date it always uses month-year wording. With
     * neither set it hides the banner. With only one set it names whichever is present, choosing
     * the date wording by length: 10 gives the day form, 7 gives the month form, and any other
     * length adds nothing.
     */
    private void showHintSearchKey() {
        String msg = "";

        if (!strSearchDate.isEmpty() && !strSearchKeyword.isEmpty()) {
            msg = "Pencarian : \"" + strSearchKeyword + "\" di bulan " + AppUtil.getMonthYearFromStringFormat(strSearchDate);
            llShowSearch.setVisibility(View.VISIBLE);
        } else if (strSearchDate.isEmpty() && strSearchKeyword.isEmpty()) {
            llShowSearch.setVisibility(View.GONE);
        } else {
            llShowSearch.setVisibility(View.VISIBLE);
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("Pencarian : ");
            if (!strSearchKeyword.isEmpty()) {
                stringBuilder.append("\"" + strSearchKeyword + "\"");
            }
            if (!strSearchDate.isEmpty()) {
                switch (strSearchDate.length()) {
                    case PERDATE:
                        stringBuilder.append("Di tanggal ").append(AppUtil.getSimpleDatetimeFromStringFormat2(strSearchDate));
                        break;
                    case PERMONTH:
                        stringBuilder.append("Di bulan ").append(AppUtil.getMonthYearFromStringFormat(strSearchDate));
                        break;
                }
            }
            msg = stringBuilder.toString();
        }
        tvSearchInfo.setText(msg);

        // The category banner is only ever shown here. Hiding it is left to clearSearchByCategory
        // and onRecyclerRefreshed.
        if (!strSearchCategory.isEmpty() && kategori != null) {
            tvSearchCategoryInfo.setText("Kategori : " + kategori.getName());
            llSearchCategory.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Drops only the category filter. Keyword and date stay in effect for the reload.
     */
    private void clearSearchByCategory() {
        hideCategorySearch();
        strSearchCategory = "";
        page = 1;
        mAdapter.clearItems();
        getData(page);
    }

    /**
     * Drops the keyword and date filters but keeps the category filter.
     */
    private void clearHintSearchKey() {
        hideHintSearcKey();
        etSearch.setText("");
        strSearchDate = "";
        strSearchKeyword = "";
        page = 1;
        mAdapter.clearItems();
        getData(page);
    }

    private void hideHintSearcKey() {
        llShowSearch.setVisibility(View.GONE);
    }

    private void hideCategorySearch() {
        llSearchCategory.setVisibility(View.GONE);
    }

    /**
     * The page argument is not used: every call reloads this user's offline team-response reports
     * from the local database that match the keyword, date and category filters.
     */
    private void getData(int page) {
        new getReportOfflineModeFromDB().execute();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBottomSheetEvent(SearchCategory category) {
        // Sibling lists can post the same event type, so only events tagged "response" change this
        // list.
        if (category.getType().equalsIgnoreCase("response")) {
            // Stored as text because the filter compares it with String.valueOf of each report's
            // category id, for example id 4 matches "4".
            strSearchCategory = category.getId().toString();
            // Kept so the banner can show the category name and the sheet can mark the chosen id
            // next time.
            PermissionCategory p = new PermissionCategory();
            p.setCode(category.getCode());
            p.setDescription(category.getDescription());
            p.setId(category.getId());
            p.setName(category.getName());
            kategori = p;
            page = 1;
            mAdapter.clearItems();
            getData(page);
        }
    }

    private void hideKeyboard() {
        // requireNonNull throws if the fragment has no activity. It is called from onCreateView,
        // where one is attached.
        View view = Objects.requireNonNull(getActivity()).getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        // Also keeps the keyboard from opening on its own when the window gains focus.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSend(CreateReportTeamResponse report) {
        // Any CreateReportTeamResponse posted on the bus reloads the list from the database with
        // the current filters.
        page = 1;
        mAdapter.clearItems();
        getData(page);
    }

    /**
     * Runs the database work in doInBackground, off the main thread. It returns nothing; the
     * result stays in reportOfflineList for onPostExecute, which runs on the main thread.
     */
    private class getReportOfflineModeFromDB extends AsyncTask<Void, Void, Void> {

        List<ReportTeamResponseOffline> reportOfflineList;

        @Override
        protected Void doInBackground(Void... voids) {
            // Returns the unsent reports of the current user's personnel id. All filtering is done
            // in memory below.
            reportOfflineList = reportTeamResponseDAO.getNotYetSendedReport(AppController.getUserProfile().getSuccess().getUser().getPersonnel().getId());
            // The keyword is looked for in the area, guard name, office activity and findings; the
            // date is "yyyy-MM-dd HH:mm:ss", so a month ("yyyy-MM") or a day filter is its start.
            String keyword = strSearchKeyword.toLowerCase();
            // Removing through the iterator is the way to drop elements while looping; removing
            // from the list directly would break the iteration.
            for (Iterator<ReportTeamResponseOffline> iterator = reportOfflineList.iterator(); iterator.hasNext(); ) {
                ReportTeamResponseOffline report = iterator.next();
                String text = report.getAreaPenjagaan() + "\n" + report.getNamaPetugas() + "\n" + report.getAktivitasKantor() + "\n" + report.getHasilTemuan();
                // A report is kept only if all three tests pass. For example, with keyword "atm",
                // date "yyyy-MM" and an empty category, it stays when a field contains "atm" in
                // any case and its date starts with that month. A null date becomes "null", which
                // fails any non-empty date filter.
                if (!text.toLowerCase().contains(keyword) || !String.valueOf(report.getDate()).startsWith(strSearchDate)
                        || !(strSearchCategory.isEmpty() || strSearchCategory.equals(String.valueOf(report.getCategoryId())))) {
                    iterator.remove();
                }
            }
            // Runs only for the reports that survived filtering, fetching each one's attachments
            // and its category for that personnel.
            for (ReportTeamResponseOffline report : reportOfflineList) {
                report.setAttachments(reportTeamResponseAttachmentDAO.getReportAttachment(report.getId()));
                PermissionCategory category = reportCategoryDAO.getCategoryById(report.getCategoryId(), report.getPersonnelId());
                // Reports sharing a category id overwrite the same entry. Entries from earlier
                // loads stay in the map.
                if (category != null) categories.put(report.getCategoryId(), new Category(category.getId(), category.getName()));
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Adds the rows, then stops the refresh spinner only if this reload came from a swipe.
            initComponent(reportOfflineList);
            if (swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
            }
        }
    }
}
