/*
 * Shows the logged-in user's own reports as a paged, date-grouped list that can be filtered by
 * keyword, by month or day, and by category. Every load goes through getData, which sends the
 * current page and the three filter strings and, when the request succeeds, hands the result to
 * initComponent. initComponent turns each report into a row, inserts a header row wherever the day
 * changes, appends the rows to the adapter and advances page. Each filter change, clear action or
 * swipe refresh first resets page to 1 and empties the adapter, so the next response starts a
 * fresh list. Category choices and newly created reports arrive as EventBus events, and the
 * fragment is registered on the bus from onCreateView until onDestroy.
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
import com.calvito.calvito.ModelService.Permission.PermissionCategory.PermissionCategory;
import com.calvito.calvito.ModelService.Report.ListReport.ListReport;
import com.calvito.calvito.R;
import com.calvito.calvito.Utility.Parser;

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
 * Requests are sent in the order page, keyword, date, category, and the three filter strings
 * persist between page loads, so paging continues under whatever filters are active.
 */
public class LaporanSaya extends Fragment {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private View root;
    private OnFragmentInteractionListener mListener;
    private Button btnIjin;
    APIInterfacesRest apiInterface;
    /**
     * Kept as a field so that onDestroy can cancel every call this client still has queued or
     * running.
     */
    private OkHttpClient cancelableClient;
    LottieAlertDialog progressDialog;

    ListReport lstReport;

    /**
     * Number of the next page to fetch: 1 after any reset, and raised by one in initComponent
     * after each successful load.
     */
    private int page = 1;
    private PaginationRecyclerView recyclerView;
    private AdapterListSectionedLaporan mAdapter;
    private EditText etSearch;
    private ImageButton ibSearchDate,ibClearSearchKey,ibClearCategory;
    /**
     * An empty string means that filter is off. strSearchDate holds either a month ("yyyy-MM") or
     * a day ("yyyy-MM-dd"), and its length tells the two apart.
     */
    private String strSearchKeyword = "",strSearchDate = "",strSearchCategory = "";
    private TextView tvSearchInfo,tvSearchCategoryInfo;
    private SwipeRefreshLayout swipeRefreshLayout;
    private Calendar calendar = Calendar.getInstance();
    private LinearLayout llShowSearch,llSearchCategory;
    private Button btnCategory;
    /**
     * Last category picked from the bottom sheet: it is used for the category hint text and to
     * preselect that entry when the sheet is reopened.
     */
    private PermissionCategory kategori;
    /**
     * Cleared when a report row opens the detail screen and set again in onResume, so rapid taps
     * launch only one detail activity.
     */
    private boolean canClicked;

    public LaporanSaya() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment LaporanSaya.
     */
    public static LaporanSaya newInstance(String param1, String param2) {
        LaporanSaya fragment = new LaporanSaya();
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
        // create retrofit instance
        cancelableClient = new OkHttpClient();
        // Requests are authorised with the token of the stored user profile, which must already be
        // present when the fragment is created.
        apiInterface = APIClient.getCancellAbleClientWithApi(AppController.getUserProfile().getSuccess().getToken(),cancelableClient).create(APIInterfacesRest.class);
        canClicked = true;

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
        // Both hint bars start hidden and are shown only by showHintSearchKey once a filtered
        // response has arrived.
        llShowSearch.setVisibility(View.GONE);
        llSearchCategory.setVisibility(View.GONE);
        swipeRefreshLayout = root.findViewById(R.id.swipeRefresh);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefresh() {
                onRecyclerRefreshed();
            }
        });


        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setHasFixedSize(true);

        // Fetches the page held in the field page, not pageNumber, so paging relies on
        // initComponent having incremented page after the previous load.
        recyclerView.setOnPageChangeListener(pageNumber -> {
            getData(page);
        });

        hideKeyboard();

        btnIjin.setOnClickListener(view -> {
            Intent intent = new Intent(getActivity(), CreateLaporan.class);
            startActivityForResult(intent,666);
        });

        // The adapter starts empty, and rows are added only by initComponent.
        final List<Laporan> laporanList = new ArrayList<>();

        mAdapter = new AdapterListSectionedLaporan(getContext(),laporanList);
        recyclerView.setAdapter(mAdapter);


        ibSearchDate.setOnClickListener(view -> {
            showSelectDateFilter();
        });

        etSearch.setOnEditorActionListener((v, actionId, event) -> {

            // Only the keyboard's search action starts a search. A new keyword replaces the old
            // one, while the date and category filters are kept.
            if(actionId == EditorInfo.IME_ACTION_SEARCH ){
                page = 1;
                mAdapter.clearItems();
                strSearchKeyword = v.getText().toString();
                getData(page);
                return true;
            }
            return false;
        });

        btnCategory.setOnClickListener(view -> {
            BottomSheetCategoryList fragment = new BottomSheetCategoryList();
            Bundle bundles = new Bundle();
            // The "position" extra is set only once a category has been chosen, and it carries the
            // category id.
            if (kategori != null) {
                bundles.putInt("position", kategori.getId());

            }
            // The same tag comes back in the SearchCategory event, and onBottomSheetEvent acts
            // only on events tagged "saya".
            bundles.putString("type","saya");
            fragment.setArguments(bundles);
            fragment.show(getFragmentManager(), "Category");
        });

        ibClearSearchKey.setOnClickListener(view -> {
            clearHintSearchKey();
        });

        ibClearCategory.setOnClickListener(view -> {
            clearSearchByCategory();
        });



        // First load, using page 1 and empty filters.
        getData(page);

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
        // The host activity must implement the listener, otherwise attaching throws immediately.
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
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * Converts one response page into rows and appends them. On an empty page no rows are added,
     * but page still advances and the hints are refreshed.
     */
    private void initComponent(ListReport lstLaporan) {
        final List<Laporan> laporanList = new ArrayList<>();

        if (lstLaporan.getSuccess().size() > 0) {

            //mengisi dan menyimpan data laporan bulanan / list report ke dalam arrayList
            for (int i = 0; i < lstLaporan.getSuccess().size(); i++) {
                // Collects only the attachment URLs of each report. A report without attachments
                // gets an empty list, not null.
                List<String> url_attachment = new ArrayList<>();
                if (lstLaporan.getSuccess().get(i).getAttachments().size() > 0) {
                    for (int j = 0; j < lstLaporan.getSuccess().get(i).getAttachments().size(); j++) {
                        url_attachment.add(lstLaporan.getSuccess().get(i).getAttachments().get(j).getAttachmentUrl());
                    }
                }
                // Sender name and photo come from the logged-in profile rather than from the
                // report, since every report here is the user's own. The final false marks a
                // normal row.
                laporanList.add(new Laporan(AppController.getUserProfile().getSuccess().getUser().getPersonnel().getCompleteName(),
                        AppController.getUserProfile().getSuccess().getUser().getPersonnel().getPhotoUrl(),
                        url_attachment,
                        lstLaporan.getSuccess().get(i).getCategory().getName().toString(),
                        lstLaporan.getSuccess().get(i).getSubject(),
                        lstLaporan.getSuccess().get(i).getMessage(),
                        AppUtil.getDateFromStringFormat(lstLaporan.getSuccess().get(i).getCreatedAt()),
                        AppUtil.getMonthFromStringFormat(lstLaporan.getSuccess().get(i).getCreatedAt()),
                        AppUtil.getYearFromStringFormat(lstLaporan.getSuccess().get(i).getCreatedAt()),
                        AppUtil.getHourFromStringFormat(lstLaporan.getSuccess().get(i).getCreatedAt()),
                        lstLaporan.getSuccess().get(i).getProject().getName(),
                        lstLaporan.getSuccess().get(i).getLatitude(),
                        lstLaporan.getSuccess().get(i).getLongitude(),
                        false));
            }
        }



        // Inserts header rows where the day changes. For a page with reports on days 05, 05 and 06
        // of one month, the list becomes H05, 05, 05, H06, 06. Because tgl_now starts empty for
        // every call, the first row of every page gets a header, even when the previous page ended
        // on the same day.
        String tgl_now = "", bulan_now = "";
        for (int p = 0; p < laporanList.size(); p++) {
            // Only the day and month strings are compared, and the size check is re-read each
            // pass, so the inserted headers are walked over as well.
            if (tgl_now.equalsIgnoreCase(laporanList.get(p).getTanggal()) && bulan_now.equalsIgnoreCase(laporanList.get(p).getBulan())) {
                //Lanjutkan
                tgl_now = laporanList.get(p).tanggal;
                bulan_now = laporanList.get(p).bulan;
                String thn_now = laporanList.get(p).tahun;
            } else {
                //tambah data header, kamudian tambah index
                laporanList.add(p, new Laporan(laporanList.get(p).getPengirim(),
                        AppController.getUserProfile().getSuccess().getUser().getPersonnel().getPhotoUrl(),
                        null,
                        "",
                        "",
                        "",
                        laporanList.get(p).tanggal,
                        laporanList.get(p).bulan,
                        laporanList.get(p).tahun,
                        laporanList.get(p).jam,
                        laporanList.get(p).getProjectName(),
                        laporanList.get(p).getLatitude(),
                        laporanList.get(p).getLongitude(),
                        true));
                // After the insert, index p is the new header and p + 1 is the report it was
                // copied from. The next pass lands on that report, finds a matching day, and moves
                // on without adding a second header.
                tgl_now = laporanList.get(p + 1).tanggal;
                bulan_now = laporanList.get(p + 1).bulan;
                String thn_now = laporanList.get(p + 1).tahun;
            }
        }

        // Rows are appended after those already shown, which is how later pages extend the list.
        for (Laporan laporan:laporanList) {
            mAdapter.addItem(laporan);
        }


        // listener untuk item laporan klik
        mAdapter.setOnItemClickListener((view, obj, position) -> {
            Timber.e("canClickable on ItemclickListener: %s",canClicked);
            if (canClicked) {
                canClicked = false;
                Intent intent = new Intent(getContext(), DetailLaporan.class);
                intent.putExtra("data", (Laporan) obj);
                startActivity(intent);
            }
        });

        // Reached only from a successful response, so a failed request leaves page unchanged and
        // the next scroll retries the same page.
        page++;

        showHintSearchKey();
    }

    /**
     * Builds the search hint from the keyword and date filters, then shows the category hint if a
     * category is active.
     */
    private void showHintSearchKey() {
        String text = "";

        // When both a keyword and a date are set, the date is always formatted as month and year,
        // even if a single day was picked.
        if (!strSearchDate.isEmpty() && !strSearchKeyword.isEmpty()) {
            text = "Pencarian : \"" + strSearchKeyword + "\" di bulan " + AppUtil.getMonthYearFromStringFormat(strSearchDate);
            llShowSearch.setVisibility(View.VISIBLE);
        } else if (strSearchDate.isEmpty() && strSearchKeyword.isEmpty()) {
            llShowSearch.setVisibility(View.GONE);
        } else {
            llShowSearch.setVisibility(View.VISIBLE);

            StringBuilder builder = new StringBuilder();
            builder.append("Pencarian : ");

            if (!strSearchKeyword.isEmpty()) {
                builder.append("\""+strSearchKeyword + "\"");
            }


            if (!strSearchDate.isEmpty()) {
                // The length picks the wording: "yyyy-MM" has 4+1+2 = 7 characters and is treated
                // as a month, while "yyyy-MM-dd" has 10 and is treated as a day.
                switch (strSearchDate.length()) {
                    case LaporanSaya.PERMONTH:
                        builder.append("Di bulan ");
                        builder.append(AppUtil.getMonthYearFromStringFormat(strSearchDate));
                        break;
                    case LaporanSaya.PERDATE:
                        builder.append("Di tanggal ");
                        builder.append(AppUtil.getSimpleDatetimeFromStringFormat2(strSearchDate));
                }

            }

            text = builder.toString();
        }


        tvSearchInfo.setText(text);

        // This only shows the category hint. Hiding it is left to hideCategorySearch.
        if (!strSearchCategory.isEmpty() && kategori != null) {
            String text1 = "Kategori : " + kategori.getName();
            tvSearchCategoryInfo.setText(text1);
            llSearchCategory.setVisibility(View.VISIBLE);
        }
    }

    private void hideHintSearcKey() {
        llShowSearch.setVisibility(View.GONE);
    }

    /**
     * Clears the keyword and date filters and reloads from page 1, but keeps the category filter.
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

    /**
     * Clears only the category filter and reloads from page 1. The keyword and date filters stay
     * in place.
     */
    private void clearSearchByCategory() {
        hideCategorySearch();
        strSearchCategory = "";
        page = 1;
        mAdapter.clearItems();
        getData(page);
    }

    /**
     * Used by swipe-to-refresh and after a report is created: all three filters and both hints are
     * reset before page 1 is fetched again.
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
            if (mAdapter != null) {
                mAdapter.clearItems();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        getData(page);
    }

    private void hideCategorySearch() {
        llSearchCategory.setVisibility(View.GONE);
    }



    /**
     * String lengths that strSearchDate has for a day filter and for a month filter.
     */
    public final static int PERDATE = 10;
    public final static int PERMONTH = 7;

    /**
     * Asks whether to filter by month or by day. Either choice replaces strSearchDate and reloads
     * from page 1 with the other filters unchanged.
     */
    private void showSelectDateFilter()
    {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getContext())
                .setCancelable(false)
                .setTitle("Pencarian berdasarkan tanggal")
                .setMessage("Pilih pencarian berdasarkan ?");

        AlertDialog dialog = dialogBuilder.create();


        dialog.setButton(AlertDialog.BUTTON_POSITIVE, "Per bulan", (dialogInterface, i) -> {

            RackMonthPicker picker = new RackMonthPicker(getContext())
                    .setPositiveButton((month, startDate, endDate, year, monthLabel) -> {

                        // The month picker's value is used as is, for example year plus
                        // zero-padded month, giving the 7-character form.
                        strSearchDate = String.valueOf(year) + "-" + AppUtil.addZeroToMonth(month);
                        page = 1;
                        mAdapter.clearItems();
                        getData(page);
                    })
                    .setColorTheme(getResources().getColor(R.color.colorfontsiapblue))
                    .setNegativeText(getResources().getText(R.string.batal).toString())
                    .setColorTheme(R.color.colorfontsiapblue);

            picker.setNegativeButton(dialog1 -> {
                picker.dismiss();
            }).show();


        });

        // Only closes the dialog, leaving the filters as they are.
        dialog.setButton(AlertDialog.BUTTON_NEUTRAL, "BATAL", (dialogInterface, i) -> { });

        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Per hari", (dialogInterface, i) -> {

            DatePickerFragmentDialog datePicker = DatePickerFragmentDialog.newInstance((dialog1, year, month, dayOfMonth) ->
            {
                // One is added to month because the picker is seeded from Calendar.MONTH, which
                // counts from zero. The result is the 10-character "yyyy-MM-dd" form.
                strSearchDate = year + "-" + AppUtil.addZeroToMonth(month+1) + "-" + AppUtil.addZeroToMonth(dayOfMonth);
                Log.e(LaporanRegu.class.getSimpleName(), strSearchDate);
                page = 1;
                mAdapter.clearItems();
                getData(page);
            }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

            datePicker.show(getFragmentManager(), "perTanggal");
        });

        dialog.show();
    }

    // fetching json by making http call
    private void getData(final int page) {
        showLoading();
        // prepare call in Retrofit
        Call<ListReport> listReportCall = apiInterface.getMyListReport(page, strSearchKeyword, strSearchDate, strSearchCategory);

        //asynchronous call
        listReportCall.enqueue(new Callback<ListReport>() {
            @Override
            public void onResponse(Call<ListReport> call, Response<ListReport> response) {
                // Dismisses whichever dialog showLoading created last.
                hideLoading();

                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                lstReport = response.body();
                if (lstReport != null) {
                    // The status code inside the body decides whether rows are added. A body with
                    // any other code leaves the list as it was.
                    if (lstReport.getStatusCode().toString().equalsIgnoreCase("200")) {
                        initComponent(lstReport);
                    }
                } else {
                    try {
                        JSONObject errorLog = new JSONObject(response.errorBody().string());
                    } catch (Exception e) {

                    }
                }

                // Any non-2xx response shows a toast with the message parsed from the error body.
                if (!response.isSuccessful()) {
                    Toast.makeText(getActivity(), Parser.apiErrorParser(response.errorBody()), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ListReport> call, Throwable t) {
                // Calls cancelled by onDestroy return before touching views or showing a toast.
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
    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Receives the bottom sheet's category choice on the main thread and reloads the list filtered
     * by it from page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBottomSheetEvent(SearchCategory category) {
        if (category.getType().equalsIgnoreCase("saya")) {
            // The category is sent to the API as its numeric id in string form.
            strSearchCategory = category.getId().toString();


            // Copies the event's fields into a PermissionCategory so that the hint text and the
            // sheet's preselection have the category name and id.
            PermissionCategory kategoris = new PermissionCategory();
            kategoris.setCode(category.getCode());
            kategoris.setDescription(category.getDescription());
            kategoris.setId(category.getId());
            kategoris.setName(category.getName());
            kategori = kategoris;

            page = 1;
            mAdapter.clearItems();
            getData(page);
        }
    }

    /**
     * Hides the soft keyboard if a view has focus and sets the window to start with it hidden.
     * This needs an attached activity, otherwise requireNonNull throws.
     */
    private void hideKeyboard()
    {
        View view = Objects.requireNonNull(getActivity()).getCurrentFocus();
        if (view != null)
        {
            InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    /**
     * Cancels outstanding requests before unregistering, so no queued callback refreshes the list
     * after destruction.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (cancelableClient != null) {
            cancelableClient.dispatcher().cancelAll();
        }
        Timber.e("laporan saya on Destroy");
        EventBus.getDefault().unregister(this);
    }

    /**
     * Any successfully created report triggers a full refresh with all filters cleared, so the new
     * report appears from page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReportCreated(com.calvito.calvito.ModelService.Report.CreateReport.Success success) {
        Timber.e("onReportCreated");
        onRecyclerRefreshed();
    }

    /**
     * A new non-cancelable dialog is built on each call, and the field keeps only the newest one.
     */
    public void showLoading()
    {

        progressDialog =  new LottieAlertDialog.Builder(getContext(), DialogTypes.TYPE_LOADING)
                .setTitle(getResources().getString(R.string.loading))
                .setDescription(getResources().getString(R.string.menunggu))

                .build();
        progressDialog.setCancelable(false);

        progressDialog.show();
    }

    /**
     * Safe to call when nothing was shown: a null or already hidden dialog is left alone.
     */
    public void hideLoading()
    {
        if(progressDialog != null)
        {
            if(progressDialog.isShowing())
            {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Re-enables row clicks when returning from the detail screen.
     */
    @Override
    public void onResume() {
        Timber.e("canClickable onResume: %s",canClicked);
        super.onResume();
        canClicked = true;

    }
}
