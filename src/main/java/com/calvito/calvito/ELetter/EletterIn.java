/*
 * Lists the e-letters addressed to the current user in a paged list grouped under date headers,
 * with pull-to-refresh, keyword, month or day filters, and links to a detail screen and a create
 * screen. Every reload path resets page to 1, clears mAdapter and calls getData, whose Retrofit
 * callback passes a status-200 body to initComponent; initComponent appends rows, advances page
 * and refreshes the filter hints. The pagination listener then requests the next page through the
 * shared page field. EventBus delivers category choices and creation notices while the fragment is
 * registered, and onDestroy cancels outstanding calls on cancelableClient before unregistering.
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
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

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
import com.calvito.calvito.Laporan.Adapter.AdapterListSectionedLaporan;
import com.calvito.calvito.Laporan.Fragment.BottomSheetCategoryList;
import com.calvito.calvito.Laporan.ModelDummy.Laporan;
import com.calvito.calvito.Laporan.ModelDummy.SearchCategory;
import com.calvito.calvito.ModelService.Attendence.AttendenceService.Group;
import com.calvito.calvito.ModelService.Eletter.Attachment;
import com.calvito.calvito.ModelService.Eletter.getEletter.Eletter;
import com.calvito.calvito.ModelService.Eletter.getEletter.getEletter;
import com.calvito.calvito.ModelService.Permission.PermissionCategory.PermissionCategory;
import com.calvito.calvito.ModelService.Regu.ListRegu.Project;
import com.calvito.calvito.ModelService.Report.CreateReport.Success;
import com.calvito.calvito.ModelService.Report.ListReport.ListReport;
import com.calvito.calvito.R;
import com.calvito.calvito.Utility.Parser;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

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

public class EletterIn extends Fragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    LottieAlertDialog progressDialog;
    private static int intGroupId;
    private OnFragmentInteractionListener mListener;
    APIInterfacesRest apiInterface;
    /**
     * Lengths of strSearchDate for a month filter (year, dash, two-character month) and a day
     * filter (the same plus dash and two-character day); showHintSearchKey switches on these same
     * lengths written as literals.
     */
    public static final int PERMONTH = 7;
    public static final int PERDATE = 10;
    private String mParam1;
    private String mParam2;
    SearchableSpinner spProject;
    SearchableSpinner spGroup;
    private PermissionCategory kategori;
    private LinearLayout llShowSearch;
    private LinearLayout llSearchCategory;
    HashMap<Integer, Project> projectHashMap = new HashMap<>();
    HashMap<Integer, Group> groupHashMap = new HashMap<>();
    List<String> projects = new ArrayList<>();
    List<String> groups = new ArrayList<>();
    private ArrayAdapter<String> spinnerArrayProjectAdapter;
    private ArrayAdapter<String> spinnerArrayGroupAdapter;
    private String strProject, strGroup;
    private AdapterListSectionedLaporan mAdapter;
    private EditText etSearch;
    private TextView tvSearchInfo;
    private TextView tvSearchCategoryInfo;
    ProgressBar loadingBar;
    private TextView tvLabelGroup;
    /**
     * Next page to request. It starts at 1, is reset to 1 by every refresh or filter change, and
     * is advanced by initComponent only after a status-200 body, so a failed load leaves it
     * unchanged and the next request asks for the same page again.
     */
    private int page = 1;
    ListReport lstReport;
    /**
     * Filter strings use the empty string for "no filter"; showHintSearchKey tests isEmpty, so
     * these must never be set to null.
     */
    private String strSearchKeyword = "";
    private String strSearchDate = "";
    private String strSearchCategory = "";
    private Button btnCreateEletter;
    private Button btnCategory;
    private ImageButton ibClearSearchKey, ibClearCategory;
    private ImageButton ibSearchDate;
    private PaginationRecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Captured once when the fragment is created and used to seed the day picker's initial year,
     * month and day.
     */
    private Calendar calendar = Calendar.getInstance();
    private View root;
    private View layoutRO;
    /**
     * Client handed to APIClient in onCreate; onDestroy cancels every call on its dispatcher, and
     * getData's onFailure returns early for such cancelled calls.
     */
    private OkHttpClient cancelableClient = new OkHttpClient();

    /**
     * Arguments go into the fragment's Bundle so they survive re-creation; onCreate reads them
     * back into mParam1 and mParam2.
     */
    public static EletterIn newInstance(String param1, String param2) {
        EletterIn fragment = new EletterIn();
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
        // Builds the API interface with the logged-in user's token, so AppController must already
        // hold a profile whose success payload is present when the fragment is created.
        apiInterface = APIClient.getCancellAbleClientWithApi(AppController.getUserProfile().getSuccess().getToken(), cancelableClient).create(APIInterfacesRest.class);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Registration happens here, in onCreateView, while unregistration happens in onDestroy.
        // Subscribers touch views such as mAdapter, so events are only expected while the view
        // exists. A view created again without a destroy keeps the existing registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Reuses the report list layout; the lines below hide its search bar and category button,
        // and relabel and restyle the create button for e-letters.
        root = inflater.inflate(R.layout.fragment_laporansaya, container, false);
        root.findViewById(R.id.searchbar).setVisibility(View.GONE);
        loadingBar = root.findViewById(R.id.loadingBar);
        btnCreateEletter = root.findViewById(R.id.btnPengajuanIjin);
        btnCreateEletter.setText(getString(R.string.buat_Eletter));
        btnCreateEletter.setBackground(getResources().getDrawable(R.drawable.bt_create_eletter));
        btnCategory = root.findViewById(R.id.btnFilterCategory);
        btnCategory.setVisibility(View.GONE);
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
        // Pull-to-refresh drops every filter as well as reloading; see onRecyclerRefreshed.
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
        // pageIndex is ignored; the request uses the field page, which initComponent has already
        // moved past the last page it loaded.
        recyclerView.setOnPageChangeListener(pageIndex -> {
            getData(page);
        });
        hideKeyboard();
        // The list is not reloaded from an activity result here; it reloads when onReportCreated
        // receives a Success event.
        btnCreateEletter.setOnClickListener(view -> startActivityForResult(new Intent(getActivity(), CreateELetter.class), 666));
        ArrayList<Laporan> templaporan = new ArrayList<>();
        mAdapter = new AdapterListSectionedLaporan(getContext(), templaporan);
        recyclerView.setAdapter(mAdapter);
        ibSearchDate.setOnClickListener(view -> showSelectDateFilter());
        // On the keyboard search action the new keyword replaces the old one and loading restarts
        // from page 1; returning true consumes the action, and any other action falls through to
        // default handling.
        etSearch.setOnEditorActionListener((view, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                page = 1;
                mAdapter.clearItems();
                strSearchKeyword = view.getText().toString();
                getData(page);
                return true;
            }
            return false;
        });
        btnCategory.setOnClickListener(view -> {
            BottomSheetCategoryList sheet = new BottomSheetCategoryList();
            Bundle bundle = new Bundle();
            if (kategori != null) {
                // Passes the chosen category id so the sheet can mark it.
                bundle.putInt("position", kategori.getId());
            }
            // Tags the sheet with type regu, the only type onBottomSheetEvent acts on.
            bundle.putString("type", "regu");
            sheet.setArguments(bundle);
            sheet.show(getFragmentManager(), "Category");
        });
        ibClearSearchKey.setOnClickListener(view -> {
            clearHintSearchKey();
        });
        ibClearCategory.setOnClickListener(view -> {
            clearSearchByCategory();
        });

        // First load of page 1 when the view is created.
        getData(page);

        return root;
    }

    /** Method ketika recyleview di tarik untuk refresh */
    private void onRecyclerRefreshed() {
        // Shared by pull-to-refresh and onReportCreated: clears the keyword, date and category
        // filters and hides both hints before reloading page 1.
        hideHintSearcKey();
        etSearch.setText("");
        strSearchDate = "";
        strSearchKeyword = "";
        hideCategorySearch();
        strSearchCategory = "";
        page = 1;
        // clearItems is wrapped so that an exception there still lets the reload below run.
        try {
            if (mAdapter != null) {
                mAdapter.clearItems();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        getData(page);
    }

    /** Method untuk menampilkan pilihan pencarian laporan berdasarkan bulan atau hari */
    private void showSelectDateFilter() {
        // setCancelable(false) means only the three buttons close this dialog; BATAL closes it
        // with no change because AlertDialog buttons dismiss on click.
        AlertDialog alertDialog = new AlertDialog.Builder(getContext()).setCancelable(false)
                .setTitle("Pencarian berdasarkan tanggal")
                .setMessage("Pilih pencarian berdasarkan ?")
                .create();
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Per bulan", (dialog, i) -> {
            RackMonthPicker monthPicker = new RackMonthPicker(getContext()).setPositiveButton((month, startDate, endDate, year, monthLabel) -> {
                // The month filter is year and month joined by a dash, length 7 when the month has
                // two characters; page and list are reset before the reload.
                strSearchDate = year + "-" + AppUtil.addZeroToMonth(month);
                page = 1;
                mAdapter.clearItems();
                getData(page);
            }).setColorTheme(getResources().getColor(R.color.colorfontsiapblue))
                    .setNegativeText(getResources().getText(R.string.batal).toString())
                    .setColorTheme(R.color.colorfontsiapblue);
            monthPicker.setNegativeButton(dialog1 -> {
                monthPicker.dismiss();
            }).show();
        });
        alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "BATAL", (dialog, i) -> {

        });
        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Per hari", (dialog, i) -> {
            DatePickerFragmentDialog.newInstance((view1, year, month, dayOfMonth) -> {
                // The picker is seeded from Calendar.MONTH, so its months count from zero and
                // month + 1 gives the calendar month; the resulting day filter has length 10,
                // which showHintSearchKey reads as a day filter.
                strSearchDate = year + "-" + AppUtil.addZeroToMonth(month + 1) + "-" + AppUtil.addZeroToMonth(dayOfMonth);
                Log.e(EletterIn.class.getSimpleName(), strSearchDate);
                page = 1;
                mAdapter.clearItems();
                getData(page);
            }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show(getFragmentManager(), "perTanggal");
        });
        alertDialog.show();
    }

    /**
     * Forwards the uri to the host only while attached; after onDetach this does nothing.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement OnFragmentInteractionListener, otherwise attaching
        // throws a RuntimeException.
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

    /** Method untuk menampilkan data yg sudah di dapatkan dari response retrofit */
    private void initComponent(getEletter data) {
        // Flattens each report into a Laporan row: attachment URLs in order, sender name and
        // photo, category name, subject, message, and the creation time split into day, month,
        // year and hour. Project name and coordinates are null, and the header flag is false.
        List<Laporan> templaporan = new ArrayList<>();
        if (data.getSuccess().getReport().size() > 0) {
            for (int i = 0; i < data.getSuccess().getReport().size(); i++) {
                List<String> temp = new ArrayList<>();
                if (data.getSuccess().getReport().get(i).getAttachments().size() > 0) {
                    for (int j = 0; j < data.getSuccess().getReport().get(i).getAttachments().size(); j++) {
                        temp.add(data.getSuccess().getReport().get(i).getAttachments().get(j).getAttachmentUrl());
                    }
                }
                templaporan.add(new Laporan(
                        data.getSuccess().getReport().get(i).getPersonnel().getComplete_name(),
                        data.getSuccess().getReport().get(i).getPersonnel().getPhoto_url(),
                        temp,
                        data.getSuccess().getReport().get(i).getCategory().getName(),
                        data.getSuccess().getReport().get(i).getSubject(),
                        data.getSuccess().getReport().get(i).getMessage(),
                        AppUtil.getDateFromStringFormat(data.getSuccess().getReport().get(i).getCreated_at_project_date_time()),
                        AppUtil.getMonthFromStringFormat(data.getSuccess().getReport().get(i).getCreated_at_project_date_time()),
                        AppUtil.getYearFromStringFormat(data.getSuccess().getReport().get(i).getCreated_at_project_date_time()),
                        AppUtil.getHourFromStringFormat(data.getSuccess().getReport().get(i).getCreated_at_project_date_time()),
                        null, null, null, false));
            }
        }
        // Insert a section header before each new date
        String temp_tanggal = "";
        String temp_bulan = "";
        String temp_tahun = "";
        // Inserting at i grows the list and moves the original row to i + 1, whose date then
        // becomes the reference, so the next pass finds a match and adds no header. Example: rows
        // dated day 5, 5 and 6 of one month become header, 5, 5, header, 6. Only day and month are
        // compared.
        for (int i = 0; i < templaporan.size(); i++) {
            if (!(temp_tanggal.equalsIgnoreCase(templaporan.get(i).getTanggal()) && temp_bulan.equalsIgnoreCase(templaporan.get(i).getBulan()))) {
                // Header rows copy the date fields of the row below, carry the logged-in user's
                // photo and empty texts, and set the last flag to true.
                templaporan.add(i, new Laporan(templaporan.get(i).getPengirim(),
                        AppController.getUserProfile().getSuccess().getUser().getPersonnel().getPhotoUrl(), null, "", "", "", templaporan.get(i).tanggal, templaporan.get(i).bulan, templaporan.get(i).tahun, templaporan.get(i).jam, templaporan.get(i).getProjectName(), templaporan.get(i).getLatitude(), templaporan.get(i).getLongitude(), true));
                temp_tanggal = templaporan.get(i + 1).tanggal;
                temp_bulan = templaporan.get(i + 1).bulan;
                temp_tahun = templaporan.get(i + 1).tahun;
            }
        }
        // Rows are appended, so pages build up until a reset clears mAdapter. Because the
        // reference date starts empty on each call, the first row of a new page always gets a
        // header, even when it shares a date with the last row of the previous page.
        for (Laporan a : templaporan) {
            mAdapter.addItem(a);
        }
        // Set again on every page load. A tap opens DetailLaporan with the tapped row and the
        // e-letter title.
        mAdapter.setOnItemClickListener((view, obj, position) -> {
            Intent intent = new Intent(getContext(), DetailLaporan.class);
            intent.putExtra("data", obj);
            intent.putExtra("title", getResources().getString(R.string.ELETTER));
            startActivity(intent);
        });
        // Advances only here, after rows were added, so pagination asks for the following page
        // next.
        page = page + 1;
        showHintSearchKey();
    }

    /** Method untuk menampilkan informasi mengenai filter yg di pilih */
    private void showHintSearchKey() {
        // There are three cases. With both keyword and date set, the month-year wording is used
        // whatever the date length. With neither set, the hint is hidden. With exactly one set,
        // the text is built here, choosing day or month wording by a date length of 10 or 7; any
        // other length adds no date text.
        String strHint = "";
        if (!strSearchDate.isEmpty() && !strSearchKeyword.isEmpty()) {
            strHint = "Pencarian : \"" + strSearchKeyword + "\" di bulan " + AppUtil.getMonthYearFromStringFormat(strSearchDate);
            llShowSearch.setVisibility(View.VISIBLE);
        } else if (strSearchDate.isEmpty() && strSearchKeyword.isEmpty()) {
            llShowSearch.setVisibility(View.GONE);
        } else {
            llShowSearch.setVisibility(View.VISIBLE);
            StringBuilder builder = new StringBuilder();
            builder.append("Pencarian : ");
            if (!strSearchKeyword.isEmpty()) {
                builder.append("\"" + strSearchKeyword + "\"");
            }
            if (!strSearchDate.isEmpty()) {
                switch (strSearchDate.length()) {
                    case 10:
                        builder.append("Di tanggal ");
                        builder.append(AppUtil.getSimpleDatetimeFromStringFormat2(strSearchDate));
                        break;
                    case 7:
                        builder.append("Di bulan ");
                        builder.append(AppUtil.getMonthYearFromStringFormat(strSearchDate));
                        break;
                }
            }
            strHint = builder.toString();
        }
        tvSearchInfo.setText(strHint);
        // The category hint shows only when both the id string and kategori are present; it is
        // hidden only through hideCategorySearch.
        if (!strSearchCategory.isEmpty()) {
            if (kategori != null) {
                tvSearchCategoryInfo.setText("Kategori : " + kategori.getName());
                llSearchCategory.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Drops only the category filter; the keyword and date filters stay in force for the reload.
     */
    private void clearSearchByCategory() {
        hideCategorySearch();
        strSearchCategory = "";
        page = 1;
        mAdapter.clearItems();
        getData(page);
    }

    /**
     * Drops the keyword and date filters but keeps the category filter, then reloads from page 1.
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

    /** Method untuk manggil data laporannya di service backend */
    private void getData(int page) {
        // Only the page number goes into the request. The loading bar stays visible until a
        // response arrives or a failure that was not cancelled.
        showLoading();
        Call<getEletter> listReportCall = apiInterface.getEletterToMe(page);
        listReportCall.enqueue(new Callback<getEletter>() {
            @Override
            public void onResponse(Call<getEletter> call, Response<getEletter> response) {
                hideLoading();
                // Stops the pull-to-refresh spinner whichever path triggered the load.
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                getEletter data = response.body();
                if (data != null) {
                    // Only a body whose status code reads 200, compared as text, reaches
                    // initComponent; any other body leaves the list and page unchanged.
                    if (data.getStatusCode().toString().equalsIgnoreCase("200")) {
                        initComponent(data);
                    }
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(response.errorBody().string());
                    } catch (Exception e) {

                    }
                }
                // A non-2xx response also shows a toast with the text that Parser.apiErrorParser
                // returns for the error body.
                if (!response.isSuccessful()) {
                    Toast.makeText(getActivity(), Parser.apiErrorParser(response.errorBody()), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<getEletter> call, Throwable t) {
                // Calls cancelled through cancelableClient, as in onDestroy, stop here without
                // touching views or showing a toast.
                if (call.isCanceled()) {
                    return;
                }
                hideLoading();
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                // page is left unchanged, so the next pagination trigger retries the same page.
                Toast.makeText(getActivity(), "Maaf koneksi bermasalah", Toast.LENGTH_LONG).show();
                call.cancel();
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /** Event untuk pencarian berdasarkan category laporan yg saat ini user miliki */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBottomSheetEvent(SearchCategory item) {
        // Only category events tagged regu apply. The id becomes the filter string, and a
        // PermissionCategory copy is kept for the hint text and for marking the choice the next
        // time the sheet opens.
        if (item.getType().equalsIgnoreCase("regu")) {
            strSearchCategory = item.getId().toString();
            PermissionCategory data = new PermissionCategory();
            data.setCode(item.getCode());
            data.setDescription(item.getDescription());
            data.setId(item.getId());
            data.setName(item.getName());
            kategori = data;
            page = 1;
            mAdapter.clearItems();
            getData(page);
        }
    }

    /** Method untuk menyembunyikan keyboard */
    private void hideKeyboard() {
        // requireNonNull throws when the fragment has no activity; it is called from onCreateView,
        // where one is attached. Besides hiding the keyboard for the focused view, it sets the
        // window's soft input mode to hidden so the keyboard does not open on its own.
        View view = Objects.requireNonNull(getActivity()).getCurrentFocus();
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (cancelableClient != null) {
            // After this, pending callbacks arrive in onFailure as cancelled, which returns before
            // using any views.
            cancelableClient.dispatcher().cancelAll();
        }
        Timber.e("laporan regu on Destroy");

        // Matches the registration made in onCreateView, so no bus events reach this fragment
        // after it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    public void showLoading() {
        loadingBar.setVisibility(View.VISIBLE);
    }

    public void hideLoading() {
        // Hides the bar only when it is visible, so repeated calls do nothing.
        if (loadingBar.getVisibility() == View.VISIBLE) {
            loadingBar.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReportCreated(Success success) {
        // Any Success event posted while the fragment is registered drops all filters and reloads
        // from page 1.
        Timber.e("onReportCreated");
        onRecyclerRefreshed();
    }


    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
