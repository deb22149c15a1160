/*
 * Shows a paged list of instructions sent by the signed-in user, which can be narrowed by text, by
 * month or day, and by category. Every filter change, pull-to-refresh and EventBus event takes the
 * same path: reset page to 1, clear the adapter, then call getData, whose Retrofit callback hands
 * the result to initComponent. initComponent turns each instruction into an adapter row, inserts a
 * header row where the date changes, appends the rows, advances page and refreshes the search
 * hints. The filter strings, page and adapter are shared fields that getData reads on every
 * request, so they must be set before it is called.
 */
package com.calvito.calvito.Instruksi.Fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.kal.rackmonthpicker.RackMonthPicker;
import com.shagi.materialdatepicker.date.DatePickerFragmentDialog;
import com.calvito.calvito.ApiService.APIClient;
import com.calvito.calvito.ApiService.APIInterfacesRest;
import com.calvito.calvito.ApiService.AppUtil;
import com.calvito.calvito.Application.AppController;
import com.calvito.calvito.Instruksi.Activity.CreateInstruksi;
import com.calvito.calvito.Instruksi.Adapter.AdapterListSectionedInstruction;
import com.calvito.calvito.Instruksi.ListInstructionPersonnel.ListInstructionActivity;
import com.calvito.calvito.Instruksi.ModelDummy.InstruksiModelDummy;
import com.calvito.calvito.Instruksi.ModelDummy.SearchCategoryInstruksi;
import com.calvito.calvito.ModelService.Instruksi.CreateInstruction.Success;
import com.calvito.calvito.ModelService.Instruksi.ListInstruksi.Instruction;
import com.calvito.calvito.ModelService.Instruksi.ListInstruksi.Instruksi;
import com.calvito.calvito.R;

import java.io.IOException;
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

import timber.log.Timber;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link FragmentInstructionByMe#newInstance} factory method to
 * create an instance of this fragment.
 */
public class FragmentInstructionByMe extends Fragment {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";


    /**
     * Request code for starting CreateInstruksi; the list is reloaded in onInstructionCreated when
     * a Success event is posted on the EventBus.
     */
    public static int INSTRUKSI_CREATE_REQUEST = 50;
    public static int INSTRUKSI_CREATE_OK = 51;
    public static int INSTRUKSI_CREATE_FAILED = 52;

    public static FragmentInstructionByMe newInstance(String param1, String param2) {
        FragmentInstructionByMe fragment = new FragmentInstructionByMe();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.activity_menu_instruksi, null);
    }

    private Button btnCategory, btnCreate;
    private ImageButton ibSearchDate, ibClearSearchKey, ibClearCategory;
    private EditText etSearch;
    private TextView tvSearchInfo, tvSearchCategoryInfo;
    private LinearLayout llShowSearch, llSearchCategory;
    /**
     * An empty string means no filter, and getData sends it as is. strDate is year-month from the
     * month picker or year-month-day from the day picker, and showHintSearchKey tells them apart
     * by length 7 or 10. strCategory holds the category value as text, and strCategoryName holds
     * the label used in the hint.
     */
    private String strSearch = "", strDate = "", strCategory = "", strCategoryName = "";
    /**
     * Next 1-based page to request. It advances only in initComponent after a "200" response, so a
     * failed load leaves it unchanged and the next page request repeats the same page.
     */
    private int page = 1;

    /**
     * Captured when the fragment is constructed; its year, month and day seed the day picker's
     * initial selection.
     */
    Calendar calendar = Calendar.getInstance();

    ProgressDialog progressDialog;

    private PaginationRecyclerView recyclerView;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // initToolbar calls getView, which is only non-null once onCreateView has returned; initUI
        // must run last because it ends by loading page 1.
        super.onViewCreated(view, savedInstanceState);
        initToolbar();
        hideKeyboard();
        initUI(view);
    }

    /**
     * Holds both instruction rows and date header rows; resets call clearItems, and each loaded
     * page goes through addItem.
     */
    private AdapterListSectionedInstruction mAdapter;


    private void initUI(View view) {
        btnCategory = (Button) view.findViewById(R.id.btnFilterCategory);
        ibSearchDate = view.findViewById(R.id.ibSearchDate);
        recyclerView = (PaginationRecyclerView) view.findViewById(R.id.recyclerView);
        tvSearchInfo = (TextView) view.findViewById(R.id.tvSearchKey);
        tvSearchCategoryInfo = (TextView) view.findViewById(R.id.tvSearchCategory);
        etSearch = view.findViewById(R.id.etSearch);
        llShowSearch = view.findViewById(R.id.llHintSearch);
        llSearchCategory = view.findViewById(R.id.llHintSearchCategory);
        ibClearSearchKey = view.findViewById(R.id.ibClearSearchKey);
        ibClearCategory = view.findViewById(R.id.ibClearSearchCategory);

        llShowSearch.setVisibility(View.GONE);
        llSearchCategory.setVisibility(View.GONE);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setHasFixedSize(true);
        // Loads the following page when the list reports a page change; page already points to
        // the next page after each load.
        recyclerView.setOnPageChangeListener(i ->{
            getData(page);
        });

        // loading
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefresh);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Restarts from page 1 and clears the adapter first, otherwise reloaded rows would
                // be appended after the old ones; the spinner is stopped in onResponse.
                page = 1;
                mAdapter.clearItems();
                getData(page);
            }
        });

        // Starts empty; rows arrive only through initComponent.
        ArrayList<InstruksiModelDummy> lst = new ArrayList<InstruksiModelDummy>();
        mAdapter = new AdapterListSectionedInstruction(getContext(), lst);
        recyclerView.setAdapter(mAdapter);

        btnCreate = (Button) view.findViewById(R.id.btnCreate);
        btnCreate.setOnClickListener(v->{
            startActivityForResult(new Intent(getContext(), CreateInstruksi.class),INSTRUKSI_CREATE_REQUEST);
        });

        ibSearchDate.setOnClickListener(v->{
            showSelectDateFilter();
        });

        etSearch.setOnEditorActionListener((textView, i, keyEvent) -> {
            // Only the keyboard's search action runs a query, and the text is read at that moment,
            // so typing alone never changes strSearch. Returning true consumes the action; any
            // other action returns false and gets default handling.
            if(i == EditorInfo.IME_ACTION_SEARCH){
                page = 1;
                mAdapter.clearItems();
                strSearch = textView.getText().toString();
                getData(page);

                return true;
            }
            return false;
        });

        btnCategory.setOnClickListener((View v) -> {
            BottomSheetCategoryList bt2 = new BottomSheetCategoryList();
            Bundle args = new Bundle();
            // The sheet position is zero-based, so category 3 preselects position 2; when kategori
            // is null no position is passed.
            if(kategori != null)
                args.putInt("position", (int) (kategori.getCategory()-1));
            // onBottomSheetEvent accepts only events whose source is this same tag.
            args.putString("from", "instructionByMe");
            bt2.setArguments(args);

            bt2.show(getFragmentManager(), "Category");
        });

        ibClearSearchKey.setOnClickListener(v->{
            clearHintSearchKey();
        });

        ibClearCategory.setOnClickListener(v ->{
            clearSearchByCategory();
        });
        getData(page);
    }

    private void showHintSearchKey() {
        String msg = "";
        // With both text and date set, the date is always formatted as month and year, even for a
        // 10-character day date.
        if(!strSearch.isEmpty() && !strDate.isEmpty()) {
            msg = "Pencarian : \"" + strSearch + "\" di bulan " + AppUtil.getMonthYearFromStringFormat(strDate);
            llShowSearch.setVisibility(View.VISIBLE);
        }else if (!strDate.isEmpty() || !strSearch.isEmpty()) {
            llShowSearch.setVisibility(View.VISIBLE);
            StringBuilder sb = new StringBuilder();
            sb.append("Pencarian : ");

            if (!strSearch.isEmpty()) {
                sb.append("\"" + strSearch + "\"");
            }
            if (!strDate.isEmpty()) {
                // Length 7 is a month filter and length 10 is a day filter; any other length
                // appends nothing after the prefix.
                switch (strDate.length()) {
                    case 7:
                        sb.append("Di bulan " + AppUtil.getMonthYearFromStringFormat(strDate));
                        break;
                    case 10:
                        sb.append("Di tanggal " + AppUtil.getSimpleDatetimeFromStringFormat2(strDate));
                        break;
                }

            }
            msg = sb.toString();
        }else{
            // With neither text nor date, the hint row is hidden and msg stays empty.
            llShowSearch.setVisibility(View.GONE);
        }
        tvSearchInfo.setText(msg);
        // The category hint is only ever shown here; hiding it is left to hideCategorySearch.
        if(!strCategoryName.isEmpty()){
            tvSearchCategoryInfo.setText("Kategori : " + strCategoryName);
            llSearchCategory.setVisibility(View.VISIBLE);
        }
    }

    private void showSelectDateFilter() {
        // Not cancelable, so only one of the three buttons closes it, and each AlertDialog button
        // dismisses it before its handler runs. The positive button opens a month picker, the
        // negative button opens a day picker, and the neutral button changes nothing.
        AlertDialog dialog = new AlertDialog.Builder(getContext())
                .setCancelable(false)
                .setTitle("Pencarian berdasarkan tanggal")
                .setMessage("Pilih pencarian berdasarkan ?")
                .create();
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "Per bulan", (dialog1, which) -> {
            RackMonthPicker rackMonthPicker = new RackMonthPicker(getContext())
                    .setPositiveButton((month, startDate, endDate, year, monthLabel) -> {
                        // Replaces any earlier day filter with a month filter and reloads from
                        // page 1; the text and category filters are kept.
                        strDate = year + "-" + AppUtil.addZeroToMonth(month);
                        page = 1;
                        mAdapter.clearItems();
                        getData(page);
                    })
                    .setColorTheme(getResources().getColor(R.color.colorfontsiapblue))
                    .setNegativeText(getResources().getText(R.string.batal).toString());
            rackMonthPicker
                    .setNegativeButton(v -> rackMonthPicker.dismiss())
                    .show();
        });
        // The empty handler still closes the dialog, leaving the filters untouched.
        dialog.setButton(DialogInterface.BUTTON_NEUTRAL, "BATAL", (dialog12, which) -> {

        });
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Per hari", (dialog13, which) -> {
            DatePickerFragmentDialog.newInstance((view, year, monthOfYear, dayOfMonth) -> {
                // The +1 turns the picker's zero-based month into a calendar month, matching
                // Calendar.MONTH passed below as the initial value: picking 5 March gives
                // monthOfYear 2 and month 3.
                strDate = year + "-" + AppUtil.addZeroToMonth(monthOfYear + 1) + "-" + AppUtil.addZeroToMonth(dayOfMonth);
                page = 1;
                mAdapter.clearItems();
                getData(page);
            },
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH))
                    .show(getFragmentManager(), "perTanggal");
        });

        dialog.show();
    }

    private void hideHintSearcKey() {
        llShowSearch.setVisibility(View.GONE);
    }

    /**
     * Text and date share one hint row, so both are cleared together; the category filter is kept.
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
     * Drops only the category filter; the text and date filters stay in effect for the reload.
     */
    private void clearSearchByCategory(){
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


    private void hideKeyboard() {
        // Hide the soft keyboard if a view has focus
        View view = Objects.requireNonNull(getActivity()).getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }


    private void initToolbar() {
        // The inflated layout has its own toolbar, which is hidden here.
        Toolbar toolbar = (Toolbar) getView().findViewById(R.id.toolbar);
        toolbar.setVisibility(View.GONE);
    }

    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Converts one page of API instructions into adapter rows and appends them. Each instruction's
     * attachments are flattened to a list of URLs, and its createdAt is split into day, month,
     * year and hour strings through AppUtil.
     */
    private void initComponent(List<Instruction> lstinstruction) {
        List<InstruksiModelDummy> lstInstruksiDummy = new ArrayList<>();

        if (lstinstruction.size() > 0) {
            for (int i = 0; i < lstinstruction.size(); i++) {
                List<String> attachmentUrl = new ArrayList<>();
                if (lstinstruction.get(i).getAttachments().size() > 0) {
                    for (int j = 0; j < lstinstruction.get(i).getAttachments().size(); j++) {
                        attachmentUrl.add(lstinstruction.get(i).getAttachments().get(j).getAttachmentUrl());
                    }
                }
                // Every row takes the sender name and photo from the signed-in user's profile, not
                // from the instruction. Rows start with the literal 1, false and an empty feedback
                // list, where header rows pass read, true and the source row's feedback list.
                lstInstruksiDummy.add(new InstruksiModelDummy(lstinstruction.get(i).getId(),
                        AppController.getUserProfile().getSuccess().getUser().getPersonnel().getCompleteName(),
                        AppController.getUserProfile().getSuccess().getUser().getPersonnel().getPhotoUrl(),
                        attachmentUrl,
                        lstinstruction.get(i).getCategory().getName().toString(),
                        lstinstruction.get(i).getSubject(),
                        lstinstruction.get(i).getMessage(),
                        AppUtil.getDateFromStringFormat(lstinstruction.get(i).getCreatedAt()),
                        AppUtil.getMonthFromStringFormatMMM(lstinstruction.get(i).getCreatedAt()),
                        AppUtil.getYearFromStringFormat(lstinstruction.get(i).getCreatedAt()),
                        AppUtil.getHourFromStringFormat(lstinstruction.get(i).getCreatedAt()),
                        1,
                        lstinstruction.get(i).getNeedFeedback().intValue(),
                        false,
                        new ArrayList<InstruksiModelDummy.InstructionFeedBackWorker>(),
                        0,0
                ));
            }
        }

        // insert a date header item before the first instruction of each date
        String tgl = "", bln = "", thn = "";
        // size() is read on every pass because inserting headers grows the list. Trace for days
        // [5, 5, 6]: a header is inserted before the first 5, both 5s match, and a header is
        // inserted before the 6, giving [H5, 5, 5, H6, 6]. tgl starts empty on each call, so the
        // first row of every page gets a header, even when it shares a day with the previous
        // page's last row.
        for (int i = 0; i < lstInstruksiDummy.size(); i++) {
            if (!tgl.equalsIgnoreCase(lstInstruksiDummy.get(i).getTanggal())) {
                // The header copies the row's id, sender, date parts and feedback, with null
                // attachments and empty category, subject and message.
                lstInstruksiDummy.add(i, new InstruksiModelDummy(
                        lstInstruksiDummy.get(i).getId(),
                        lstInstruksiDummy.get(i).getPengirim(),
                        lstInstruksiDummy.get(i).getPhotoUrl(),
                        null,
                        "",
                        "",
                        "",
                        lstInstruksiDummy.get(i).tanggal,
                        lstInstruksiDummy.get(i).bulan,
                        lstInstruksiDummy.get(i).tahun,
                        lstInstruksiDummy.get(i).jam,
                        lstInstruksiDummy.get(i).read,
                        lstInstruksiDummy.get(i).getNeedFeedback(),
                        true,
                        lstInstruksiDummy.get(i).getInstructionFeedBackList(),
                        0, 0));
                // After inserting at i, the original row sits at i+1. Taking its date here makes
                // the next pass, which lands on that row, go to the else branch instead of
                // inserting a second header.
                tgl = lstInstruksiDummy.get(i + 1).tanggal;
                bln = lstInstruksiDummy.get(i + 1).tanggal;
                thn = lstInstruksiDummy.get(i + 1).tanggal;
            } else {
                tgl = lstInstruksiDummy.get(i).tanggal;
                bln = lstInstruksiDummy.get(i).tanggal;
                thn = lstInstruksiDummy.get(i).tanggal;
            }
        }

        // addItem appends after existing rows, so pages accumulate until a reset calls clearItems.
        for (InstruksiModelDummy InstruksiModelDummy : lstInstruksiDummy) {
            mAdapter.addItem(InstruksiModelDummy);

        }

        // The listener is set again on each page. A click opens ListInstructionActivity with the
        // row as the "data" extra, and the extras class loader lets that extra be read back as
        // InstruksiModelDummy.
        mAdapter.setOnItemClickListener(new AdapterListSectionedInstruction.OnItemClickListener() {
            @Override
            public void onItemClick(View view, InstruksiModelDummy obj, int pos) {
                Intent in = new Intent(getContext(), ListInstructionActivity.class);
                in.setExtrasClassLoader(InstruksiModelDummy.class.getClassLoader());
                in.putExtra("data", obj);
                startActivity(in);
            }
        });


        // This is the only place page advances, and it runs only after a successful conversion.
        page++;
        showHintSearchKey();
    }

    APIInterfacesRest apiInterface;

    /**
     * Every request shares this client, so onDestroy can cancel them all through its dispatcher.
     */
    OkHttpClient cancelAbleClient = new OkHttpClient();



    private void getData(int page) {

        // Builds a new service on each call with the current token and the shared client. The page
        // parameter shadows the field, and the page size is fixed at 10 rows.
        apiInterface = APIClient.getCancellAbleClientWithApi(AppController.getUserProfile().getSuccess().getToken(), cancelAbleClient).create(APIInterfacesRest.class);
        Call<Instruksi> postData = apiInterface.getInstruksiByMe(10, page, strSearch, strDate, strCategory);

        postData.enqueue(new Callback<Instruksi>() {

            @Override
            public void onResponse(Call<Instruksi> call, Response<Instruksi> response) {
                // The refresh spinner is stopped on any HTTP response, whatever its status.
                if(swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);

                }
                lstReport = response.body();

                // A non-null body whose status is not "200" shows nothing and leaves page
                // unchanged; a null body falls to the error toast.
                if (lstReport != null) {
                    if (lstReport.getStatusCode().toString().equalsIgnoreCase("200")) {
                        initComponent(lstReport.getSuccess().getInstructions());
                    }

                } else {
                    JSONObject jObjError = null;
                    try {
                        jObjError = new JSONObject(response.errorBody().string());
                        Toast.makeText(getActivity(), "Login Failed ,  " + response.errorBody().string(), Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        try {
                            Toast.makeText(getActivity(), "Login Failed, " + response.errorBody().string(), Toast.LENGTH_LONG).show();
                        } catch (IOException ex) {
                            ex.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<Instruksi> call, Throwable t) {
                // Calls cancelled by onDestroy end here with isCanceled true and return without a
                // toast.
                if (call.isCanceled()) {
                    return;
                }
                Toast.makeText(getActivity(), "Maaf koneksi bermasalah", Toast.LENGTH_LONG).show();
                call.cancel();
            }
        });
    }

    /**
     * The last parsed response, overwritten on each onResponse.
     */
    Instruksi lstReport;

    /**
     * kategori is read only to preselect the bottom sheet position.
     */
    private SearchCategoryInstruksi kategori, searchCategory;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so both subscriber methods receive events
        // for the fragment's whole lifetime.
        EventBus.getDefault().register(this);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

        if(cancelAbleClient != null){
            // Cancels pending and running requests; their callbacks go to onFailure, which returns
            // early for cancelled calls.
            cancelAbleClient.dispatcher().cancelAll();
        }
    }

    /**
     * Delivered on the main thread, so the adapter and views can be updated directly. getCategory
     * is stored as text for the query, and getName is stored for the hint.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBottomSheetEvent(SearchCategoryInstruksi event) {
        if (event.getSource().equalsIgnoreCase("instructionByMe")) {
            strCategoryName = event.getName();
            strCategory = String.valueOf(event.getCategory());
            page = 1;
            mAdapter.clearItems();
            getData(page);
        }
    }

    /**
     * Any posted Success event reloads from page 1, whatever its content.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInstructionCreated(Success event) {
        Timber.e("onInstructionCreated");
        page = 1;
        mAdapter.clearItems();
        getData(page);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
