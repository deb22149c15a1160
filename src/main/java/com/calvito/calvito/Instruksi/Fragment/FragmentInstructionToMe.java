/*
 * Shows a paged list of instructions sent to the current user, grouped under date headers, with
 * optional filters for text, date and category. Ten items are fetched per page. The search box,
 * the date pickers, the category bottom sheet (which answers over EventBus), the clear buttons,
 * pull-to-refresh and the bus refresh events all reset page to 1, clear the adapter and call
 * getData. Each successful response goes to initComponent, which converts the items, inserts date
 * headers, appends them and advances page. page, the filter strings and lastSectionDate are shared
 * by all of these paths. The EventBus registration made in onViewCreated is undone in onDestroy,
 * which also cancels pending calls on the shared OkHttpClient.
 */
package com.calvito.calvito.Instruksi.Fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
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
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.kal.rackmonthpicker.RackMonthPicker;
import com.labters.lottiealertdialoglibrary.DialogTypes;
import com.labters.lottiealertdialoglibrary.LottieAlertDialog;
import com.shagi.materialdatepicker.date.DatePickerFragmentDialog;
import com.calvito.calvito.ApiService.APIClient;
import com.calvito.calvito.ApiService.APIInterfacesRest;
import com.calvito.calvito.ApiService.AppUtil;
import com.calvito.calvito.Application.AppController;
import com.calvito.calvito.Instruksi.Activity.CreateInstruksi;
import com.calvito.calvito.Instruksi.Activity.DetailInstruksi;
import com.calvito.calvito.Instruksi.Activity.InstructionToMeActivity;
import com.calvito.calvito.Instruksi.Adapter.AdapterListSectionedInstruction;
import com.calvito.calvito.Instruksi.ModelDummy.InstruksiModelDummy;
import com.calvito.calvito.Instruksi.ModelDummy.SearchCategoryInstruksi;
import com.calvito.calvito.ModelService.Instruksi.CreateInstruction.Success;
import com.calvito.calvito.ModelService.Instruksi.Feedback.InstructionPersonnelSuccess;
import com.calvito.calvito.ModelService.Instruksi.ListInstruksi.Attachment;
import com.calvito.calvito.ModelService.Instruksi.ListInstruksi.InstruksiToMe;
import com.calvito.calvito.ModelService.Report.TeamResponse.DTO;
import com.calvito.calvito.R;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Calendar;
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

public class FragmentInstructionToMe extends Fragment {

    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Filters sent with every list request, where an empty string means no filter. strDate is
     * either year-month from the month picker or year-month-day from the day picker, and
     * showHintSearchKey tells them apart by length (7 or 10). strCategory holds the category
     * number as text, and strCategoryName holds only its label for the hint.
     */
    String strSearch = "", strDate = "", strCategory = "", strCategoryName = "";

    /**
     * Next page to request, starting at 1. initComponent increments it after each successful load,
     * so the pagination listener passes it unchanged.
     */
    int page = 1;

    /**
     * Captured when the fragment is created, so the day picker opens on that day.
     */
    Calendar calendar = Calendar.getInstance();

    private PaginationRecyclerView recyclerView;

    LottieAlertDialog progressDialog;
    APIInterfacesRest apiInterface;
    InstruksiToMe lstReport;
    @Nullable
    OkHttpClient cancelAbleClient = new OkHttpClient();

    SwipeRefreshLayout swipeRefreshLayout;

    private AdapterListSectionedInstruction mAdapter;


    private TextView tvSearchInfo, tvSearchCategoryInfo;

    private EditText etSearch;

    private LinearLayout llShowSearch, llSearchCategory;

    private ImageButton ibClearCategory, ibClearSearchKey;

    private Button btnCategory, btnCreate;

    String now;

    /**
     * Date of the last item appended, so a following page does not repeat a header when its first
     * item has the same date.
     */
    String lastSectionDate = "";


    private ImageButton ibSearchDate;

    private SearchCategoryInstruksi searchCategory;
    private SearchCategoryInstruksi kategori;


    public FragmentInstructionToMe() {
    }

    /**
     * Creates the fragment with both strings stored in its arguments under ARG_PARAM1 and
     * ARG_PARAM2.
     */
    public static FragmentInstructionToMe newInstance(String param1, String param2) {
        FragmentInstructionToMe fragment = new FragmentInstructionToMe();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * With a null parent, the layout attributes of the inflated root are not resolved against
     * container.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.activity_menu_instruksi, null);
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Registration here is paired with unregister in onDestroy. If the view is created again
        // without the fragment being destroyed, the existing registration is kept.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // initToolbar reads getView(), which is only available once onCreateView has returned, so
        // it must run from here or later.
        initToolbar();
        hideKeyboard();
        initUI(view);
        // The create button is shown only to users whose position level is 1 or who have a
        // non-null RO user. Everyone else gets it hidden. The chain expects a loaded user profile.
        if (AppController.getUserProfile().getSuccess().getUser().getPersonnel().getPosition().getLevelId() != 1 && AppController.getUserProfile().getSuccess().getUser().getPersonnel().getRoUser() == null){
            btnCreate.setVisibility(View.GONE);
        }else {
            btnCreate.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Binds the views, starts with both hint bars hidden, wires every filter control to the
     * reset-then-load pattern, and finally loads page 1.
     */
    private void initUI(View view) {
        btnCategory = view.findViewById(R.id.btnFilterCategory);
        ibSearchDate = view.findViewById(R.id.ibSearchDate);
        recyclerView = view.findViewById(R.id.recyclerView);
        tvSearchInfo = view.findViewById(R.id.tvSearchKey);
        tvSearchCategoryInfo = view.findViewById(R.id.tvSearchCategory);
        etSearch = view.findViewById(R.id.etSearch);
        llShowSearch = view.findViewById(R.id.llHintSearch);
        llSearchCategory = view.findViewById(R.id.llHintSearchCategory);
        ibClearSearchKey = view.findViewById(R.id.ibClearSearchKey);
        ibClearCategory = view.findViewById(R.id.ibClearSearchCategory);

        llShowSearch.setVisibility(View.GONE);
        llSearchCategory.setVisibility(View.GONE);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setHasFixedSize(true);

        // pageIndex from the library is ignored, and the fragment's own counter decides which page
        // is fetched.
        recyclerView.setOnPageChangeListener(pageIndex -> {
            // load the next page when the end of the list is reached;
            // page already points to the next page after each load
            getData(page);
        });

        swipeRefreshLayout = view.findViewById(R.id.swipeRefresh);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh keeps the current filters and only restarts paging from the first
                // page.
                page = 1;
                mAdapter.clearItems();

                getData(page);
            }
        });

        // The adapter starts empty, and rows are added only through addItem in initComponent.
        final List<InstruksiModelDummy> instruksiModelDummyList = new ArrayList<>();
        //Instance adapter
        mAdapter = new AdapterListSectionedInstruction(getContext(), instruksiModelDummyList);

        //SetAdapter
        recyclerView.setAdapter(mAdapter);

        btnCreate = view.findViewById(R.id.btnCreate);

        // Uses the request code defined by FragmentInstructionByMe.
        btnCreate.setOnClickListener(v -> startActivityForResult(new Intent(getContext(), CreateInstruksi.class), FragmentInstructionByMe.INSTRUKSI_CREATE_REQUEST));

        ibSearchDate.setOnClickListener(v -> showSelectDateFilter());

        // Only the keyboard's search action triggers a reload, and returning true consumes it. The
        // date and category filters are kept, and only strSearch is replaced.
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH){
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
            if (kategori != null) {
                // Category numbers start at 1 while sheet positions start at 0, so category 3
                // preselects position 2.
                bundle.putInt("position", kategori.getCategory() - 1);
            }
            // Same string that onBottomSheetEvent compares against the event source.
            bundle.putString("from", "instructionToMe");
            bottomSheetCategoryList.setArguments(bundle);
            bottomSheetCategoryList.show(getFragmentManager(), "Category");
        });

        ibClearSearchKey.setOnClickListener(v -> {
            clearHintSearchKey();
        });

        ibClearCategory.setOnClickListener(v -> clearSearchByCategory());

        getData(page);
    }

    /**
     * Rebuilds the filter hint after each load. With both text and date set, the date is formatted
     * as month and year. With neither set, the bar is hidden. With only one set, the text is
     * quoted, or the date is labelled by month or day depending on its length.
     */
    private void showHintSearchKey(){
        String fullText = "";
        if (!strSearch.isEmpty() && !strDate.isEmpty()){
            fullText = "Pencarian : \"" + strSearch + "\"" +  " di bulan " + AppUtil.getMonthYearFromStringFormat(strDate);
            llShowSearch.setVisibility(View.VISIBLE);
        }else if (strDate.isEmpty() && strSearch.isEmpty()){
            llShowSearch.setVisibility(View.GONE);
        }else { //strSearch.isEmpty() || strDate.isEmpty()
            llShowSearch.setVisibility(View.VISIBLE);
            StringBuilder stringBuilderPencarian = new StringBuilder();
            stringBuilderPencarian.append("Pencarian : ");
            if (!strSearch.isEmpty()){
                stringBuilderPencarian.append("\"" + strSearch + "\"");
            }
            if (!strDate.isEmpty()){
                // Dates whose length is neither 7 nor 10 add nothing after "Pencarian : ".
                switch (strDate.length()){
                    case 7:
                        stringBuilderPencarian.append("Di bulan ");
                        stringBuilderPencarian.append(AppUtil.getMonthYearFromStringFormat(strDate));
                        break;
                    case 10:
                        stringBuilderPencarian.append("Di tanggal ");
                        stringBuilderPencarian.append(AppUtil.getSimpleDatetimeFromStringFormat2(strDate));
                        break;
                }
            }
            fullText = stringBuilderPencarian.toString();
        }

        tvSearchInfo.setText(fullText);

        // The category bar is only ever shown here and only hidden by clearSearchByCategory, so an
        // empty name leaves its visibility as it was.
        if (!strCategoryName.isEmpty()){
            tvSearchCategoryInfo.setText("Kategori : " + strCategoryName);
            llSearchCategory.setVisibility(View.VISIBLE);
        }
    }

    private void hideHintSearcKey(){
        llShowSearch.setVisibility(View.GONE);
    }

    /**
     * Clears the text and date filters but keeps the category, then reloads from page 1.
     */
    private void clearHintSearchKey(){
        hideHintSearcKey();
        etSearch.setText("");
        strDate = "";
        strSearch = "";
        page = 1;
        mAdapter.clearItems();
        getData(page);
    }

    /**
     * Counterpart of clearHintSearchKey: drops only the category, keeps text and date, and reloads
     * from page 1.
     */
    private void clearSearchByCategory(){
        hideCategorySearch();
        strCategoryName = "";
        strCategory = "";
        page = 1;
        mAdapter.clearItems();
        getData(page);
    }

    private void hideCategorySearch(){
        llSearchCategory.setVisibility(View.GONE);
    }

    /**
     * requireNonNull throws if the fragment is not attached to an activity. Besides closing any
     * open keyboard, the window is set so the keyboard starts hidden.
     */
    private void hideKeyboard() {
        View view = Objects.requireNonNull(getActivity()).getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }
    private void initToolbar() {
        Toolbar toolbar = getView().findViewById(R.id.toolbar);
        toolbar.setVisibility(View.GONE);
    }


    /**
     * The parameter shadows the field of the same name, and both hold the same value at every call
     * site. A new non-cancelable loading dialog is built for each request and replaces the
     * previous reference.
     */
    private void getData(int page){
        progressDialog = new LottieAlertDialog.Builder(getContext(), DialogTypes.TYPE_LOADING)
                .setTitle("Loading")
                .setDescription("Please Wait")
                .build();
        progressDialog.setCancelable(false);
        progressDialog.show();


        // Stored in a field because readInstruction reuses it. The first call from initUI sets it
        // before any item can be clicked.
        apiInterface = APIClient.getCancellAbleClientWithApi(AppController.getUserProfile().getSuccess().getToken(),cancelAbleClient).create(APIInterfacesRest.class);
        Call<InstruksiToMe> call = apiInterface.getInstruksiToMe(10, page, strSearch, strDate, strCategory);
        call.enqueue(new Callback<InstruksiToMe>() {
            @Override
            public void onResponse(Call<InstruksiToMe> call, Response<InstruksiToMe> response) {

                // Both the pull-to-refresh spinner and the loading dialog are stopped before the
                // body is examined, so they end on every outcome.
                if (swipeRefreshLayout.isRefreshing()){
                    swipeRefreshLayout.setRefreshing(false);
                }
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
                lstReport = response.body();

                if (lstReport!= null) {
                    // Only status_code 200 reaches initComponent. Any other code leaves the list
                    // and page unchanged, so the next scroll asks for the same page again.
                    if (lstReport.getStatus_code() == 200) {

                        initComponent(lstReport.getSuccess().getInstructions());

                    }
                } else {
                    // A null body means a non-success HTTP response, and its error body text is
                    // shown in a toast.
                    Log.e(InstructionToMeActivity.class.getSimpleName(), "null");
                    try {
                        JSONObject jsonObject = new JSONObject(response.errorBody().string());

                        Toast.makeText(getActivity(), "Login Failed ,  " + response.errorBody().string(),
                                Toast.LENGTH_LONG).show();

                    } catch (Exception e) {
                        try {
                            Toast.makeText(getActivity(), "Login Failed, " + response.errorBody().string(),
                                    Toast.LENGTH_LONG).show();
                        } catch (IOException eX) {
                            eX.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<InstruksiToMe> call, Throwable t) {
                // Calls cancelled by onDestroy return here before touching the dialog or showing a
                // toast.
                if (call.isCanceled()) {
                    return;
                }
                // page is not advanced on failure, so scrolling or refreshing retries the same
                // page.
                progressDialog.dismiss();

                Toast.makeText(getActivity(),  "Maaf koneksi bermasalah", Toast.LENGTH_LONG).show();

                call.cancel();

            }
        });
    }

    /**
     * Converts one page of response items into adapter rows, inserts header rows where the date
     * changes, appends them, then advances page and updates the filter hints.
     */
    private void initComponent(List<InstruksiToMe.SuccessBean.InstructionsBean> lstReport){
        // lastDate starts empty on the first page, so the first item always gets a header unless
        // its date string is itself empty. Later pages continue from the previous page's last date.
        String lastDate = page == 1 ? "" : lastSectionDate;
        List<InstruksiModelDummy> instruksiModelDummyList = new ArrayList<>();
        if (lstReport.size() > 0){
            Log.e(InstruksiToMe.class.getSimpleName(), "lstReport size = " + lstReport.size());
            for (int i = 0 ; i < lstReport.size();i++){
                // Attachment URLs are collected in the order the response lists them, and each
                // element is cast to Attachment.
                List<String> urI = new ArrayList<>();
                if (lstReport.get(i).getInstruction().getAttachments().size() > 0){
                    Log.e(InstruksiToMe.class.getSimpleName(), "getAttachment = " + lstReport.get(i).getInstruction().getAttachments().size());
                    for (int u = 0 ; u < lstReport.get(i).getInstruction().getAttachments().size(); u++){
                        urI.add(((Attachment) lstReport.get(i).getInstruction().getAttachments().get(u)).getAttachmentUrl());
                    }
                }
                String name = "";
                String photo = "";
                // Without a personnel record, the sender is shown by username and has an empty
                // photo.
                if(lstReport.get(i).getInstruction().getCreatedBy().getPersonnel() == null){
                    name = lstReport.get(i).getInstruction().getCreatedBy().getUsername();
                }else{
                    name = lstReport.get(i).getInstruction().getCreatedBy().getPersonnel().getCompleteName();
                    photo = lstReport.get(i).getInstruction().getCreatedBy().getPersonnel().getPhotoUrl();
                }


                // A non-empty start or end string becomes the flag 1, otherwise 0.
                boolean isStarted = !lstReport.get(i).getStart().isEmpty();
                boolean isEnded = !lstReport.get(i).getEnd().isEmpty();
                int started = 0;
                int ended = 0;
                if (isEnded)
                    ended = 1;
                if (isStarted)
                    started = 1;

                Log.e("started", "lstREport = " + lstReport.get(i).getInstruction().getMessage());
                Log.e("started", "started = " + lstReport.get(i).getStart());
                Log.e("started", "started = " + started);

                // Date, month, year and hour are all cut from createdAt by AppUtil. The false
                // marks a normal row rather than a header.
                InstruksiModelDummy instruksiModelDummy = new InstruksiModelDummy(lstReport.get(i).getId(),
                        name, photo,urI,
                        lstReport.get(i).getInstruction().getCategory().getName(),
                        lstReport.get(i).getInstruction().getSubject(),
                        lstReport.get(i).getInstruction().getMessage(),
                        AppUtil.getDateFromStringFormat2(lstReport.get(i).getInstruction().getCreatedAt()),
                        AppUtil.getMonthFromStringFormat2(lstReport.get(i).getInstruction().getCreatedAt()),
                        AppUtil.getYearFromStringFormat2(lstReport.get(i).getInstruction().getCreatedAt()),
                        AppUtil.getHourFromStringFormat(lstReport.get(i).getInstruction().getCreatedAt()),
                        lstReport.get(i).getRead(),
                        lstReport.get(i).getInstruction().getNeedFeedback(),
                        false, lstReport.get(i).getFeedbacks(), started, ended);

                instruksiModelDummyList.add(instruksiModelDummy);
            }
        }

        //menentukan item mana yang harus diberi subtitle
        for (int i = 0; i < instruksiModelDummyList.size(); i++){
            // Inserting a header at i shifts the real item to i+1, so lastDate is taken from
            // there. The next pass then sees the same date and takes the else branch. For example,
            // page 1 dates A, A, B become header A, A, A, header B, B. A header copies the item's
            // id, sender, date parts and flags, but has null attachments, empty category, subject
            // and message, and true as its header flag.
            if(!lastDate.equalsIgnoreCase(instruksiModelDummyList.get(i).getTanggal())){
                instruksiModelDummyList.add(i, new InstruksiModelDummy(instruksiModelDummyList.get(i).id, instruksiModelDummyList.get(i).getPengirim(),instruksiModelDummyList.get(i).getPhotoUrl(),
                        null, "", "", "",
                        instruksiModelDummyList.get(i).tanggal, instruksiModelDummyList.get(i).bulan, instruksiModelDummyList.get(i).tahun, instruksiModelDummyList.get(i).jam,
                        instruksiModelDummyList.get(i).read, instruksiModelDummyList.get(i).getNeedFeedback(), true, instruksiModelDummyList.get(i).getInstructionFeedBackList(), instruksiModelDummyList.get(i).started, instruksiModelDummyList.get(i).ended));
                lastDate = instruksiModelDummyList.get(i+1).tanggal;
            }else{
                lastDate = instruksiModelDummyList.get(i).tanggal;
            }
        }
        // Carried into the next page so its header check continues from this page's last date.
        lastSectionDate = lastDate;
        for (InstruksiModelDummy i : instruksiModelDummyList)
            mAdapter.addItem(i);

        // Set again on every page with the same behaviour. Unread rows (read == 0) are reported as
        // read before opening.
        mAdapter.setOnItemClickListener((view, obj, position) -> {
            if (obj.read == 0) {
                readInstruction(obj);
            } else {
                openDetailInstruksi(obj);
            }
        });

        // Advanced only here, after a successful response has been appended.
        page++;

        // Runs after every load, including when the page was empty.
        showHintSearchKey();
    }

    /**
     * The row goes in the "data" extra with feedback set to 1. The extras class loader is set so
     * the receiving side can rebuild InstruksiModelDummy.
     */
    private void openDetailInstruksi(InstruksiModelDummy obj) {
        Intent intent = new Intent(getContext(), DetailInstruksi.class);
        intent.setExtrasClassLoader(InstruksiModelDummy.class.getClassLoader());
        intent.putExtra("data", obj);
        intent.putExtra("feedback", 1);
        startActivity(intent);
    }

    /**
     * Does not wait for the server. The detail screen opens at once whatever the outcome, and the
     * local read value stays 0 until the list is reloaded.
     */
    private void readInstruction(InstruksiModelDummy obj) {
        Log.e(FragmentInstructionToMe.class.getSimpleName(), String.valueOf(obj.getId()));
        apiInterface.readInstruction(obj.getId()).enqueue(new Callback<DTO<InstructionPersonnelSuccess>>() {
            @Override
            public void onResponse(Call<DTO<InstructionPersonnelSuccess>> call, Response<DTO<InstructionPersonnelSuccess>> response) {
                if (response.body() != null && response.body().getStatusCode() == HttpURLConnection.HTTP_OK){
                    Log.e("InstructionToMe", String.valueOf(response.body().getStatusCode()));
                }
            }

            @Override
            public void onFailure(Call<DTO<InstructionPersonnelSuccess>> call, Throwable throwable) {
                throwable.printStackTrace();
            }
        });
        openDetailInstruksi(obj);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    private void showSelectDateFilter(){
        AlertDialog mMode = new AlertDialog.Builder(getContext())
                .setCancelable(false)
                .setTitle("Pencarian berdasarkan tanggal")
                .setMessage("Pilih pencarian berdasarkan ?")
                .create();
        // The month picker sets strDate to the year, a dash, and the month as formatted by
        // AppUtil.addZeroToMonth. Text and category filters are kept when paging restarts.
        mMode.setButton(AlertDialog.BUTTON_POSITIVE, "Per bulan", (dialog, which) -> {
            RackMonthPicker mDate = new RackMonthPicker(getContext())
                    .setPositiveButton((month, startDate, endDate, year, monthLabel) -> {
                        strDate = year + "-" + (AppUtil.addZeroToMonth(month));
                        page = 1;
                        mAdapter.clearItems();
                        getData(page);
                    })
                    .setColorTheme(getResources().getColor(R.color.colorfontsiapblue))
                    .setNegativeText(getResources().getText(R.string.batal).toString());
            mDate.setNegativeButton(em -> mDate.dismiss()).show();
        });
        // The neutral button only closes the dialog and leaves the filters unchanged.
        mMode.setButton(AlertDialog.BUTTON_NEUTRAL, "BATAL", (dialog, which) -> {
        });
        // The picker uses zero-based months, like Calendar.MONTH passed below, hence the +1:
        // monthOfYear 0 becomes 1 before padding.
        mMode.setButton(AlertDialog.BUTTON_NEGATIVE, "Per hari", (dialog, which) -> DatePickerFragmentDialog.newInstance((view, year, monthOfYear, dayOfMonth) -> {
            strDate = String.valueOf(year) + "-" + (AppUtil.addZeroToMonth((monthOfYear + 1))) + "-" + (AppUtil.addZeroToMonth(dayOfMonth));
            page = 1;
            mAdapter.clearItems();
            getData(page);
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH))
                .show(getFragmentManager(),
                        "perTanggal"));
        mMode.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBottomSheetEvent(SearchCategoryInstruksi obj){
        // Events from other sources are ignored. A new category replaces the previous one and
        // keeps the text and date filters.
        if (obj.getSource().equalsIgnoreCase("instructionToMe")){
            strCategoryName = obj.getName();
            strCategory = String.valueOf(obj.getCategory());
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
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the guarded register in onViewCreated.
        EventBus.getDefault().unregister(this);
        // Pending list calls then reach onFailure with isCanceled true and return early.
        if (cancelAbleClient != null) {
            cancelAbleClient.dispatcher().cancelAll();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshEvent(Boolean ref) {
        Log.e("toMe", "refreshEvent");
        page = 1;
        mAdapter.clearItems();
        getData(page);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInstructionCreated(Success success){
        page = 1;
        mAdapter.clearItems();
        getData(page);
    }


}
