/*
 * Shows the signed-in user's outgoing e-letters as a paged list grouped under date header rows,
 * inside a host activity that must implement OnFragmentInteractionListener. getData fetches one
 * page through the token-bearing Retrofit interface. A reply whose status code is 200 goes to
 * initComponent, which turns each report into a Laporan row, inserts a section row wherever the
 * day or month changes, appends the rows to the adapter and advances page. Swipe refresh, the
 * clear buttons, the date pickers, the search field and the EventBus events all set page back to
 * 1, clear the adapter and call getData again. The keyword, date and category strings feed only
 * the hint texts built by showHintSearchKey.
 */
package com.calvito.calvito.ELetter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.beloo.widget.chipslayoutmanager.util.log.Log;
import com.kal.rackmonthpicker.RackMonthPicker;
import com.labters.lottiealertdialoglibrary.LottieAlertDialog;
import com.shagi.materialdatepicker.date.DatePickerFragmentDialog;
import com.calvito.calvito.ApiService.APIClient;
import com.calvito.calvito.ApiService.APIInterfacesRest;
import com.calvito.calvito.ApiService.AppUtil;
import com.calvito.calvito.Application.AppController;
import com.calvito.calvito.Laporan.Activity.DetailLaporan;
import com.calvito.calvito.Laporan.Fragment.BottomSheetCategoryList;
import com.calvito.calvito.Laporan.Fragment.LaporanRegu;
import com.calvito.calvito.Laporan.ModelDummy.Laporan;
import com.calvito.calvito.Laporan.ModelDummy.SearchCategory;
import com.calvito.calvito.ModelService.Eletter.getEletter.getEletter;
import com.calvito.calvito.ModelService.Permission.PermissionCategory.PermissionCategory;
import com.calvito.calvito.ModelService.Report.CreateReport.Success;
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

public class EletterOut extends Fragment {
    /**
     * Bundle keys under which newInstance stores the two strings that onCreate reads back into
     * mParam1 and mParam2.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    //for search
    public static final int PERDATE = 10, PERMONTH = 7;
    private TextView tvSearchInfo;
    private Button btnCreateEletter,btnCategory;
    private ImageButton ibSearchDate, ibClearSearchKey;
    private EditText etSearch;
    private LinearLayout llShowSearch,llSearchCategory;
    private String mParam1, mParam2;
    private PaginationRecyclerView recyclerView;
    private AdapterListSectionedEletter mAdapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    private View root;
    private TextView tvSearchCategoryInfo;
    private ImageButton ibClearCategory;
    private PermissionCategory kategori;
    /**
     * Next page to request. It starts at 1 and is set back to 1 together with clearing the adapter
     * whenever the list is rebuilt. initComponent increments it after each page it appends.
     */
    private int page = 1;
    /**
     * Active filters as shown in the hint bars, where an empty string means that filter is off.
     * showSelectDateFilter builds strSearchDate as either year-month or year-month-day.
     */
    private String strSearchKeyword = "", strSearchDate = "",strSearchCategory="";
    ProgressBar loadingBar;
    APIInterfacesRest apiInterface;
    ListReport lstReport;
    /**
     * This client belongs to the fragment and is handed to APIClient in onCreate, so onDestroy can
     * cancel the calls still queued or running on its dispatcher.
     */
    private OkHttpClient cancelableClient = new OkHttpClient();
    LottieAlertDialog progressDialog;

    private OnFragmentInteractionListener mListener;
    /**
     * Read once when the fragment is created; the per-day picker opens on this date.
     */
    private Calendar calendar = Calendar.getInstance();

    public EletterOut() {
        // Required empty public constructor
    }

    /**
     * Use this factory instead of the constructor, so the two strings live in the arguments Bundle
     * that the framework keeps when it recreates the fragment.
     */
    public static EletterOut newInstance(String param1, String param2) {
        EletterOut fragment = new EletterOut();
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
        // The token is read once here from the stored user profile and bound to cancelableClient,
        // so every getData call made by this fragment carries it.
        apiInterface = APIClient.getCancellAbleClientWithApi(AppController.getUserProfile().getSuccess().getToken(), cancelableClient).create(APIInterfacesRest.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        // The fragment registers in onCreateView and unregisters in onDestroy. Creating the view
        // again without a destroy keeps the existing registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Reuses the layout of another report list: the search bar and the category button are
        // hidden, and the create button is relabelled for e-letters.
        root = inflater.inflate(R.layout.fragment_laporansaya, container, false);
        ((View) root.findViewById(R.id.searchbar)).setVisibility(View.GONE);
        loadingBar = root.findViewById(R.id.loadingBar);
        btnCreateEletter = root.findViewById(R.id.btnPengajuanIjin);
        btnCategory = root.findViewById(R.id.btnFilterCategory);

        btnCreateEletter.setText(getString(R.string.buat_Eletter));
        btnCreateEletter.setBackground(getResources().getDrawable(R.drawable.bt_create_eletter));
        btnCategory.setVisibility(View.GONE);
        ibSearchDate = root.findViewById(R.id.ibSearchDate);
        recyclerView = root.findViewById(R.id.recyclerView);
        //Hint by Search
        tvSearchInfo = root.findViewById(R.id.tvSearchKey);
        tvSearchCategoryInfo = root.findViewById(R.id.tvSearchCategory);
        //Hint by Search
        etSearch = root.findViewById(R.id.etSearch);
        llShowSearch = root.findViewById(R.id.llHintSearch);
        llSearchCategory = root.findViewById(R.id.llHintSearchCategory);
        ibClearSearchKey = root.findViewById(R.id.ibClearSearchKey);
        ibClearCategory = root.findViewById(R.id.ibClearSearchCategory);

        llShowSearch.setVisibility(View.GONE);
        llSearchCategory.setVisibility(View.GONE);

        //for swipe reload
        swipeRefreshLayout = root.findViewById(R.id.swipeRefresh);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                onRecyclerRefreshed();
            }
        });
        //for swipe reload


        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setHasFixedSize(true);

        // Loads the page held in the page field rather than the listener's pageNumber. Because
        // initComponent increments page only after a page arrives, scrolling fetches 1, 2, 3 in
        // turn, and a failed load leaves page unchanged, so the same page is asked for again.
        recyclerView.setOnPageChangeListener(pageNumber -> {
            int next = page;
            getData(next);
        });

        hideKeyboard();
        btnCreateEletter.setOnClickListener(
                v -> {
                    Intent createlaporan = new Intent(getActivity(), CreateELetter.class);
                    startActivityForResult(createlaporan, 666);
                }
        );
        // The adapter starts empty, and rows only arrive through addItem in initComponent.
        // Rebuilding the list therefore always means clearItems followed by getData(1).
        List<Laporan> myDataset = new ArrayList<>();
        mAdapter = new AdapterListSectionedEletter(getContext(), myDataset);
        recyclerView.setAdapter(mAdapter);
        ibSearchDate.setOnClickListener(v -> {
            showSelectDateFilter();
        });

        // Only the keyboard's search action is consumed; other actions return false, so the
        // EditText keeps its default handling. The typed text is kept for the hint line, and the
        // reload asks for page 1.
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
        // The button is hidden above, so this sheet opens only if the button is made visible
        // again. The type "saya" must match the check in onBottomSheetEvent, otherwise the chosen
        // category is ignored.
        btnCategory.setOnClickListener(v -> {
            BottomSheetCategoryList bsl = new BottomSheetCategoryList();
            Bundle b = new Bundle();
            if (kategori != null) {
                // Passes the chosen category id so the sheet can mark it.
                b.putInt("position", kategori.getId());
            }
            b.putString("type", "saya");
            bsl.setArguments(b);
            bsl.show(getFragmentManager(), "Category");
        });
        //Search by Hint
        ibClearSearchKey.setOnClickListener(v -> {
            clearHintSearchKey();
        });
        //Search by Hint
        ibClearCategory.setOnClickListener(v -> {
            clearSearchByCategory();
        });
        // First page load. Any later reload goes through the handlers set above or the EventBus
        // subscribers.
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
        // Fails fast when the host does not implement the listener, so mListener is never null
        // while the fragment is attached.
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
     * Expects a body whose success part is not null; getData calls it only for status code 200.
     * Attachments become a list of URLs, and every row shows the logged-in user's name and photo.
     * Day, month, year and hour are split by AppUtil from the created_at_project_date_time string.
     */
    private void initComponent(getEletter MutasiResponse) {
        List<Laporan> mLaporan = new ArrayList<>();
        if (MutasiResponse.getSuccess().getReport().size() > 0) {
            for (int i = 0; i < MutasiResponse.getSuccess().getReport().size(); i++) {
                List<String> listImg = new ArrayList<>();
                if (MutasiResponse.getSuccess().getReport().get(i).getAttachments().size() > 0) {
                    for (int x = 0; x < MutasiResponse.getSuccess().getReport().get(i).getAttachments().size(); x++) {
                        listImg.add(MutasiResponse.getSuccess().getReport().get(i).getAttachments().get(x).getAttachmentUrl());
                    }
                }
                Timber.e("List image : %s", listImg.size());
                Laporan a = new Laporan(AppController.getUserProfile().getSuccess().getUser().getPersonnel().getCompleteName(), AppController.getUserProfile().getSuccess().getUser().getPersonnel().getPhotoUrl(),
                        listImg
                        , MutasiResponse.getSuccess().getReport().get(i).getCategory().getName(), MutasiResponse.getSuccess().getReport().get(i).getSubject(), MutasiResponse.getSuccess().getReport().get(i).getMessage()
                        , AppUtil.getDateFromStringFormat(MutasiResponse.getSuccess().getReport().get(i).getCreated_at_project_date_time()), AppUtil.getMonthFromStringFormat(MutasiResponse.getSuccess().getReport().get(i).getCreated_at_project_date_time()),
                        AppUtil.getYearFromStringFormat(MutasiResponse.getSuccess().getReport().get(i).getCreated_at_project_date_time()), AppUtil.getHourFromStringFormat(MutasiResponse.getSuccess().getReport().get(i).getCreated_at_project_date_time()),
                        null, null, null, false);

                a.setReceiver(AppUtil.getListReceiverEletter(getContext(), MutasiResponse.getSuccess().getReport().get(i).getTo_personnels()));
                Timber.e(AppUtil.getListReceiverEletter(getContext(), MutasiResponse.getSuccess().getReport().get(i).getTo_personnels()));
                mLaporan.add(a);
            }
        }
        // Inserts a section row (last constructor argument true) before each item whose day or
        // month differs from the previous item's; the year is copied but not compared. Example:
        // items A and B on one day and C on a later day become header, A, B, header, C. At i=0 the
        // empty temps differ, so a header goes in at 0 and the temps take A, now at i+1. At i=3, C
        // differs and gets its own header. Since the temps start empty on every call, each loaded
        // page begins with a header.
        String tempTanggal = "", tempBulan = "", tempTahun = "";
        // The list grows inside the loop, so the bound is re-read on each pass. An inserted header
        // pushes the current item to i+1, where the next pass finds it matching the temps.
        for (int i = 0; i < mLaporan.size(); i++) {
            // ini bandingin dengan bulannya
            if(tempTanggal.equalsIgnoreCase(mLaporan.get(i).getTanggal())&&tempBulan.equalsIgnoreCase(mLaporan.get(i).getBulan())){
                tempTanggal = mLaporan.get(i).tanggal;
                tempBulan = mLaporan.get(i).bulan;
                tempTahun = mLaporan.get(i).tahun;
            }
            else{
                mLaporan.add(i,new Laporan(mLaporan.get(i).getPengirim(), AppController.getUserProfile().getSuccess().getUser().getPersonnel().getPhotoUrl(),
                        null
                        , "", "", ""
                        , mLaporan.get(i).tanggal, mLaporan.get(i).bulan,
                        mLaporan.get(i).tahun, mLaporan.get(i).jam,
                        mLaporan.get(i).getProjectName(), mLaporan.get(i).getLatitude(), mLaporan.get(i).getLongitude(), true));
                tempTanggal = mLaporan.get(i+1).tanggal;
                tempBulan = mLaporan.get(i+1).bulan;
                tempTahun = mLaporan.get(i+1).tahun;
            }
        }
        // Rows are appended after those of earlier pages, so the pages stack in load order.
        for (Laporan data : mLaporan) {
            mAdapter.addItem(data);
        }
        // The listener is set again on every loaded page. Each click opens the detail screen with
        // the clicked row and the isEletterOut flag.
        mAdapter.setOnItemClickListener((v, viewModel, pos) ->
        {
            Intent a = new Intent(getContext(), DetailLaporan.class);
            a.putExtra("data", viewModel);
            a.putExtra("title", getResources().getString(R.string.ELETTER));
            a.putExtra("isEletterOut", true);
            startActivity(a);
        });
        // Advancing only here means the next scroll request always follows a page that actually
        // arrived.
        page++;

        showHintSearchKey();
    }

    /**
     * Picks the hint text from the keyword and the date. With both set it builds a fixed "di
     * bulan" line formatted as month and year; with neither set it hides the bar; with only one
     * set it builds the text piece by piece. The category bar is only ever shown here;
     * hideCategorySearch hides it.
     */
    private void showHintSearchKey() {
        String text = "";
        if (!strSearchDate.isEmpty() && !strSearchKeyword.isEmpty()) {
            text = "Pencarian : " + "\"" + strSearchKeyword + "\"" + " di bulan " + AppUtil.getMonthYearFromStringFormat(strSearchDate);
            llShowSearch.setVisibility(View.VISIBLE);
        } else if (strSearchDate.isEmpty() && strSearchKeyword.isEmpty()) {
            llShowSearch.setVisibility(View.GONE);
        } else {
            llShowSearch.setVisibility(View.VISIBLE);
            StringBuilder s = new StringBuilder();
            s.append("Pencarian : ");
            if (!strSearchKeyword.isEmpty()) {
                s.append("\"" + strSearchKeyword + "\"");
            }
            if (!strSearchDate.isEmpty()) {
                // The length of the date string tells the two picker formats apart: PERDATE is 10,
                // as in yyyy-MM-dd, and PERMONTH is 7, as in yyyy-MM, when the year has four
                // digits and the other parts two. Any other length adds no date text.
                switch (strSearchDate.length()) {
                    case EletterOut.PERDATE:
                        s.append("Di tanggal ");
                        s.append(AppUtil.getSimpleDatetimeFromStringFormat2(strSearchDate));
                        break;
                    case EletterOut.PERMONTH:
                        s.append("Di bulan ");
                        s.append(AppUtil.getMonthYearFromStringFormat(strSearchDate));
                        break;
                }
            }
            text = s.toString();
        }
        tvSearchInfo.setText(text);
        if (!strSearchCategory.isEmpty() && kategori != null) {
            tvSearchCategoryInfo.setText("Kategori : " + kategori.getName());
            llSearchCategory.setVisibility(View.VISIBLE);
        }
    }

    //Search by hint
    private void hideHintSearcKey() {
        llShowSearch.setVisibility(View.GONE);
    }

    /**
     * Clears the keyword and the date together because they share one hint bar, but leaves the
     * category filter as it is.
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
     * Leaves the keyword and date untouched and reloads from page 1.
     */
    private void clearSearchByCategory() {
        hideCategorySearch();
        strSearchCategory = "";
        page = 1;
        mAdapter.clearItems();
        getData(page);
    }
    /**
     * Full reset used by swipe refresh and by onReportCreated: every filter and both hint bars are
     * cleared before page 1 is loaded.
     */
    private void onRecyclerRefreshed() {
        hideHintSearcKey();
        etSearch.setText("");
        strSearchDate = "";
        strSearchKeyword = "";
        hideCategorySearch();
        strSearchCategory="";
        page = 1;
        try {
            if (mAdapter != null) {
                mAdapter.clearItems();
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        getData(page);
    }

    private void hideCategorySearch() {
        llSearchCategory.setVisibility(View.GONE);
    }

    /**
     * Offers three buttons. "Per bulan" opens a month picker, "Per hari" opens a day picker, and
     * "BATAL" only closes the dialog. setCancelable(false) keeps back presses and outside taps
     * from dismissing it.
     */
    private void showSelectDateFilter() {
        final AlertDialog alertDialog = new AlertDialog.Builder(getContext())
                .setCancelable(false)
                .setTitle("Pencarian berdasarkan tanggal")
                .setMessage("Pilih pencarian berdasarkan ?")
                .create();
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Per bulan", (dialog1, which) -> {

            RackMonthPicker rackMonthPicker = new RackMonthPicker(getContext())
                    .setPositiveButton((month, startDate, endDate, year, monthLabel) -> {
                        // The picker's month is padded as given, which yields year-MM.
                        strSearchDate = "" + year + "-" + AppUtil.addZeroToMonth(month);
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
        alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "BATAL", (dialogInterface, i) -> {
            // Batal
        });
        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Per hari", (dialog, which) -> {
            DatePickerFragmentDialog date = DatePickerFragmentDialog
                    .newInstance((dp, year, month, dayOfMonth) -> {
                        // The day picker's month is zero-based like Calendar's, hence month + 1.
                        // With both parts padded, the result is year-MM-dd.
                        strSearchDate = "" + year + "-" + AppUtil.addZeroToMonth(month + 1)
                                + "-" + AppUtil.addZeroToMonth(dayOfMonth);
                        Log.e(LaporanRegu.class.getSimpleName(), strSearchDate);
                        page = 1;
                        mAdapter.clearItems();
                        getData(page);
                    }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
            date.show(getFragmentManager(), "perTanggal");
        });
        alertDialog.show();
    }

    /**
     * Shows the loading bar and enqueues the request for one page. Only pageIndex is sent to the
     * server.
     */
    private void getData(int pageIndex) {

        showLoading();

        Call<getEletter> mlaporanCall = apiInterface.getEletterByMe(
                pageIndex
        );
        mlaporanCall.enqueue(new Callback<getEletter>() {
            @Override
            public void onResponse(@NonNull Call<getEletter> call, @NonNull Response<getEletter> response) {
                // The loading bar and the swipe animation are both stopped on every response,
                // whether or not it succeeded.
                hideLoading();
                //for stop refresh anim
                if(swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }

                final getEletter MutasiResponse = response.body();
                if (MutasiResponse != null) {
                    Timber.e(MutasiResponse.getStatusCode().toString());
                    Timber.e(MutasiResponse.getStatusDetail());
                    // This log line runs only when the body has a success part.
                    if (MutasiResponse.getSuccess() != null) {
                        Timber.e(String.valueOf(MutasiResponse.getSuccess().getReport().size()));
                    }

                    // The status code inside the body, not the HTTP code, decides whether rows are
                    // added. Any other code adds nothing and leaves page unchanged.
                    if (MutasiResponse.getStatusCode().toString().equalsIgnoreCase("200")) {
                        initComponent(MutasiResponse);
                    }

                } else {
                    try {
                        JSONObject jObjError = new JSONObject(response.errorBody().string());
                    } catch (Exception e) {
                    }
                }
                // Shows the parsed error as a toast for HTTP failures. A non-2xx Retrofit response
                // has a null body, so it has already passed through the else branch above.
                if (!response.isSuccessful()) {

                    Toast.makeText(getActivity(), Parser.apiErrorParser(response.errorBody()), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<getEletter> call, @NonNull Throwable t) {
                // Calls cancelled by onDestroy end here, without touching the loading bar or the
                // refresh layout.
                if (call.isCanceled()) {
                    return;
                }
                hideLoading();
                if(swipeRefreshLayout.isRefreshing()) {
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
     * Receives the category picked in the bottom sheet, and only events typed "saya" are handled.
     * The id becomes strSearchCategory, and a PermissionCategory is built from the event's fields
     * so the hint can show its name and the sheet can mark it next time.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBottomSheetEvent(SearchCategory event) {
        if (event.getType().equalsIgnoreCase("saya")) {

            strSearchCategory = event.getId().toString();
            PermissionCategory cat = new PermissionCategory();
            cat.setCode(event.getCode());
            cat.setDescription(event.getDescription());
            cat.setId(event.getId());
            cat.setName(event.getName());
            this.kategori = cat;
            page = 1;
            mAdapter.clearItems();
            getData(page);
        }

    }

    /**
     * Needs an attached activity, because requireNonNull throws otherwise. Hides the keyboard if a
     * view has focus and keeps it from opening when the screen appears.
     */
    private void hideKeyboard() {
        View view = Objects.requireNonNull(getActivity()).getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    /**
     * In-flight calls are cancelled before unregistering, so their onFailure returns early on
     * isCanceled instead of updating this fragment.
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
     * Runs on the main thread when a Success event is posted; it clears every filter and reloads
     * page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReportCreated(Success event) {
        Timber.e("onReportCreated");
        onRecyclerRefreshed();
    }

    public void showLoading() {
        loadingBar.setVisibility(View.VISIBLE);
    }

    /**
     * Changes visibility only when the bar is shown, so calling it again has no effect.
     */
    public void hideLoading() {
        if (loadingBar.getVisibility() == View.VISIBLE) {
            loadingBar.setVisibility(View.GONE);
        }
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
