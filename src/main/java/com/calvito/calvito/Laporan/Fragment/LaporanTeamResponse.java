/*
 * Shows a paged, searchable list of team response reports and opens a detail screen when an item
 * is tapped. The endpoint that fills the list depends on whether the signed-in personnel record
 * has a non-null RO user. If it does, the user picks a project and then a group from two spinners,
 * and reports are fetched for that group; if not, reports come from the user's own team endpoint.
 * Keyword, date and category filters live in string fields that every request sends, and each
 * filter change resets paging and clears the adapter before reloading. EventBus events from the
 * category sheet and from report creation also trigger reloads.
 */
package com.calvito.calvito.Laporan.Fragment;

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
import com.calvito.calvito.Laporan.Activity.DetailLaporanTeamResponse;
import com.calvito.calvito.Laporan.Adapter.AdapterListSectionedLaporanTeamResponse;
import com.calvito.calvito.Laporan.ModelDummy.SearchCategory;
import com.calvito.calvito.ModelService.Attendence.AttendenceService.Group;
import com.calvito.calvito.ModelService.Permission.PermissionCategory.PermissionCategory;
import com.calvito.calvito.ModelService.Regu.ListRegu.Project;
import com.calvito.calvito.ModelService.Report.ListReport.ListReport;
import com.calvito.calvito.ModelService.Report.ListReport.TeamResponse.DTOList.DTOList;
import com.calvito.calvito.ModelService.Report.ListReport.TeamResponse.ListTeamResponse;
import com.calvito.calvito.ModelService.Report.TeamResponse.CreateReportTeamResponse.CreateReportTeamResponse;
import com.calvito.calvito.R;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import jdroidcoder.ua.paginationrecyclerview.PaginationRecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The leader-or-not choice checks getRoUser() on the cached user profile at each reload site, so
 * every path that refetches repeats the same branch between getReportGrupById and getData.
 */
public class LaporanTeamResponse extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    SearchableSpinner spProject, spGroup;
    APIInterfacesRest apiInterface;
    LottieAlertDialog progressDialog;
    private String mParam1;
    private String mParam2, strGroup, strProject;
    /**
     * Static, so the chosen group id is shared by every instance of this fragment and outlives any
     * single one. It is zero until a group is selected, and getReportGrupById sends it with each
     * request.
     */
    private static int intGroupId;
    private OnFragmentInteractionListener mListener;
    /**
     * Next page to request. It is reset to 1 whenever filters or the selection change, and raised
     * by one in initComponent after each successful response; for example, after pages 1 and 2
     * load, page is 3 and the pager asks for 3.
     */
    private int page = 1;

    /**
     * An empty string means this filter is off. All three filter strings go into every report
     * request unchanged.
     */
    private String strSearchKeyword = "";
    /**
     * Holds either year-month or year-month-day; showHintSearchKey tells them apart by length
     * using PERMONTH and PERDATE.
     */
    private String strSearchDate = "";
    private String strSearchCategory = "";
    private Button btnCreate, btnCategory;
    private ImageButton ibSearchDate, ibClearSearchKey, ibClearCategory;
    private EditText etSearch;
    private LinearLayout llShowSearch, llSearchCategory;
    private View root;
    private TextView tvSearchInfo, tvSearchCategoryInfo, tvLabelGroup;
    private AdapterListSectionedLaporanTeamResponse mAdapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    private View layoutLeader;
    private ArrayAdapter<String> spinnerArrayProjectAdapter, spinnerArrayGroupAdapter;
    /**
     * Map spinner positions to the loaded Project or Group, so the selection listeners can turn a
     * position back into an id; keys are rewritten from 0 on each load.
     */
    HashMap<Integer, Project> projectHashMap = new HashMap<>();
    HashMap<Integer, Group> groupHashMap = new HashMap<>();
    /**
     * Display names in the same order as the map keys; the spinner adapters are built on these
     * lists.
     */
    List<String> projects = new ArrayList<>();
    List<String> groups= new ArrayList<>();
    ListReport lstReport;

    private PaginationRecyclerView recyclerView;
    /**
     * Set only from the category sheet event, and used for the hint text and to mark the current
     * choice when the sheet is reopened.
     */
    private PermissionCategory kategori;
    private Calendar calendar = Calendar.getInstance();
    /**
     * These are lengths of the date filter string, not calendar constants: 10 matches the
     * year-month-day form yyyy-MM-dd and 7 matches the year-month form yyyy-MM.
     */
    public static final int PERDATE = 10;
    public static final int PERMONTH = 7;

    public LaporanTeamResponse() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment LaporanTeamResponse.
     */
    public static LaporanTeamResponse newInstance(String param1, String param2) {
        // The values go into the arguments bundle, which the fragment framework keeps across
        // recreation, and onCreate reads them back from it.
        LaporanTeamResponse fragment = new LaporanTeamResponse();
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
        // This registration pairs with the unregister in onDestroy, so category and report-created
        // events reach this fragment from creation to destruction, not only while its view exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        root = inflater.inflate(R.layout.fragment_laporansaya, container, false);
        btnCreate = root.findViewById(R.id.btnPengajuanIjin);
        btnCreate.setBackgroundColor(getResources().getColor(R.color.colorfontsiapblue));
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
        // Pull-to-refresh drops every filter and reloads from the first page.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                LaporanTeamResponse.this.onRecyclerRefreshed();
            }
        });
        // Both hint rows start hidden and appear only after results load and showHintSearchKey
        // runs.
        llShowSearch.setVisibility(View.GONE);
        llSearchCategory.setVisibility(View.GONE);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setHasFixedSize(true);
        // The pager callback ignores the page number it reports and uses the page field, which
        // initComponent has already moved past the last loaded page.
        recyclerView.setOnPageChangeListener(num -> {
            if(AppController.getUserProfile().getSuccess().getUser().getPersonnel().getRoUser()!=null){
                getReportGrupById(page);
            }else {
                getData(page);
            }

        });
        // Keeps the soft keyboard closed when the list opens, even though the search field is on
        // screen.
        hideKeyboard();
        // Request code 666 is the same one used when opening a report's detail screen.
        btnCreate.setOnClickListener(v -> startActivityForResult(new Intent(getActivity(), CreateLaporan.class), 666));

        // The adapter starts empty. Results are appended with addItem and removed with clearItems;
        // the list is never replaced as a whole.
        List<ListTeamResponse> items = new ArrayList<>();
        mAdapter = new AdapterListSectionedLaporanTeamResponse(getContext(), items);
        recyclerView.setAdapter(mAdapter);

        ibSearchDate.setOnClickListener(v->{
            showSelectDateFilter();
        });

        // Only the keyboard's search action starts a query; other editor actions return false so
        // the system handles them. The keyword is read from the field at that moment, and the date
        // and category filters are kept.
        etSearch.setOnEditorActionListener((textView, actionId, keyEvent) -> {
            if(actionId == EditorInfo.IME_ACTION_SEARCH){
                page = 1;
                mAdapter.clearItems();
                strSearchKeyword = textView.getText().toString();
                if(AppController.getUserProfile().getSuccess().getUser().getPersonnel().getRoUser()!=null){
                    getReportGrupById(page);
                }else {
                    getData(page);
                }
                return true;
            }else {
                return false;
            }
        });
        // Category filter stays hidden
        btnCategory.setVisibility(View.GONE);
        btnCategory.setOnClickListener(v->{
            BottomSheetCategoryList bottomSheetDialogFragment;
            bottomSheetDialogFragment = new BottomSheetCategoryList();
            Bundle bundle = new Bundle();
            if(kategori!=null){
                // Passes the chosen category id so the sheet can mark it.
                bundle.putInt("position", kategori.getId());
            }
            // The sheet echoes this type back in its SearchCategory event, and onBottomSheetEvent
            // ignores events of any other type.
            bundle.putString("type", "response");
            bottomSheetDialogFragment.setArguments(bundle);
            bottomSheetDialogFragment.show(getFragmentManager(), "Category");
        });

        ibClearSearchKey.setOnClickListener(v->{
            clearHintSearchKey();
        });

        ibClearCategory.setOnClickListener(v->{
            clearSearchByCategory();
        });

        // In leader mode the list stays empty at first, because initComponentLeader only loads
        // projects; the report request follows the group selection.
        if(AppController.getUserProfile().getSuccess().getUser().getPersonnel().getRoUser()!=null){
            initComponentLeader(root);
        }else {
            getData(page);
        }
        return root;
    }

    /**
     * Resets keyword, date and category and clears the list. For a leader it reloads the project
     * list from scratch, so the group spinner and reports are rebuilt through the selection chain
     * rather than fetched directly.
     */
    private void onRecyclerRefreshed(){
        hideHintSearcKey();
        etSearch.setText("");
        strSearchDate = "";
        strSearchKeyword = "";
        hideCategorySearch();
        strSearchCategory="";
        page = 1;
        mAdapter.clearItems();
        if(AppController.getUserProfile().getSuccess().getUser().getPersonnel().getRoUser()!=null){
            initComponentLeader(root);
        }else {
            getData(page);
        }
    }
    /**
     * Offers a month filter or a day filter. Either choice stores the date string, resets paging
     * and reloads; the keyword and category filters are left as they are.
     */
    private void showSelectDateFilter(){
        AlertDialog ad = new AlertDialog.Builder(getContext())
                .setCancelable(false).setTitle("Pencarian berdasarkan tanggal")
                .setMessage("Pilih pencarian berdasarkan ?")
                .create();

        ad.setButton(Dialog.BUTTON_POSITIVE, "Per bulan", (dialogInterface, i) -> {
            RackMonthPicker rackMonthPicker = new RackMonthPicker(getContext())
                    .setPositiveButton((month, startDate, endDate, year1, monthLabel) ->{
                        // Builds year-month with no offset applied to the month; showHintSearchKey
                        // expects this form to be 7 characters long.
                        strSearchDate = year1+"-"+AppUtil.addZeroToMonth(month);
                        page = 1;
                        mAdapter.clearItems();
                        if(AppController.getUserProfile().getSuccess().getUser().getPersonnel().getRoUser()!=null){
                            getReportGrupById(page);
                        }else {
                            getData(page);
                        }
                    })
                    .setColorTheme(getResources().getColor(R.color.colorfontsiapblue))
                    .setNegativeText(getResources().getText(R.string.batal).toString())
                    .setColorTheme(R.color.colorfontsiapblue);

            // The cancel button only closes the picker and leaves the filters untouched.
            rackMonthPicker
                    .setNegativeButton(dialog -> rackMonthPicker.dismiss()).show();

        });
        ad.setButton(Dialog.BUTTON_NEUTRAL, "BATAL", (dialogInterface, i) -> {
            // do nothing
        });
        ad.setButton(Dialog.BUTTON_NEGATIVE, "Per hari", (dialogInterface, i) -> {
            DatePickerFragmentDialog datePickerDialogFragment =
                    DatePickerFragmentDialog.newInstance((datePickerDialogFragment1, year1, monthOfYear, dayOfMonth) -> {
                        // monthOfYear counts from zero, like the Calendar.MONTH value the picker
                        // opens with, so one is added before padding. The result is
                        // year-month-day, which showHintSearchKey expects to be 10 characters
                        // long.
                        strSearchDate = year1+"-"+AppUtil.addZeroToMonth((monthOfYear+1))+"-"+AppUtil.addZeroToMonth(dayOfMonth);
                        Log.e(LaporanTeamResponse.class.getSimpleName(),strSearchDate);
                        page = 1;
                        mAdapter.clearItems();
                        if(AppController.getUserProfile().getSuccess().getUser().getPersonnel().getRoUser()!=null){
                            getReportGrupById(page);
                        }else {
                            getData(page);
                        }
                    }, this.calendar.get(Calendar.YEAR), this.calendar.get(Calendar.MONTH), this.calendar.get(Calendar.DAY_OF_MONTH));
            datePickerDialogFragment.show(getFragmentManager(), "perTanggal");
        });

        ad.show();
    }

    /**
     * Forwards to the hosting activity only when it implements the listener; otherwise the call
     * does nothing.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // An activity that does not implement the listener is still accepted, and mListener stays
        // null.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment keeps no reference to the activity after detaching.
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
     * Appends one page of results to the adapter, flagging each item as not a section, then
     * advances page and refreshes the search hint. An empty success list adds nothing but still
     * increments page. The item click listener is set again on every page.
     */
    private void initComponent(DTOList<ListTeamResponse> lresponse){
        List<ListTeamResponse> items = new ArrayList<>();
        if(lresponse.getSuccess().size()>0){
            for (int i =0; i<lresponse.getSuccess().size(); i++){

                List<String> strings = new ArrayList<>();
                if(lresponse.getSuccess().get(i).getAttachments().size()>0){
                    for (int n = 0; n<lresponse.getSuccess().get(i).getAttachments().size(); n++){
                        strings.add(lresponse.getSuccess().get(i).getAttachments().get(n).getAttachmentUrl());
                    }
                }

                lresponse.getSuccess().get(i).setSection(false);
                items.add(lresponse.getSuccess().get(i));
                Log.e("laporanrespon",lresponse.getSuccess().get(i).getNamaPetugas());
            }
        }

        for (ListTeamResponse response : items) {
            mAdapter.addItem(response);
        }

        // Tapping an item passes it as the data extra to the detail screen; the class loader is
        // set so the extra can be unpacked as a ListTeamResponse.
        mAdapter.setOnItemClickListener((view, viewModel, pos) -> {
            Intent intent = new Intent(getContext(), DetailLaporanTeamResponse.class);
            intent.setExtrasClassLoader(ListTeamResponse.class.getClassLoader());
            intent.putExtra("data", viewModel);
            startActivityForResult(intent, 666);

        });
        // Incremented only here, after a successful response, so a failed request leaves page on
        // the same value for the next try.
        page++;
        showHintSearchKey();
    }

    /**
     * Builds the search summary line. With both keyword and date set, the date is always formatted
     * as month and year. With only one set, the date wording follows its length: 7 characters
     * gives month wording, 10 gives day wording, and any other length adds no date text. With
     * neither, the line is hidden.
     */
    private void showHintSearchKey(){
        String search = "";
        if(!strSearchDate.isEmpty() && !strSearchKeyword.isEmpty()){
            search="Pencarian : "+"\""+strSearchKeyword+"\" di bulan "+AppUtil.getMonthYearFromStringFormat(strSearchDate);
            llShowSearch.setVisibility(View.VISIBLE);
        }else if(strSearchDate.isEmpty() && strSearchKeyword.isEmpty()) {
            llShowSearch.setVisibility(View.GONE);
        }else {
            StringBuilder stringBuilder = new StringBuilder();
            llShowSearch.setVisibility(View.VISIBLE);
            stringBuilder.append("Pencarian : ");
            if(!strSearchKeyword.isEmpty()){
                stringBuilder.append("\""+strSearchKeyword+"\"");
            }
            if(!strSearchDate.isEmpty()){
                switch (strSearchDate.length()){
                    case PERMONTH:
                        stringBuilder.append("Di bulan ");
                        stringBuilder.append(AppUtil.getMonthYearFromStringFormat(strSearchDate));
                        break;
                    case PERDATE:
                        stringBuilder.append("Di tanggal ");
                        stringBuilder.append(AppUtil.getSimpleDatetimeFromStringFormat2(strSearchDate));
                        break;
                        default:break;
                }
        }
            search = stringBuilder.toString();

        }
        tvSearchInfo.setText(search);
        //jika ada category yang terpilih
        if(!strSearchCategory.isEmpty() && kategori!=null){
            tvSearchCategoryInfo.setText("Kategori : "+kategori.getName());
            llSearchCategory.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Drops only the category filter; keyword and date stay in the next request.
     */
    private void clearSearchByCategory(){
        hideCategorySearch();
        strSearchCategory = "";
        page = 1;
        mAdapter.clearItems();
        if(AppController.getUserProfile().getSuccess().getUser().getPersonnel().getRoUser()!=null){
            getReportGrupById(page);
        }else {
            getData(page);
        }
    }

    /**
     * Drops keyword and date together, since both feed the same hint line, but keeps the category
     * filter.
     */
    private void clearHintSearchKey(){
        hideHintSearcKey();
        etSearch.setText("");
        strSearchDate = "";
        strSearchKeyword = "";
        page = 1;
        mAdapter.clearItems();
        if(AppController.getUserProfile().getSuccess().getUser().getPersonnel().getRoUser()!=null){
            getReportGrupById(page);
        }else {
            getData(page);
        }
    }

    private void hideHintSearcKey(){
        llShowSearch.setVisibility(View.GONE);
    }

    private void hideCategorySearch(){
        llSearchCategory.setVisibility(View.GONE);
    }

    /**
     * Fetches one page of the user's own team reports with the current filters, building a fresh
     * Retrofit interface from the stored token on every call. A 200 body goes to initComponent,
     * another status shows its errors, and a missing body, which Retrofit gives for HTTP error
     * codes, shows the raw error text.
     */
    private void getData(int page){
        apiInterface =APIClient.getClientWithApi(AppController.getUserProfile().getSuccess().getToken()).create(APIInterfacesRest.class);
        apiInterface.getMyTeamResponseReport(page,strSearchKeyword, strSearchDate, strSearchCategory)
                .enqueue(new Callback<DTOList<ListTeamResponse>>() {
            @Override
            public void onResponse(Call<DTOList<ListTeamResponse>> call, Response<DTOList<ListTeamResponse>> response) {
                // Stops the pull-to-refresh spinner on any reply, whether it succeeded or not.
                if(swipeRefreshLayout.isRefreshing()){
                    swipeRefreshLayout.setRefreshing(false);
                }
                DTOList<ListTeamResponse> body = response.body();
                if (body!= null){
                    if (body.getStatusCode() == 200){
                        // get data looping
                        LaporanTeamResponse.this.initComponent(body);
                    }else {
                        try {
                            Toast.makeText(getActivity(), "Terjadi Kesalahan ,  " + body.getErrors(), Toast.LENGTH_LONG).show();

                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                    }
                }else {

                    // the error body can be read only once
                    String errorText = "";
                    // The JSON parse only checks whether the error text is JSON, and both branches
                    // show the same text. If reading the error body itself fails, the toast shows
                    // no error text.
                    try {
                        errorText = response.errorBody().string();
                        JSONObject errorBody = new JSONObject(errorText);
                        Toast.makeText(getActivity(), "Terjadi Kesalahan ,  " + errorText, Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        Toast.makeText(getActivity(), "Terjadi Kesalahan, " + errorText, Toast.LENGTH_LONG).show();
                    }

                }
            }

            @Override
            public void onFailure(Call<DTOList<ListTeamResponse>> call, Throwable t) {
                if(swipeRefreshLayout.isRefreshing()){
                    swipeRefreshLayout.setRefreshing(false);
                }
                Toast.makeText(getActivity(), "Maaf Terjadi Kesalahan, " + t.getLocalizedMessage(), Toast.LENGTH_LONG).show();
                t.printStackTrace();
                // Cancels the failed call. Nothing retries it, and page is left unchanged.
                call.cancel();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Runs on the main thread, so it can touch views directly. A PermissionCategory is built from
     * the event so the hint line can show the category name.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBottomSheetEvent(SearchCategory searchCategory){
        if(searchCategory.getType().equalsIgnoreCase("response")){
            // The id is turned into text here, so the request sends it as a string parameter.
            strSearchCategory = searchCategory.getId().toString();
            PermissionCategory kategori = new PermissionCategory();
            kategori.setCode(searchCategory.getCode());
            kategori.setDescription(searchCategory.getDescription());
            kategori.setId(searchCategory.getId());
            kategori.setName(searchCategory.getName());
            this.kategori = kategori;
            page=1;
            mAdapter.clearItems();
            if(AppController.getUserProfile().getSuccess().getUser().getPersonnel().getRoUser()!=null){
                getReportGrupById(page);
            }else {
                getData(page);
            }
        }

    }
    /**
     * requireNonNull makes this throw if the fragment has no activity when its view is created.
     */
    private void hideKeyboard(){
        View view = Objects.requireNonNull(getActivity()).getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        // Also sets the window's soft input mode so the keyboard is not opened automatically when
        // the window gains focus.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Reloads from the first page whenever a CreateReportTeamResponse event is posted, keeping the
     * current filters and, for a leader, the current group.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSend(CreateReportTeamResponse reportTeamResponse){
        page = 1;
        mAdapter.clearItems();
        if(AppController.getUserProfile().getSuccess().getUser().getPersonnel().getRoUser()!=null){
            getReportGrupById(page);
        }else {
            getData(page);
        }
    }

    /**
     * Shows the project/group selector and starts the chain: projects load, choosing a project
     * loads its groups, and choosing a group loads reports.
     */
    private void initComponentLeader(View view){

        layoutLeader = view.findViewById(R.id.layoutSelectorRO);
        spProject = view.findViewById(R.id.spProject);
        spGroup = view.findViewById(R.id.spGroup);
        tvLabelGroup = view.findViewById(R.id.labelGroup);
        layoutLeader.setVisibility(View.VISIBLE);
        this.loadProject();
    }
    /**
     * Loads the projects visible to the leader and binds them to the project spinner. This is
     * where apiInterface is first assigned in leader mode, so loadAllGroup and getReportGrupById
     * depend on it having run. A null body returns after closing the loading dialog, and a non-200
     * status leaves the spinner as it was.
     */
    private void loadProject() {
        showLoading();
        apiInterface = APIClient.getClientWithApi(AppController.getUserProfile().getSuccess().getToken()).create(APIInterfacesRest.class);
        apiInterface.getAllProjectRO().enqueue(new Callback<DTOList<Project>>() {
            @Override
            public void onResponse(Call<DTOList<Project>> call, Response<DTOList<Project>> response) {

                hideLoading();
                Log.e(CreateLaporan.class.getSimpleName(), "onRespone");
                // An HTTP error response has no parsed body and is ignored here.
                if (response.body() == null) {
                    return;
                }
                Log.e(CreateLaporan.class.getSimpleName(), String.valueOf(response.body().getStatusCode()));
                if (response.body().getStatusCode() == 200) {

                    Log.e(CreateLaporan.class.getSimpleName(), "status = 200");
                    List<Project> projectlist = response.body().getSuccess();
                    // The name list is cleared, but the map is only overwritten position by
                    // position, so keys 0 to size-1 always match the new list.
                    projects.clear();
                    for (int i = 0; i < projectlist.size(); i++) {
                        projects.add(projectlist.get(i).getName());
                        projectHashMap.put(i, projectlist.get(i));
                        Log.e(CreateLaporan.class.getSimpleName(), projectlist.get(i).getName());

                    }
                    Log.e(CreateLaporan.class.getSimpleName(), String.valueOf(projects.size()));
                    spinnerArrayProjectAdapter = new ArrayAdapter<String>(LaporanTeamResponse.this.getActivity(), R.layout.spinner_item, projects);
                    spinnerArrayProjectAdapter.setDropDownViewResource(R.layout.spinner_item);
                    spProject.setAdapter(spinnerArrayProjectAdapter);
                    spProject.setTitle(getResources().getString(R.string.pilihProject));
                    spProject.setPositiveButton(getResources().getString(R.string.tutup));
                    // Android spinners normally report their first item as selected once an
                    // adapter is set, which starts the first group load without user action.
                    spProject.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                            Log.e(CreateLaporan.class.getSimpleName(), String.valueOf(i));
                            //pilih id
                            loadAllGroup(String.valueOf(Objects.requireNonNull(projectHashMap.get(i)).getId()));
                            strProject = Objects.requireNonNull(projectHashMap.get(i)).getName();

                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {

                            // Falls back to the first project. With no projects loaded,
                            // requireNonNull throws.
                            strProject = Objects.requireNonNull(projectHashMap.get(0)).getName();
                            loadAllGroup(String.valueOf(Objects.requireNonNull(projectHashMap.get(0)).getId()));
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
     * Loads the groups of one project and rebinds the group spinner. The spinner, its label and
     * the report list are hidden while the request runs and shown again only if at least one group
     * comes back. An empty list, an exception or a network failure leaves them hidden with a
     * toast, and a non-200 status only closes the loading dialog.
     */
    private void loadAllGroup(String projectId) {
        showLoading();
        spGroup.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        tvLabelGroup.setVisibility(View.GONE);
        // Reuses the apiInterface built in loadProject instead of creating a new one.
        apiInterface.getAllGroupByProject(projectId).enqueue(new Callback<DTOList<Group>>() {
            @Override
            public void onResponse(Call<DTOList<Group>> call, Response<DTOList<Group>> response) {;hideLoading();
               // A null body throws inside this try, so an HTTP error reply ends in the generic
               // error toast.
               try {
                   if(response.body().getStatusCode()==200){
                       // As with projects, the names are cleared and the map keys rewritten from
                       // 0, so spinner position i maps to groupHashMap key i.
                       groups.clear();
                       List<Group> grouplist = response.body().getSuccess();
                       for (int i = 0; i < grouplist.size(); i++) {
                           groups.add(grouplist.get(i).getName());
                           groupHashMap.put(i, grouplist.get(i));
                       }
                       if (groups.size()>0){
                           spinnerArrayGroupAdapter = new ArrayAdapter<String>(getContext(), R.layout.spinner_item, groups);
                           spinnerArrayGroupAdapter.setDropDownViewResource(R.layout.spinner_item);
                           spGroup.setAdapter(spinnerArrayGroupAdapter);
                           spGroup.setTitle(getResources().getString(R.string.pilihGroup));
                           spGroup.setPositiveButton(getResources().getString(R.string.tutup));
                           spGroup.setVisibility(View.VISIBLE);
                           recyclerView.setVisibility(View.VISIBLE);
                           tvLabelGroup.setVisibility(View.VISIBLE);
                           // Every group selection, including the one the spinner reports after
                           // the adapter is set, starts a fresh report list for that group from
                           // page 1.
                           spGroup.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                               @Override
                               public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                   // intGroupId is what getReportGrupById sends; strGroup is only
                                   // stored.
                                   strGroup = groupHashMap.get(i).getName();
                                   intGroupId = groupHashMap.get(i).getId();
                                   page = 1;
                                   mAdapter.clearItems();
                                   getReportGrupById(page);
                               }

                               @Override
                               public void onNothingSelected(AdapterView<?> adapterView) {
                                   // Falls back to the first group, which exists because this
                                   // listener is set only when groups is not empty.
                                   strGroup = groupHashMap.get(0).getName();
                                   intGroupId = groupHashMap.get(0).getId();
                                   page = 1;
                                   mAdapter.clearItems();
                                   getReportGrupById(page);
                               }
                           });

                       }else {
                           Toast.makeText(getContext(), "Unit Kerja Induk Tidak Memiliki Unit Kerja Binaan", Toast.LENGTH_LONG).show();
                           spGroup.setVisibility(View.GONE);
                           recyclerView.setVisibility(View.GONE);
                           tvLabelGroup.setVisibility(View.GONE);
                       }

                   }
               }catch (Exception e){
                   e.printStackTrace();
                   Toast.makeText(getContext(), "Terjadi Kesalahan", Toast.LENGTH_LONG).show();
                   spGroup.setVisibility(View.GONE);
                   recyclerView.setVisibility(View.GONE);
                   tvLabelGroup.setVisibility(View.GONE);
               }

            }

            @Override
            public void onFailure(@NonNull Call<DTOList<Group>> call, @NonNull Throwable t) {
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
     * Fetches one page of reports for the group in intGroupId with the current filters, showing a
     * loading dialog for every page. On a network failure it clears the whole list rather than
     * keeping earlier pages; reply handling otherwise matches getData.
     */
    private void getReportGrupById(int page){
        showLoading();
        // Needs apiInterface to be set already, which loadProject does in leader mode.
        apiInterface.getTeamResponseReport(page,strSearchKeyword, strSearchDate, strSearchCategory, intGroupId)
                .enqueue(new Callback<DTOList<ListTeamResponse>>() {
            @Override
            public void onResponse(Call<DTOList<ListTeamResponse>> call, Response<DTOList<ListTeamResponse>> response) {
                hideLoading();
                if(swipeRefreshLayout.isRefreshing()){
                    swipeRefreshLayout.setRefreshing(false);
                }

                DTOList<ListTeamResponse> body = response.body();
                if (body != null)

                {
                    if (body.getStatusCode() == 200)
                    {
                        LaporanTeamResponse.this.initComponent(body);

                    }
                    else
                    {
                        try {
                            Toast.makeText(getActivity(), "Terjadi Kesalahan ,  " + body.getErrors(), Toast.LENGTH_LONG).show();

                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                    }
                }
                else
                {

                    // the error body can be read only once
                    String errorText = "";
                    try {
                        errorText = response.errorBody().string();
                        JSONObject errorBody = new JSONObject(errorText);
                        Toast.makeText(getActivity(), "Terjadi Kesalahan ,  " + errorText, Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        Toast.makeText(getActivity(), "Terjadi Kesalahan, " + errorText, Toast.LENGTH_LONG).show();
                    }

                }
            }

            @Override
            public void onFailure(Call<DTOList<ListTeamResponse>> call, Throwable t) {
                hideLoading();
                mAdapter.clearItems();
                if(swipeRefreshLayout.isRefreshing()){
                    swipeRefreshLayout.setRefreshing(false);
                }
                Toast.makeText(getActivity(), "Maaf koneksi bermasalah", Toast.LENGTH_LONG).show();
                call.cancel();
            }
        });
    }
    /**
     * Each call builds a new dialog and overwrites progressDialog, so hideLoading closes only the
     * one built last.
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
        // Does nothing if no dialog was built or it is already closed.
        if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
    }
}
