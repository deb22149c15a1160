/*
 * Shows a paged list of team reports with keyword, date and category filters, in one of two modes
 * chosen by whether the logged-in personnel has an RO user. Without one, getData fetches the
 * user's group reports directly; with one, project and group selectors load first (loadProject,
 * then loadAllGroup), and picking a group fetches that group through getReportGrupById. Both fetch
 * paths hand a status-200 body to initComponent, which builds list items, inserts day headers,
 * appends them to the adapter and advances page. The filter strings and page are shared state:
 * every filter change resets page to 1 and clears the adapter before fetching. Category picks and
 * newly created reports arrive as EventBus events, and both trigger a reload.
 */
package com.calvito.calvito.Laporan.Fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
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

import androidx.annotation.NonNull;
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

/**
 * Fragment whose host activity must implement OnFragmentInteractionListener, or onAttach throws;
 * the list state lives in the fields below and is changed only on the main thread by view
 * callbacks, Retrofit callbacks and MAIN-mode event handlers.
 */
public class LaporanRegu extends Fragment {
    /**
     * Bundle keys used by newInstance to store its two strings, which onCreate reads back into
     * mParam1 and mParam2.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private PaginationRecyclerView recyclerView;
    private AdapterListSectionedLaporan mAdapter;
    private OnFragmentInteractionListener mListener;
    private String mParam1;
    private String mParam2;
    private SwipeRefreshLayout swipeRefreshLayout;

    ListReport lstReport;
    LottieAlertDialog progressDialog;
    private Button btnIjin, btnCategory;
    private LinearLayout llShowSearch, llSearchCategory;
    private ImageButton ibSearchDate, ibClearSearchKey, ibClearCategory;
    private TextView tvSearchInfo, tvSearchCategoryInfo;
    private EditText etSearch;
    /**
     * Next page to request. It is set to 1 by every reset and raised by initComponent after a page
     * is appended, so the pagination listener asks for the page after the last one loaded.
     */
    private int page = 1;
    /**
     * Empty string means the filter is not applied; each fetch sends all three as they stand at
     * call time.
     */
    private String strSearchKeyword = "";
    /**
     * Built by the date pickers as year-month or year-month-day; showHintSearchKey tells the two
     * forms apart by length against PERMONTH and PERDATE.
     */
    private String strSearchDate = "";
    private String strSearchCategory = "";

    /**search date type
     * per month = 7*/
    public static final int PERMONTH = 7;
    /**search date type
     * per date = 10*/
    public static final int PERDATE = 10;

    /**
     * Taken once when the fragment is built; the per-day picker opens on this calendar's year,
     * month and day.
     */
    private Calendar calendar = Calendar.getInstance();
    /**
     * Last category chosen in the bottom sheet. Clearing the category filter empties
     * strSearchCategory but keeps this object, so the sheet still receives its id as "position"
     * the next time it opens.
     */
    private PermissionCategory kategori;

    /**
     * Spinner position i maps to key i in these maps, and the projects and groups lists hold the
     * matching names in the same order for the spinner adapters.
     */
    HashMap<Integer, Project> projectHashMap = new HashMap<>();
    HashMap<Integer, Group> groupHashMap = new HashMap<>();
    List<String> projects = new ArrayList<>();
    List<String> groups = new ArrayList<>();
    private ArrayAdapter<String> spinnerArrayGroupAdapter, spinnerArrayProjectAdapter;
    APIInterfacesRest apiInterface;
    /**
     * Every Retrofit call goes through this one client, so onDestroy can cancel all pending
     * requests at once; callbacks that check isCanceled then return without touching views.
     */
    private OkHttpClient cancelableClient = new OkHttpClient();
    /**
     * Static, so it is shared by all instances of this fragment. It holds the group id last picked
     * in the group spinner and is sent with each getGroupReportById call; it keeps the int default
     * of 0 until a group is picked.
     */
    private static int intGroupId;
    private String strGroup,strProject;
    private View layoutRO;
    SearchableSpinner spGroup,spProject;
    private TextView tvLabelGroup;
    private View root;
    /**
     * Guards the first item-click listener against a double open of the detail screen; cleared on
     * click and set back to true in onCreate and onResume.
     */
    private boolean canClicked;

    public LaporanRegu() {
    }

    /**
     * Factory that stores both strings in the arguments bundle so they survive the fragment being
     * recreated.
     */
    public static LaporanRegu newInstance(String param1, String param2) {
        LaporanRegu fragment = new LaporanRegu();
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
        // Needs a logged-in profile with a token. Without one, this throws before the view is
        // built. The calls go through cancelableClient, which onDestroy cancels.
        apiInterface = APIClient.getCancellAbleClientWithApi(AppController.getUserProfile().getSuccess().getToken(), cancelableClient).create(APIInterfacesRest.class);
        canClicked=true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registered when a view is created, unless already registered, and unregistered only in
        // onDestroy. A view recreated without the fragment being destroyed keeps the registration.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        root = inflater.inflate(R.layout.fragment_laporansaya, container, false);
        btnIjin = (Button) root.findViewById(R.id.btnPengajuanIjin);
        btnCategory = (Button) root.findViewById(R.id.btnFilterCategory);
        ibSearchDate = (ImageButton) root.findViewById(R.id.ibSearchDate);
        recyclerView = (PaginationRecyclerView) root.findViewById(R.id.recyclerView);
        tvSearchInfo = (TextView) root.findViewById(R.id.tvSearchKey);
        tvSearchCategoryInfo = (TextView) root.findViewById(R.id.tvSearchCategory);
        etSearch = (EditText) root.findViewById(R.id.etSearch);
        llShowSearch = (LinearLayout) root.findViewById(R.id.llHintSearch);
        llSearchCategory = (LinearLayout) root.findViewById(R.id.llHintSearchCategory);
        ibClearSearchKey = (ImageButton) root.findViewById(R.id.ibClearSearchKey);
        ibClearCategory = root.findViewById(R.id.ibClearSearchCategory);
        // The swipe gesture resets every filter and reloads page 1 through onRecyclerRefreshed.
        swipeRefreshLayout = root.findViewById(R.id.swipeRefresh);
        /**swiperefreshlayout on refreshed*/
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
        // The page number the view passes in is ignored; the field page, already advanced by
        // initComponent, decides which page is requested, through the same RO check used
        // elsewhere.
        recyclerView.setOnPageChangeListener(currentPage->{
            if (AppController.getUserProfile().getSuccess().getUser().getPersonnel().getRoUser()!=null){
                getReportGrupById(page);
            }else {
                getData(page);
            }
        });
        hideKeyboard();
        // Opens the create screen with request code 666; a created report also reaches this
        // fragment as an EventBus event, handled in onReportCreated.
        btnIjin.setOnClickListener(view ->
                startActivityForResult(new Intent(getActivity(), CreateLaporan.class),666)
        );
        // Starts empty; initComponent only appends, so every path that reloads from page 1 clears
        // the adapter first.
        mAdapter = new AdapterListSectionedLaporan(getContext(), new ArrayList<Laporan>());
        recyclerView.setAdapter(mAdapter);
        ibSearchDate.setOnClickListener(view -> showSelectDateFilter());
        // Only the IME search action is handled and consumed by returning true; any other editor
        // action returns false and falls through to default handling.
        etSearch.setOnEditorActionListener((view, i, keyEvent) -> {
            if(i == EditorInfo.IME_ACTION_SEARCH){
                page = 1;
                mAdapter.clearItems();
                strSearchKeyword = view.getText().toString();
                if (AppController.getUserProfile().getSuccess().getUser().getPersonnel().getRoUser()!=null){
                    getReportGrupById(page);
                }else {
                    getData(page);
                }
                return true;
            }
            return false;
        });

        // The sheet gets the current category id and type "regu"; onBottomSheetEvent acts only on
        // events whose type is "regu", so category picks meant for other screens are ignored.
        btnCategory.setOnClickListener(view -> {
            BottomSheetCategoryList categoryList = new BottomSheetCategoryList();
            Bundle mBundle = new Bundle();
            if(kategori != null)
                mBundle.putInt("position", kategori.getId());
            mBundle.putString("type", "regu");
            categoryList.setArguments(mBundle);
            categoryList.show(getFragmentManager(), "Category");
        });
        ibClearSearchKey.setOnClickListener(view -> clearHintSearchKey());
        ibClearCategory.setOnClickListener(view -> clearSearchByCategory());

        // RO users get no list until a group is selected, because initComponentRO starts the
        // project, then group, then report chain; others load page 1 at once.
        if (AppController.getUserProfile().getSuccess().getUser().getPersonnel().getRoUser()!=null){
            initComponentRO(root);
        }else{
            getData(page);
        }
        return root;
    }

    /**
     * Full reset used by swipe-to-refresh and by onReportCreated: hides both hint rows, empties
     * the search box and all three filters, clears the items and fetches page 1 in whichever mode
     * applies.
     */
    private void onRecyclerRefreshed(){
        hideHintSearcKey();
        etSearch.setText("");
        strSearchDate = "";
        strSearchKeyword = "";
        hideCategorySearch();
        strSearchCategory = "";
        page = 1;
        // Guarded because this can run from an event before a list exists; any failure while
        // clearing is printed and the fetch still goes ahead.
        try {
            if(mAdapter != null)
                mAdapter.clearItems();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (AppController.getUserProfile().getSuccess().getUser().getPersonnel().getRoUser()!=null){
            getReportGrupById(page);
        }else {
        getData(page);
        }
    }
    /**
     * Non-cancelable dialog with three buttons: per month, per day, and a neutral one that only
     * closes it. Both pickers store strSearchDate, reset page, clear items and call getData, which
     * routes RO users to the group fetch.
     */
    private void showSelectDateFilter(){
        AlertDialog selectDate = new AlertDialog.Builder(getContext()).setCancelable(false)
                .setTitle("Pencarian berdasarkan tanggal")
                .setMessage("Pilih pencarian berdasarkan ?")
                .create();
        selectDate.setButton(Dialog.BUTTON_POSITIVE, "Per bulan",(dialogInterface, i) -> {
            RackMonthPicker rackMonthPicker = new RackMonthPicker(getContext())
                    .setPositiveButton((month, startDate, endDate, year, monthLabel) -> {
                        // The month picker's month goes through addZeroToMonth unchanged, so the
                        // stored value is the seven-character year-month form matched by PERMONTH.
                        strSearchDate = year+"-"+AppUtil.addZeroToMonth(month);
                        page = 1;
                        mAdapter.clearItems();
                        getData(page);
                    })
                    .setColorTheme(getResources().getColor(R.color.colorfontsiapblue))
                    .setNegativeText(getResources().getText(R.string.batal).toString())
                    .setColorTheme(R.color.colorfontsiapblue);
            rackMonthPicker
                    .setNegativeButton(dialog -> rackMonthPicker.dismiss())
                    .show();
        });

        selectDate.setButton(Dialog.BUTTON_NEUTRAL, "BATAL",(dialogInterface, i) -> {
        });
        selectDate.setButton(Dialog.BUTTON_NEGATIVE, "Per hari",(dialogInterface, i) -> {
            DatePickerFragmentDialog datePickerFragmentDialog = DatePickerFragmentDialog.newInstance((datePicker, year, month, day) -> {
                // The date picker reports a zero-based month, so one is added before padding; with
                // the padded day this gives the ten-character form matched by PERDATE.
                strSearchDate = year+"-"+AppUtil.addZeroToMonth(month+1)+"-"+ AppUtil.addZeroToMonth(day);
                Log.e(LaporanRegu.class.getSimpleName(), strSearchDate);
                page = 1;
                mAdapter.clearItems();
                getData(page);
            }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
            datePickerFragmentDialog.show(getFragmentManager(), "perTanggal");
        });
        selectDate.show();
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    /**
     * Keeps the host as the interaction listener; a host without the interface fails here with a
     * RuntimeException naming it.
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
        mListener = null;
    }

    /**
     * Turns one response page into list items and appends them. For each report it collects all
     * attachment URLs and creator, category, subject, message, created-at day, month, year and
     * hour, project and coordinates, with the header flag false. A response with an empty success
     * list appends nothing but still advances page.
     */
    private void initComponent(ListReport response) {
        List<Laporan> mData = new ArrayList<>();

        if (response.getSuccess().size() > 0) {
            for (int i = 0; i < response.getSuccess().size(); i++) {
                List<String> attachments = new ArrayList<>();
                if (response.getSuccess().get(i).getAttachments().size() > 0) {
                    for (int a = 0; a < response.getSuccess().get(i).getAttachments().size(); a++) {
                        attachments.add(response.getSuccess().get(i).getAttachments().get(a).getAttachmentUrl());
                    }
                }
                mData.add(new Laporan(
                        response.getSuccess().get(i).getCreated_by().getCompleteName(),
                        response.getSuccess().get(i).getCreated_by().getPhotoUrl(),
                        attachments,
                        response.getSuccess().get(i).getCategory().getName().toString(),
                        response.getSuccess().get(i).getSubject(),
                        response.getSuccess().get(i).getMessage(),
                        AppUtil.getDateFromStringFormat(response.getSuccess().get(i).getCreatedAt()),
                        AppUtil.getMonthFromStringFormat(response.getSuccess().get(i).getCreatedAt()),
                        AppUtil.getYearFromStringFormat(response.getSuccess().get(i).getCreatedAt()),
                        AppUtil.getHourFromStringFormat(response.getSuccess().get(i).getCreatedAt()),
                        response.getSuccess().get(i).getProject().getName(),
                        response.getSuccess().get(i).getLatitude(),
                        response.getSuccess().get(i).getLongitude(),
                        false
                ));
            }
        }
        // Inserts a header item before each report whose day or month differs from the previous
        // report's; year is recorded but not compared. For reports A and B on one day and C on the
        // next, the loop yields header, A, B, header, C. The comparison state starts empty on
        // every call, so each page opens with a header.
        String tanggal = "", bulan = "", tahun = "";
        for (int index = 0; index < mData.size(); index++) {
            if (!tanggal.equalsIgnoreCase(mData.get(index).getTanggal()) || !bulan.equalsIgnoreCase(mData.get(index).getBulan())) {
                // The header copies the current report's sender, project, coordinates and date
                // parts, with empty text fields, null attachments and the flag true.
                mData.add(
                        index,
                        new Laporan(
                                mData.get(index).getPengirim(),
                                mData.get(index).getFotoPengirim(),
                                null,
                                "",
                                "",
                                "",
                                mData.get(index).tanggal,
                                mData.get(index).bulan,
                                mData.get(index).tahun,
                                mData.get(index).jam,
                                mData.get(index).getProjectName(),
                                mData.get(index).getLatitude(),
                                mData.get(index).getLongitude(),
                                true
                        )
                );
                // Right after an insert, index holds the header and index + 1 the report it was
                // copied from, which always exists; reading from index + 1 sets the state to that
                // report, so on the next pass the report matches and gets no second header.
                tanggal = mData.get(index + 1).tanggal;
                bulan = mData.get(index + 1).bulan;
                tahun = mData.get(index + 1).tahun;
            } else {
                tanggal = mData.get(index).tanggal;
                bulan = mData.get(index).bulan;
                tahun = mData.get(index).tahun;
            }
        }
        // Appends rather than replaces, so pages pile up until a caller clears the adapter.
        for (Laporan lap : mData) {
            mAdapter.addItem(lap);
        }

        // Guarded listener: opens the detail screen without a result code and blocks further
        // clicks until onResume sets canClicked back.
        mAdapter.setOnItemClickListener((view, obj, position) -> {
            if (canClicked){
                canClicked = false;
                Intent i = new Intent(getContext(), DetailLaporan.class);
                i.putExtra("data", obj);
                startActivity(i);
            }
        });
        // A second registration on the same adapter: it opens the detail screen with request code
        // 666 and does not check canClicked.
        mAdapter.setOnItemClickListener(new AdapterListSectionedLaporan.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Laporan obj, int pos) {
                Intent i = new Intent(getContext(), DetailLaporan.class);
                i.putExtra("data", obj);
                startActivityForResult(i,666);
            }
        });
        // Reached only for status-200 bodies, so a failed or rejected request leaves page where it
        // was and the same page is asked for again.
        page++;
        showHintSearchKey();

    }
    /**
     * Builds the search hint. With both keyword and date set, the text always uses the month-year
     * format; with only one, a date is described by its length, seven as a month and ten as a day,
     * and any other length adds nothing. With neither, the row is hidden and its text set to
     * empty.
     */
    private void showHintSearchKey(){
        String strSearchInfo = "";
        if(!strSearchDate.isEmpty() && !strSearchKeyword.isEmpty()){
            strSearchInfo = "Pencarian : \"" + strSearchKeyword + "\" di bulan "+ AppUtil.getMonthYearFromStringFormat(strSearchDate);
            llShowSearch.setVisibility(View.VISIBLE);
        } else if(!strSearchDate.isEmpty() || !strSearchKeyword.isEmpty()){
            llShowSearch.setVisibility(View.VISIBLE);
            StringBuilder sb = new StringBuilder();
            sb.append("Pencarian : ");
            if(!strSearchKeyword.isEmpty())
                sb.append("\"" + strSearchKeyword + "\"");
            if(!strSearchDate.isEmpty()){
                switch (strSearchDate.length()){
                    case PERMONTH:
                        sb.append("Di bulan ");
                        sb.append(AppUtil.getMonthYearFromStringFormat(strSearchDate));
                        break;
                    case PERDATE:
                        sb.append("Di tanggal ");
                        sb.append(AppUtil.getSimpleDatetimeFromStringFormat2(strSearchDate));
                        break;
                }
            }
            strSearchInfo = sb.toString();
        }else{
            llShowSearch.setVisibility(View.GONE);
        }
        tvSearchInfo.setText(strSearchInfo);
        // The category row is only ever shown here; it is hidden by hideCategorySearch, called
        // from the clear and refresh paths.
        if(!strSearchCategory.isEmpty() && kategori != null){
            tvSearchCategoryInfo.setText("Kategori : " + kategori.getName());
            llSearchCategory.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Drops only the category filter and reloads page 1, keeping keyword and date; kategori itself
     * is left in place.
     */
    private void clearSearchByCategory(){
        hideCategorySearch();
        strSearchCategory = "";
        page = 1;
        mAdapter.clearItems();
        getData(page);
    }
    /**
     * Drops keyword and date together, since they share one hint row, and reloads page 1 with the
     * category filter kept.
     */
    private void clearHintSearchKey(){
        hideHintSearcKey();
        etSearch.setText("");
        strSearchDate = "";
        strSearchKeyword = "";
        page = 1;
        mAdapter.clearItems();
        getData(page);
    }
    private void hideHintSearcKey(){
        llShowSearch.setVisibility(View.GONE);
    }
    private void hideCategorySearch(){
        llSearchCategory.setVisibility(View.GONE);
    }

    /**
     * Fetches one page of the user's group reports with the current keyword, date and category;
     * the page argument shadows the field. A status-200 body goes to initComponent, a body with
     * any other status is dropped without a message, and an unsuccessful HTTP response shows the
     * parsed error body as a toast.
     */
    private void getData(int page) {
        // A RO user's list is the group chosen in the selectors, whichever filter reloads it.
        if (AppController.getUserProfile().getSuccess().getUser().getPersonnel().getRoUser() != null) {
            getReportGrupById(page);
            return;
        }
        showLoading();
        retrofit2.Call<ListReport> call2 = apiInterface.getMyGroupReport(page, strSearchKeyword, strSearchDate, strSearchCategory);
        call2.enqueue(new retrofit2.Callback<ListReport>() {
            @Override
            public void onResponse(retrofit2.Call<ListReport> call, Response<ListReport> response) {
                hideLoading();
                swipeRefreshLayout.setRefreshing(false);
                lstReport = response.body();
                if (lstReport != null) {
                    if (lstReport.getStatusCode().toString().equalsIgnoreCase("200")) {
                        initComponent(lstReport);

                    }

                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(response.errorBody().string());
                    } catch (Exception e) {
                    }
                }
                if (!response.isSuccessful()) {
                    Toast.makeText(getActivity(), Parser.apiErrorParser(response.errorBody()), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(retrofit2.Call<ListReport> call, Throwable t) {
                // A call canceled by onDestroy ends here; returning early avoids touching the
                // dialog, refresh indicator or activity of a destroyed fragment.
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
     * Runs on the main thread because it changes views. The event's id becomes the category
     * filter, and a PermissionCategory is rebuilt from it so the hint can show its name and the
     * sheet can reopen at its id. The list then restarts from page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBottomSheetEvent(SearchCategory event){
        if(event.getType().equalsIgnoreCase("regu")){
            strSearchCategory = event.getId().toString();
            PermissionCategory kategori = new PermissionCategory();
            kategori.setCode(event.getCode());
            kategori.setDescription(event.getDescription());
            kategori.setId(event.getId());
            kategori.setName(event.getName());
            this.kategori = kategori;
            page = 1;
            mAdapter.clearItems();
            if (AppController.getUserProfile().getSuccess().getUser().getPersonnel().getRoUser()!=null){
                getReportGrupById(page);
            }else {
                getData(page);
            }
        }
    }

    /**
     * Hides the keyboard for whatever view has focus and sets the whole activity window's soft
     * input state to hidden; requireNonNull throws if the fragment has no activity.
     */
    private void hideKeyboard(){
        View view = Objects.requireNonNull(getActivity()).getCurrentFocus();
        if(view != null){
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    /**
     * Reveals the project and group selectors, binds them and starts the chain: loadProject fills
     * projects, a project choice runs loadAllGroup, and a group choice fetches reports.
     */
    private void initComponentRO(View view){
        layoutRO = view.findViewById(R.id.layoutSelectorRO);
        spProject = view.findViewById(R.id.spProject);
        spGroup = view.findViewById(R.id.spGroup);
        tvLabelGroup = view.findViewById(R.id.labelGroup);
        layoutRO.setVisibility(View.VISIBLE);
        loadProject();
    }

    /**
     * Loads the RO user's projects. A null body or a status other than 200 leaves the spinner as
     * it was. Setting the adapter selects position 0, so the listener normally fires once on its
     * own, which loads the first project's groups without user action.
     */
    private void loadProject(){
        showLoading();
        apiInterface.getAllProjectRO().enqueue(new Callback<DTOList<Project>>() {
            @Override
            public void onResponse(@NonNull Call<DTOList<Project>> call, @NonNull Response<DTOList<Project>> response) {
                hideLoading();
                Log.e(CreateLaporan.class.getSimpleName(), "onRespone");
                if (response.body() == null)
                    return;
                Log.e(CreateLaporan.class.getSimpleName(), String.valueOf(Objects.requireNonNull(response.body()).getStatusCode()));
                // A null body returns above, before the requireNonNull is reached.
                if(response.body().getStatusCode() == 200){
                    Log.e(CreateLaporan.class.getSimpleName(), "status = 200");
                    List<Project> list = response.body().getSuccess();
                    // The name list is rebuilt from scratch, and map keys 0 to size-1 are
                    // overwritten, so each position points to the project at that index in this
                    // response.
                    projects.clear();
                    for(int i=0; i<list
                            .size(); i++){
                        projects.add(list.get(i).getName());
                        projectHashMap.put(i,list.get(i));
                        Log.e(CreateLaporan.class.getSimpleName(),list.get(i).getName());
                    }
                    Log.e(CreateLaporan.class.getSimpleName(), String.valueOf(projects.size()));
                    spinnerArrayProjectAdapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_item, projects);
                    spinnerArrayProjectAdapter.setDropDownViewResource(R.layout.spinner_item);
                    spProject.setAdapter(spinnerArrayProjectAdapter);
                    spProject.setTitle(getResources().getString(R.string.pilihProject));
                    spProject.setPositiveButton(getResources().getString(R.string.tutup));
                    spProject.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                            Log.e(CreateLaporan.class.getSimpleName(), String.valueOf(pos));
                            String projectId = String.valueOf(Objects.requireNonNull(projectHashMap.get(pos)).getId());
                            loadAllGroup((projectId));
                            strProject = Objects.requireNonNull(projectHashMap.get(pos)).getName();

                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parentView) {
                            strProject = Objects.requireNonNull(projectHashMap.get(0)).getName();
                            String projectId = String.valueOf(Objects.requireNonNull(projectHashMap.get(0)).getId());
                            loadAllGroup(projectId);
                        }

                    });
                }

            }

            @Override
            public void onFailure(@NonNull Call<DTOList<Project>> call, @NonNull Throwable t) {
                hideLoading();
                Log.e(CreateLaporan.class.getSimpleName(), t.getLocalizedMessage());
            }
        });

    }
    /**
     * Hides the group spinner, its label and the report list, then loads the groups of the given
     * project. Status 200 with groups fills the spinner and shows all three; an empty list shows a
     * toast and keeps them hidden; any exception, such as a null body reaching requireNonNull,
     * shows an error toast and hides them.
     */
    private void loadAllGroup(String projectId){
        showLoading();
        spGroup.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        tvLabelGroup.setVisibility(View.GONE);
        apiInterface.getAllGroupByProject(projectId).enqueue(new Callback<DTOList<Group>>() {
            @Override
            public void onResponse(@NonNull Call<DTOList<Group>> call, @NonNull Response<DTOList<Group>> response) {
                hideLoading();
                try {
                    if (Objects.requireNonNull(response.body()).getStatusCode() == 200) {
                        groups.clear();
                        List<Group> list = response.body().getSuccess();
                        for (int i = 0; i < list.size(); i++) {
                            groups.add(list.get(i).getName());
                            groupHashMap.put(i, list.get(i));
                        }
                        if (groups.size() > 0) {
                            spinnerArrayGroupAdapter = new ArrayAdapter<>(getContext(), R.layout.spinner_item, groups);
                            spinnerArrayGroupAdapter.setDropDownViewResource(R.layout.spinner_item);
                            spGroup.setAdapter(spinnerArrayGroupAdapter);
                            spGroup.setTitle(getResources().getString(R.string.pilihGroup));
                            spGroup.setPositiveButton(getResources().getString(R.string.tutup));
                            spGroup.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.VISIBLE);
                            tvLabelGroup.setVisibility(View.VISIBLE);
                            spGroup.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                                    strGroup = groupHashMap.get(pos).getName();
                                    intGroupId = groupHashMap.get(pos).getId();
                                    page = 1;
                                    mAdapter.clearItems();
                                    getReportGrupById(page);
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parentView) {
                                    strGroup = groupHashMap.get(0).getName();
                                    intGroupId = groupHashMap.get(0).getId();
                                    page = 1;
                                    mAdapter.clearItems();
                                    getReportGrupById(page);
                                }

                            });
                        }else{
                            Toast.makeText(getContext(),"Unit Kerja Induk Tidak Memiliki Unit Kerja Binaan",Toast.LENGTH_LONG).show();
                            spGroup.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.GONE);
                            tvLabelGroup.setVisibility(View.GONE);
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    Toast.makeText(getContext(),"Terjadi Kesalahan",Toast.LENGTH_LONG).show();
                    spGroup.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                    tvLabelGroup.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(@NonNull Call<DTOList<Group>> call, @NonNull Throwable t) {
                if (call.isCanceled()) {
                    return;
                }
                hideLoading();
                t.printStackTrace();
                Toast.makeText(getContext(),t.getLocalizedMessage(),Toast.LENGTH_LONG).show();
                spGroup.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                tvLabelGroup.setVisibility(View.GONE);
            }
        });
    }

    /**
     * The argument is the page number, and every caller passes the field page. The request adds
     * intGroupId to the same three filters, and a status-200 body goes through initComponent like
     * the non-RO path; a null body leads to a toast built from the error body.
     */
    private void getReportGrupById(final Integer regu) {
        showLoading();
        retrofit2.Call<ListReport> call = apiInterface.getGroupReportById(regu, strSearchKeyword, strSearchDate, strSearchCategory, intGroupId);
        call.enqueue(new retrofit2.Callback<ListReport>() {

            @Override
            public void onResponse(retrofit2.Call<ListReport> call, Response<ListReport> response) {
                hideLoading();
                // The refresh indicator is stopped only if a swipe started this load; other loads
                // never showed it.
                if(swipeRefreshLayout.isRefreshing())
                    swipeRefreshLayout.setRefreshing(false);
                lstReport = response.body();
                if (lstReport != null) {
                    if (lstReport.getStatusCode().toString().equalsIgnoreCase("200")) {
                        initComponent(lstReport);

                    }

                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(response.errorBody().string());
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
            public void onFailure(retrofit2.Call<ListReport> call, Throwable t) {
                // Canceled calls come from onDestroy; returning early skips every UI update on the
                // destroyed fragment.
                if (call.isCanceled()) {
                    return;
                }
                hideLoading();
                if(swipeRefreshLayout.isRefreshing())
                    swipeRefreshLayout.setRefreshing(false);
                Toast.makeText(getActivity(), "Maaf koneksi bermasalah", Toast.LENGTH_LONG).show();
                call.cancel();
            }
        });
    }

    /**
     * Cancels every call still queued or running on the shared client, then removes this fragment
     * from EventBus so no category or report events reach it afterwards.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (cancelableClient != null)
            cancelableClient.dispatcher().cancelAll();
        Timber.e("laporan regu on Destroy");
        EventBus.getDefault().unregister(this);
    }

    /**
     * Each call builds and shows a new non-cancelable dialog and stores it in progressDialog, so
     * hideLoading acts only on the one shown last.
     */
    public void showLoading() {
        // 0 = loading , 1 = success , 2 =  error , 3 = warning
        progressDialog = new LottieAlertDialog.Builder(getContext(), DialogTypes.TYPE_LOADING)
                .setTitle(getResources().getString(R.string.loading))
                .setDescription(getResources().getString(R.string.menunggu))
                .build();
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * Dismisses the stored dialog only if one exists and is still showing, so calling it twice or
     * before any load is harmless.
     */
    public void hideLoading() {
        if (progressDialog != null) {
            if (progressDialog.isShowing())
                progressDialog.dismiss();
        }

    }
    /**
     * Posted on EventBus when a report is created; the fragment answers with a full reset,
     * dropping every filter and reloading page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReportCreated(com.calvito.calvito.ModelService.Report.CreateReport.Success success){
        Timber.e("onReportCreated");
        onRecyclerRefreshed();
    }

    /**
     * Coming back from the detail screen re-enables the guarded item click.
     */
    @Override
    public void onResume() {
        super.onResume();
        canClicked = true;
    }

    /**
     * Host activities must implement this; onButtonPressed forwards a Uri to it while the fragment
     * is attached.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
