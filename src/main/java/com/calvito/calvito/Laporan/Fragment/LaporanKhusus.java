/*
 * Shows a paged list of reports from the API, grouped under date headers, that can be filtered by
 * keyword, by month or day, and by category. Users whose personnel record has an RO user first
 * pick a project and then a group in two searchable spinners, and their list comes from
 * getReportGrupById with the chosen group id; other users load through getData. Every filter
 * change follows the same order: set the filter string, reset page to 1, clear the adapter, then
 * request. initComponent appends each returned page and advances page. Category choices arrive as
 * EventBus events from a bottom sheet, and a Success event resets all filters and reloads.
 */
package com.calvito.calvito.Laporan.Fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.calvito.calvito.Laporan.Activity.DetailLaporan;
import com.calvito.calvito.Laporan.Adapter.AdapterListSectionedLaporan;
import com.calvito.calvito.Laporan.ModelDummy.Laporan;
import com.calvito.calvito.Laporan.ModelDummy.SearchCategory;
import com.calvito.calvito.ModelService.Attendence.AttendenceService.Group;
import com.calvito.calvito.ModelService.Permission.PermissionCategory.PermissionCategory;
import com.calvito.calvito.ModelService.Regu.ListRegu.Project;
import com.calvito.calvito.ModelService.Report.CreateReport.Success;
import com.calvito.calvito.ModelService.Report.ListReport.ListReport;
import com.calvito.calvito.ModelService.Report.ListReport.TeamResponse.DTOList.DTOList;
import com.calvito.calvito.R;
import com.calvito.calvito.Utility.Parser;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import jdroidcoder.ua.paginationrecyclerview.PaginationRecyclerView;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class LaporanKhusus extends Fragment {
    /**
     * Bundle keys written by newInstance and read back in onCreate into mParam1 and mParam2.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Expected lengths of strSearchDate, which showHintSearchKey switches on: a four-digit year, a
     * dash and a two-digit month give 7 characters, and a further dash and two-digit day give 10.
     */
    public static final int PERMONTH = 7;
    public static final int PERDATE = 10;

    /**
     * The next page to request: reset to 1 by every new search or refresh, and incremented by
     * initComponent after each page is added, so the pagination listener asks for the following
     * page.
     */
    private int page = 1;
    private String mParam1;
    private String mParam2;
    private Button btnIjin;
    private Button btnCategory;
    private ImageButton ibSearchDate, ibClearCategory, ibClearSearchKey;
    private View root;
    private View layoutRO;

    private PaginationRecyclerView recyclerView;
    private AdapterListSectionedLaporan mAdapter;
    /**
     * Passed to APIClient so that onDestroy can cancel every pending call through this client's
     * dispatcher.
     */
    private OkHttpClient cancelableClient = new OkHttpClient();
    APIInterfacesRest apiInterface;
    ListReport lstReport;

    private EditText etSearch;
    private TextView tvSearchInfo, tvSearchCategoryInfo;
    /**
     * An empty string means no filter. All three are sent unchanged to both report endpoints.
     */
    private String strSearchKeyword = "", strSearchDate = "", strSearchCategory = "";
    private LinearLayout llShowSearch, llSearchCategory;
    private SwipeRefreshLayout swipeRefreshLayout;

    private Calendar calendar = Calendar.getInstance();
    SearchableSpinner spProject, spGroup;
    LottieAlertDialog progressDialog;
    private ArrayAdapter<String> spinnerArrayProjectAdapter, spinnerArrayGroupAdapter;
    /**
     * Spinner position to model, with keys 0 to n-1 written in the same loop that fills the
     * matching name list, so a selected index finds its project or group.
     */
    HashMap<Integer, Project> projectHashMap = new HashMap<Integer, Project>();
    HashMap<Integer, Group> groupHashMap = new HashMap<Integer, Group>();
    List<String> projects = new ArrayList<>();
    List<String> groups = new ArrayList<>();
    private String strProject, strGroup;
    private TextView tvLabelGroup;
    private PermissionCategory kategori;
    /**
     * Static, so one value is shared by every instance of this fragment. It is set when a group is
     * selected and read by getReportGrupById; until then it keeps its default of 0.
     */
    private static int intGroupId;

    private OnFragmentInteractionListener mListener;

    public LaporanKhusus() {
        // Required empty public constructor
    }

    /**
     * Packs both strings into the arguments Bundle, which the framework keeps when it recreates
     * the fragment.
     */
    public static LaporanKhusus newInstance(String param1, String param2) {
        LaporanKhusus fragment = new LaporanKhusus();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Arguments are optional; without them mParam1 and mParam2 stay null.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        // The token is read from the stored user profile when the fragment is created; the calls
        // go through cancelableClient, which onDestroy cancels.
        apiInterface = APIClient.getCancellAbleClientWithApi(AppController.getUserProfile().getSuccess().getToken(), cancelableClient).create(APIInterfacesRest.class);



    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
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
        swipeRefreshLayout = root.findViewById(R.id.swipeRefresh);
        // Pull-to-refresh drops every filter and reloads from page 1 (see onRecyclerRefreshed).
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                onRecyclerRefreshed();
            }
        });
        llShowSearch.setVisibility(View.GONE);
        llSearchCategory.setVisibility(View.GONE);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setHasFixedSize(true);
        // Called when the list scrolls to its end. It loads the current page value, which
        // initComponent has already advanced past the last page shown.
        recyclerView.setOnPageChangeListener(paginationRecyclerView -> {
            if (AppController.getUserProfile().getSuccess().getUser().getPersonnel().getRoUser() != null) {
                getReportGrupById(page);
            } else {
                getData(page);
            }
        });
        hideKeyboard();
        // The list is reloaded after a report is made when a Success event reaches
        // onReportCreated.
        btnIjin.setOnClickListener(v -> {
            startActivityForResult(new Intent(getActivity(), CreateLaporan.class), 666);
        });
        // The adapter starts empty; initComponent appends every loaded page to it.
        List<Laporan> laporanList = new ArrayList<Laporan>();
        mAdapter = new AdapterListSectionedLaporan(this.getContext(), laporanList);
        recyclerView.setAdapter(mAdapter);
        ibSearchDate.setOnClickListener(view -> showSelectDateFilter());
        // Only the search action is consumed (true is returned); other editor actions keep their
        // default handling. The typed text becomes the keyword, and the list restarts at page 1.
        etSearch.setOnEditorActionListener((view, action, edt) -> {
            boolean handled = false;
            if (action == EditorInfo.IME_ACTION_SEARCH) {
                page = 1;
                mAdapter.clearItems();
                strSearchKeyword = view.getText().toString();
                if (AppController.getUserProfile().getSuccess().getUser().getPersonnel().getRoUser() != null) {
                    getReportGrupById(page);
                } else {
                    getData(page);
                }
                handled = true;
            }
            return handled;
        });
        // Opens the category sheet. The "regu" type is the only type onBottomSheetEvent acts on.
        btnCategory.setOnClickListener(v -> {
            BottomSheetCategoryList bottomSheet = new BottomSheetCategoryList();
            Bundle arg = new Bundle();

            if (kategori != null) {
                // Passes the chosen category id so the sheet can mark it.
                arg.putInt("position", kategori.getId());
            }
            arg.putString("type", "regu");
            bottomSheet.setArguments(arg);
            bottomSheet.show(getFragmentManager(), "Category");
        });
        ibClearSearchKey.setOnClickListener(v -> clearHintSearchKey());
        ibClearCategory.setOnClickListener(v -> clearSearchByCategory());
        // RO users do not load reports here. The chain is initComponentRO, then loadProject, then
        // a project selection calls loadAllGroup, and a group selection finally calls
        // getReportGrupById.
        if (AppController.getUserProfile().getSuccess().getUser().getPersonnel().getRoUser() != null) {
            initComponentRO(root);
        } else {
            getData(page);
        }
        return root;
    }


    /**
     * Clears the keyword, date and category filters and their hint bars, then reloads page 1.
     * kategori is kept, but because strSearchCategory is emptied, showHintSearchKey will not show
     * the category bar.
     */
    private void onRecyclerRefreshed() {
        hideHintSearcKey();
        etSearch.setText("");
        strSearchDate = "";
        strSearchKeyword = "";
        hideCategorySearch();
        strSearchCategory = "";
        page = 1;
        try {
            // Guarded in case the adapter is unset or clearing fails, so the reload below still
            // runs.
            if (mAdapter != null)
                mAdapter.clearItems();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (AppController.getUserProfile().getSuccess().getUser().getPersonnel().getRoUser() != null) {
            getReportGrupById(page);
        } else {
            getData(page);
        }
    }

    /**
     * Asks whether to filter by month (positive button) or by day (negative button); the neutral
     * button only closes the dialog. Either choice replaces strSearchDate and reloads from page 1,
     * and getData sends RO users to the group endpoint.
     */
    private void showSelectDateFilter() {
        AlertDialog alertDialog = new AlertDialog.Builder(getContext())
                .setCancelable(false)
                .setTitle("Pencarian berdasarkan tanggal")
                .setMessage("Pilih pencarian berdasarkan ?").create();
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Per bulan", (dialog, which) -> {
            RackMonthPicker rackMonthPicker = new RackMonthPicker(getContext())
                    .setPositiveButton((month, startDate, endDate, year, monthLabel) -> {
                        // Produces the 7-character month form that showHintSearchKey recognises as
                        // PERMONTH.
                        strSearchDate = year + "-" + AppUtil.addZeroToMonth(month);
                        page = 1;
                        mAdapter.clearItems();
                        getData(page);
                    })
                    .setColorTheme(getResources().getColor(R.color.colorfontsiapblue))
                    .setNegativeText(getResources().getText(R.string.batal).toString())
                    .setColorTheme(R.color.colorfontsiapblue);
            // The cancel button only dismisses the picker, so the current date filter stays as it
            // was.
            rackMonthPicker.setNegativeButton(dialog1 -> rackMonthPicker.dismiss()).show();
        });
        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "BATAL", (dialog, which) -> {

        });
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Per hari", (dialog, which) -> {
            // The picker opens on today's date taken from calendar, which uses Calendar's
            // zero-based month.
            DatePickerFragmentDialog.newInstance((datePicker, year, month, day) -> {
                // The month is zero-based like Calendar.MONTH, so 1 is added: Calendar.MONTH 0
                // becomes month 1, padded by addZeroToMonth. This gives the 10-character PERDATE
                // form.
                strSearchDate = year + "-" + AppUtil.addZeroToMonth(month + 1) + "-" + AppUtil.addZeroToMonth(day);
                Log.e(LaporanKhusus.class.getSimpleName(), strSearchDate);
                page = 1;
                mAdapter.clearItems();
                getData(page);

            }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show(getFragmentManager(), "perTanggal");


        });
        alertDialog.show();


    }

    /**
     * Forwards a Uri to the host activity, if one is attached.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    /**
     * The host activity must implement OnFragmentInteractionListener; otherwise attaching throws a
     * RuntimeException.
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

    /**
     * Drops the host reference so that onButtonPressed does nothing after detach.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Turns one API page into Laporan rows: it collects the attachment URLs, splits createdAt into
     * date, month, year and hour through AppUtil, and marks each row as a normal item (false). It
     * then inserts date headers, appends everything to the adapter, sets the click handling,
     * advances page and refreshes the search hint.
     */
    private void initComponent(ListReport lstReport) {
        List<Laporan> laporanList = new ArrayList<Laporan>();
        if (lstReport.getSuccess().size() > 0) {
            for (int i = 0; i < lstReport.getSuccess().size(); i++) {
                List<String> pathLampiran = new ArrayList<String>();
                if (lstReport.getSuccess().get(i).getAttachments().size() > 0) {
                    for (int j = 0; j < lstReport.getSuccess().get(i).getAttachments().size(); j++) {
                        pathLampiran.add(lstReport.getSuccess().get(i).getAttachments().get(j).getAttachmentUrl());
                    }
                }

                laporanList.add(new Laporan(
                        lstReport.getSuccess().get(i).getCreated_by().getCompleteName(),
                        lstReport.getSuccess().get(i).getCreated_by().getPhotoUrl(),
                        pathLampiran,
                        lstReport.getSuccess().get(i).getCategory().getName().toString(),
                        lstReport.getSuccess().get(i).getSubject(),
                        lstReport.getSuccess().get(i).getMessage(),
                        AppUtil.getDateFromStringFormat(lstReport.getSuccess().get(i).getCreatedAt()),
                        AppUtil.getMonthFromStringFormat(lstReport.getSuccess().get(i).getCreatedAt()),
                        AppUtil.getYearFromStringFormat(lstReport.getSuccess().get(i).getCreatedAt()),
                        AppUtil.getHourFromStringFormat(lstReport.getSuccess().get(i).getCreatedAt()),
                        lstReport.getSuccess().get(i).getProject().getName(),
                        lstReport.getSuccess().get(i).getLatitude(),
                        lstReport.getSuccess().get(i).getLongitude(),
                        false
                ));
            }
        }

        // Insert a section header before each new date
        String lastTanggal = "";
        String lastBulan = "";
        String lastTahun = "";
        // Compares each row with the last date and month seen. On a change it inserts a header
        // (flag true) at i copying that row's fields, and takes the last values from the real row,
        // now at i+1. The list grows, so the next pass reaches that row and matches. Example: rows
        // A and B on day 5 and C on day 6 become header 5, A, B, header 6, C. lastTanggal starts
        // empty on each call, so every loaded page begins with a header.
        for (int i = 0; i < laporanList.size(); i++) {
            if (lastTanggal.equalsIgnoreCase(laporanList.get(i).getTanggal()) && lastBulan.equalsIgnoreCase(laporanList.get(i).getBulan())) {
                lastTanggal = laporanList.get(i).tanggal;
                lastBulan = laporanList.get(i).bulan;
                lastTahun = laporanList.get(i).tahun;
            } else {
                laporanList.add(i, new Laporan(laporanList.get(i).getPengirim(), laporanList.get(i).getFotoPengirim(), null, "", "", "",
                        laporanList.get(i).tanggal, laporanList.get(i).bulan, laporanList.get(i).tahun, laporanList.get(i).jam, laporanList.get(i).getProjectName(), laporanList.get(i).getLatitude(), laporanList.get(i).getLongitude(), true));

                lastTanggal = laporanList.get(i + 1).tanggal;
                lastBulan = laporanList.get(i + 1).bulan;
                lastTahun = laporanList.get(i + 1).tahun;
            }
        }

        for (Laporan laporan : laporanList) {
            mAdapter.addItem(laporan);
        }

        // Each row click opens DetailLaporan with the tapped Laporan as the "data" extra.
        mAdapter.setOnItemClickListener((view, obj, position) -> {
            Intent intent = new Intent(getContext(), DetailLaporan.class);
            intent.putExtra("data", obj);
            startActivity(intent);
        });

        mAdapter.setOnItemClickListener(new AdapterListSectionedLaporan.OnItemClickListener() {

            @Override
            public void onItemClick(View view, Laporan obj, int position) {
                Intent intent = new Intent(getContext(), DetailLaporan.class);
                intent.putExtra("data", obj);
                startActivityForResult(intent, 666);
            }
        });
        // Runs even when the page was empty, so the next scroll asks for the page after it.
        page += 1;
        showHintSearchKey();


    }

    /**
     * Builds the search hint text. With both keyword and date set, it uses the month wording. With
     * only one set, the date label depends on the length of strSearchDate (7 for month, 10 for
     * day), and other lengths add no date text. With neither set, the bar is hidden.
     */
    private void showHintSearchKey() {
        String hasilPencarian = "";
        if (!strSearchDate.isEmpty() && !strSearchKeyword.isEmpty()) {
            hasilPencarian = "Pencarian : " + "\"" + strSearchKeyword + "\"" + " di bulan " + AppUtil.getMonthYearFromStringFormat(strSearchDate);
            llShowSearch.setVisibility(View.VISIBLE);
        } else {
            if (!strSearchDate.isEmpty() || !strSearchKeyword.isEmpty()) {
                StringBuilder sbHasilPencarian = new StringBuilder();
                sbHasilPencarian.append("Pencarian : ");
                if (!strSearchKeyword.isEmpty()) {
                    sbHasilPencarian.append("\"" + strSearchKeyword + "\"");
                }
                if (!strSearchDate.isEmpty()) {
                    switch (strSearchDate.length()) {
                        case PERMONTH:
                            sbHasilPencarian.append("Di bulan ").append(AppUtil.getMonthYearFromStringFormat(strSearchDate));
                            break;
                        case PERDATE:
                            sbHasilPencarian.append("Di tanggal ").append(AppUtil.getSimpleDatetimeFromStringFormat2(strSearchDate));
                            break;
                    }
                }
                hasilPencarian = sbHasilPencarian.toString();
                llShowSearch.setVisibility(View.VISIBLE);

            } else {
                llShowSearch.setVisibility(View.GONE);
            }
        }
        tvSearchInfo.setText(hasilPencarian);

        // The category bar is only shown here. With no category it is left as it is, and the clear
        // and refresh paths hide it.
        if (strSearchCategory.isEmpty() || kategori == null) {

        } else {
            tvSearchCategoryInfo.setText("Kategori : " + kategori.getName());
            llSearchCategory.setVisibility(View.VISIBLE);
        }


    }

    /**
     * Drops only the category filter and reloads page 1; the keyword and date stay. kategori is
     * not reset, so the sheet still receives its id.
     */
    private void clearSearchByCategory() {
        hideCategorySearch();
        strSearchCategory = "";
        page = 1;
        mAdapter.clearItems();
        getData(page);
    }

    /**
     * Drops the keyword and date filters and reloads page 1; the category filter stays.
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
     * Loads one page of the user's own group reports with the current filters. A body whose status
     * code is "200" is rendered by initComponent; an unsuccessful response shows the parsed error
     * as a toast.
     */
    private void getData(int pg) {
        // A RO user's list is the group chosen in the selectors, whichever filter reloads it.
        if (AppController.getUserProfile().getSuccess().getUser().getPersonnel().getRoUser() != null) {
            getReportGrupById(pg);
            return;
        }
        showLoading();
        apiInterface.getMyGroupReport(pg, strSearchKeyword, strSearchDate, strSearchCategory).enqueue(new Callback<ListReport>() {
            @Override
            public void onResponse(Call<ListReport> call, Response<ListReport> response) {
                hideLoading();
                // Ends the swipe spinner, whether the load came from a refresh or not.
                swipeRefreshLayout.setRefreshing(false);
                lstReport = response.body();
                if (lstReport != null) {
                    if (lstReport.getStatusCode().toString().equalsIgnoreCase("200")) {
                        initComponent(lstReport);
                    }
                } else {
                    try {
                        JSONObject jo = new JSONObject(response.errorBody().string());
                    } catch (Exception e) {
                    }
                }
                if (!response.isSuccessful()) {
                    Toast.makeText(getActivity(), Parser.apiErrorParser(response.errorBody()), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ListReport> call, Throwable t) {
                // A cancelled call, such as one cancelled by onDestroy, returns before touching
                // views or the activity.
                if (call.isCanceled()) {
                    return;
                }
                hideLoading();
                swipeRefreshLayout.setRefreshing(false);
                Toast.makeText(getActivity(), "Maaf koneksi bermasalah", Toast.LENGTH_LONG).show();
                call.cancel();
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Delivered on the main thread, so the views can be updated directly. It acts only on "regu"
     * events, rebuilds a PermissionCategory so the hint can show its name and the category button
     * can pass its id, then reloads from page 1 with the new category filter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBottomSheetEvent(SearchCategory searchCategory) {
        if (searchCategory.getType().equalsIgnoreCase("regu")) {
            strSearchCategory = searchCategory.getId().toString();
            PermissionCategory pc = new PermissionCategory();
            pc.setCode(searchCategory.getCode());
            pc.setDescription(searchCategory.getDescription());
            pc.setId(searchCategory.getId());
            pc.setName(searchCategory.getName());
            kategori = pc;
            page = 1;
            mAdapter.clearItems();
            if (AppController.getUserProfile().getSuccess().getUser().getPersonnel().getRoUser() != null) {
                getReportGrupById(page);
            } else {
                getData(page);
            }
        }
    }

    /**
     * requireNonNull throws if the fragment has no activity. Besides hiding the keyboard for the
     * focused view, it sets the window's soft input mode to hidden.
     */
    private void hideKeyboard() {
        View view = Objects.requireNonNull(getActivity()).getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * Shows the project and group selectors, which are only used by RO users, and starts loading
     * projects.
     */
    private void initComponentRO(View v) {
        layoutRO = v.findViewById(R.id.layoutSelectorRO);
        spProject = (SearchableSpinner) v.findViewById(R.id.spProject);
        spGroup = (SearchableSpinner) v.findViewById(R.id.spGroup);
        tvLabelGroup = (TextView) v.findViewById(R.id.labelGroup);
        layoutRO.setVisibility(View.VISIBLE);
        loadProject();
    }

    /**
     * Fills the project spinner from the API when the status code is 200. A null body ends the
     * call silently. Selecting a project loads that project's groups and records its name in
     * strProject.
     */
    private void loadProject() {
        showLoading();
        apiInterface.getAllProjectRO().enqueue(new Callback<DTOList<Project>>() {
            @Override
            public void onResponse(Call<DTOList<Project>> call, Response<DTOList<Project>> response) {
                hideLoading();
                Log.e(CreateLaporan.class.getSimpleName(), "onRespone");
                if (response.body() == null) {
                    return;
                }
                Log.e(CreateLaporan.class.getSimpleName(), String.valueOf(response.body().getStatusCode()));
                if (response.body().getStatusCode() == 200) {
                    Log.e(CreateLaporan.class.getSimpleName(), "status = 200");
                    List<Project> projectList = response.body().getSuccess();
                    // projects is cleared first, so its positions match the map keys written
                    // from 0.
                    projects.clear();
                    for (int i = 0; i < projectList.size(); i++) {
                        projects.add(projectList.get(i).getName());
                        projectHashMap.put(i, projectList.get(i));
                        Log.e(CreateLaporan.class.getSimpleName(), projectList.get(i).getName());
                    }
                    Log.e(CreateLaporan.class.getSimpleName(), String.valueOf(projects.size()));
                    spinnerArrayProjectAdapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, projects);
                    spinnerArrayProjectAdapter.setDropDownViewResource(R.layout.spinner_item);
                    spProject.setAdapter(spinnerArrayProjectAdapter);
                    spProject.setTitle(getResources().getString(R.string.pilihProject));
                    spProject.setPositiveButton(getResources().getString(R.string.tutup));
                    spProject.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                            Log.e(CreateLaporan.class.getSimpleName(), String.valueOf(i));
                            // The group endpoint takes the project id as a string.
                            loadAllGroup(String.valueOf(Objects.requireNonNull(projectHashMap.get(i)).getId()));
                            strProject = Objects.requireNonNull(projectHashMap.get(i)).getName();
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {
                            // With nothing selected, it falls back to the first project; this
                            // needs at least one project in the map.
                            strProject = Objects.requireNonNull(projectHashMap.get(0)).getName();
                            loadAllGroup(String.valueOf(Objects.requireNonNull(projectHashMap.get(0)).getId()));
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<DTOList<Project>> call, Throwable t) {
                hideLoading();
                Log.e(CreateLaporan.class.getSimpleName(), t.getLocalizedMessage());
            }
        });
    }

    /**
     * Hides the group spinner, its label and the report list until groups arrive. groupHashMap is
     * overwritten from key 0 without being cleared, but the spinner only offers positions below
     * groups.size(), so only freshly written keys are read.
     */
    private void loadAllGroup(String idProject) {
        showLoading();
        spGroup.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        tvLabelGroup.setVisibility(View.GONE);
        apiInterface.getAllGroupByProject(idProject).enqueue(new Callback<DTOList<Group>>() {
            @Override
            public void onResponse(Call<DTOList<Group>> call, Response<DTOList<Group>> response) {
                hideLoading();
                try {
                    // A null body makes this line throw. The catch below then shows the generic
                    // error and keeps the views hidden.
                    if (response.body().getStatusCode() == 200) {
                        groups.clear();
                        List<Group> groupList = response.body().getSuccess();
                        for (int i = 0; i < groupList.size(); i++) {
                            groups.add(groupList.get(i).getName());
                            groupHashMap.put(i, groupList.get(i));
                        }
                        // With no groups, a toast is shown and the list stays hidden, so no
                        // reports are requested.
                        if (groups.size() > 0) {
                            spinnerArrayGroupAdapter = new ArrayAdapter<String>(getContext(), R.layout.spinner_item, groups);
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

                                    strGroup = groupHashMap.get(i).getName();
                                    intGroupId = groupHashMap.get(i).getId();
                                    page = 1;
                                    mAdapter.clearItems();
                                    getReportGrupById(page);
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> adapterView) {
                                    // With nothing selected, it falls back to the first group,
                                    // which exists because this listener is only set when groups
                                    // is not empty.
                                    strGroup = groupHashMap.get(0).getName();
                                    intGroupId = groupHashMap.get(0).getId();
                                    page = 1;
                                    mAdapter.clearItems();
                                    getReportGrupById(page);
                                }
                            });
                        } else {
                            Toast.makeText(getContext(), "Unit Kerja Induk Tidak Memiliki Unit Kerja Binaan", Toast.LENGTH_LONG).show();
                            spGroup.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.GONE);
                            tvLabelGroup.setVisibility(View.GONE);

                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getContext(), "Terjadi Kesalahan", Toast.LENGTH_LONG).show();
                    spGroup.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                    tvLabelGroup.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<DTOList<Group>> call, Throwable t) {
                // Cancelled calls leave the views untouched, as in getData.
                if (call.isCanceled()) {
                    return;
                }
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
     * Loads one page of reports for the selected group (intGroupId) with the same three filters as
     * getData, and renders a body whose status code is "200" through initComponent. When there is
     * no body, the error body text is shown in a toast.
     */
    private void getReportGrupById(Integer pg) {
        showLoading();
        apiInterface.getGroupReportById(pg, strSearchKeyword, strSearchDate, strSearchCategory, intGroupId).enqueue(new Callback<ListReport>() {
            @Override
            public void onResponse(Call<ListReport> call, Response<ListReport> response) {
                hideLoading();
                // Refreshing is only switched off when a swipe started this load.
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                lstReport = response.body();
                if (lstReport != null) {
                    if (lstReport.getStatusCode().toString().equalsIgnoreCase("200")) {
                        initComponent(lstReport);
                    }
                } else {
                    try {
                        JSONObject jo = new JSONObject(response.errorBody().string());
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
            public void onFailure(Call<ListReport> call, Throwable t) {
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

    /**
     * The EventBus unregister pairs with the registration in onCreateView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the calls still pending on cancelableClient; their onFailure then does nothing.
        if (cancelableClient != null) {
            cancelableClient.dispatcher().cancelAll();
        }
        Timber.e("laporan regu on Destroy");
        EventBus.getDefault().unregister(this);
    }

    /**
     * Builds a new non-cancelable loading dialog on each call and keeps only the latest one in
     * progressDialog, which is the one hideLoading dismisses.
     */
    public void showLoading() {
        progressDialog = new LottieAlertDialog.Builder(getContext(), DialogTypes.TYPE_LOADING)
                .setTitle(getResources().getString(R.string.loading))
                .setDescription(getResources().getString(R.string.menunggu))
                .build();
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * Does nothing when no dialog was built or it is already gone.
     */
    public void hideLoading() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * A Success event on the main thread clears all filters and reloads the list from page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReportCreated(Success success) {
        Timber.e("onReportCreated");
        onRecyclerRefreshed();
    }

}
