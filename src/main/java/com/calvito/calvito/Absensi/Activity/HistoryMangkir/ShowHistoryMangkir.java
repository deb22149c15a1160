/*
 * Shows a paged list of mangkir entries one month at a time, plus a button that opens
 * CreateMangkir. The activity keeps two pieces of state, page and monthcalculate, which is an
 * offset in months from today. Arrow taps, swipe-to-refresh and the list asking for a new page
 * each turn that offset into a yyyy-MM string and ask ShowHistoryPresenter for one page. The
 * presenter answers through the view methods, which show or hide a blocking loading dialog, append
 * rows to AdapterListMangkir, or toast an error. Month changes and refreshes clear the adapter
 * first, while page loads only append.
 */
package com.calvito.calvito.Absensi.Activity.HistoryMangkir;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

import com.labters.lottiealertdialoglibrary.DialogTypes;
import com.labters.lottiealertdialoglibrary.LottieAlertDialog;
import com.calvito.calvito.Absensi.Activity.CreateMangkir;
import com.calvito.calvito.Absensi.Adapter.AdapterListMangkir;
import com.calvito.calvito.ApiService.APIInterfacesRest;
import com.calvito.calvito.ModelService.Attendence.Mangkir.MyAbsentCreatedBean;
import com.calvito.calvito.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;

import jdroidcoder.ua.paginationrecyclerview.PaginationRecyclerView;

import okhttp3.OkHttpClient;

public class ShowHistoryMangkir extends AppCompatActivity implements ShowHistoryContract.view {

    // Views are bound by ShowHistoryMangkir_ViewBinding
    ImageView imgLeft;
    TextView txtMonth;
    ImageView imgRight;
    PaginationRecyclerView listView;
    SwipeRefreshLayout swipeRefresh;
    Button button;
    Toolbar toolbar;
    ConstraintLayout mainContent;

    private APIInterfacesRest api;
    private OkHttpClient client;
    private ShowHistoryPresenter presenter;
    private AdapterListMangkir adapterListMangkir;
    private LottieAlertDialog progressDialog;

    /**
     * Page numbers start at 1. Month changes and refreshes reset this to 1, and the pagination
     * listener increments it.
     */
    private int page = 1;
    /**
     * Months relative to the current date, so 0 is this month and -1 is last month; each request
     * works the month out again from today plus this offset.
     */
    private int monthcalculate = 0;
    /**
     * dateFormat gives the header label (month name and year), and dateFormat2 gives the yyyy-MM
     * value sent to the API.
     */
    private DateFormat dateFormat = new SimpleDateFormat("MMMM yyyy");
    private DateFormat dateFormat2 = new SimpleDateFormat("yyyy-MM");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_mangkir_);
        // Must run before initToolbar and initializeUI, because they use the bound view fields.
        ButterKnife.bind(this);
        initProgressDialog();
        initToolbar();
        initializeUI();
        // api and client are passed as the fields stand; the presenter builds its own API client
        // from the user's token.
        presenter = new ShowHistoryPresenter(api, client, this);
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.setHasFixedSize(true);
        // Starts empty; rows arrive only through showListMangkir.
        adapterListMangkir = new AdapterListMangkir(this, new ArrayList<MyAbsentCreatedBean>());
        listView.setAdapter(adapterListMangkir);
        GregorianCalendar gcmonth = new GregorianCalendar();
        // GregorianCalendar.add rolls across years, so an offset of -1 in January gives December
        // of the previous year, which dateFormat2 then formats as yyyy-MM.
        gcmonth.add(gcmonth.MONTH, monthcalculate);
        String outputPattern = dateFormat2.format(gcmonth.getTime());
        presenter.getListMangkir("" + outputPattern, page);
    }

    private void initToolbar() {
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("MANGKIR");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }


    private void initializeUI() {

        // With the offset still 0 at launch, the header shows the current month.
        txtMonth.setText(getCurrentDate());
        // Steps one month back, resets page, and clears the old rows before the new month's first
        // page loads; the right arrow below does the same going forward.
        imgLeft.setOnClickListener(view -> {
            page = 1;
            monthcalculate--;
            txtMonth.setText(getpreviousmonth());
            GregorianCalendar gcmonth = new GregorianCalendar();
            gcmonth.add(gcmonth.MONTH, monthcalculate);
            String outputPattern = dateFormat2.format(gcmonth.getTime());
            adapterListMangkir.clear();
            presenter.getListMangkir("" + outputPattern, page);
        });
        imgRight.setOnClickListener(view -> {
            page = 1;
            monthcalculate++;
            txtMonth.setText(getnextmonth());
            GregorianCalendar gcmonth = new GregorianCalendar();
            gcmonth.add(gcmonth.MONTH, monthcalculate);
            String outputPattern = dateFormat2.format(gcmonth.getTime());
            adapterListMangkir.clear();
            presenter.getListMangkir("" + outputPattern, page);
        });
        // Reloads page 1 of the month already shown; hideLoading later stops the refresh spinner.
        swipeRefresh.setOnRefreshListener(() -> {
            page = 1;
            GregorianCalendar gcmonth = new GregorianCalendar();
            gcmonth.add(gcmonth.MONTH, monthcalculate);
            String outputPattern = dateFormat2.format(gcmonth.getTime());
            adapterListMangkir.clear();
            presenter.getListMangkir("" + outputPattern, page);
        });
        // Fires when the list needs more rows. The adapter is not cleared here, so the next page's
        // results are appended after the rows already shown.
        listView.setOnPageChangeListener(index -> {
            page++;
            GregorianCalendar gcmonth = new GregorianCalendar();
            gcmonth.add(gcmonth.MONTH, monthcalculate);
            String outputPattern = dateFormat2.format(gcmonth.getTime());
            presenter.getListMangkir("" + outputPattern, page);
        });
        button.setOnClickListener(view -> {
            startActivity(new Intent(this, CreateMangkir.class));
        });
    }

    @Override
    public void showLoading() {
        // The dialog cannot be cancelled, so it stays up until hideLoading runs from the
        // presenter's callback.
        progressDialog.show();
    }

    @Override
    public void hideLoading() {
        // Both checks are needed because the same method ends loads started by the arrows, by
        // pagination and by swipe, and only swipe loads have a spinner running.
        if (progressDialog.isShowing()) progressDialog.dismiss();
        if (swipeRefresh.isRefreshing()) swipeRefresh.setRefreshing(false);
    }

    @Override
    public void showListMangkir(List<MyAbsentCreatedBean> list) {
        // Appends rather than replaces; callers that want a fresh list clear the adapter before
        // requesting.
        adapterListMangkir.add(list);
    }

    @Override
    public void showError(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    private void initProgressDialog() {
        progressDialog = new LottieAlertDialog.Builder(this, DialogTypes.TYPE_LOADING)
                .setTitle("Loading")
                .setDescription("Please Wait")
                .build();
        progressDialog.setCancelable(false);
    }

    /**
     * Both month helpers and getCurrentDate format today shifted by monthcalculate, so the arrow
     * handlers change the offset before calling them.
     */
    private String getnextmonth() {
        GregorianCalendar gcmonth = new GregorianCalendar();
        gcmonth.add(gcmonth.MONTH, monthcalculate);
        String nextmonth = "" + dateFormat.format(gcmonth.getTime());
        return nextmonth;
    }

    private String getpreviousmonth() {
        GregorianCalendar gcmonth = new GregorianCalendar();
        gcmonth.add(gcmonth.MONTH, monthcalculate);
        String nextmonth = "" + dateFormat.format(gcmonth.getTime());
        return nextmonth;
    }

    public String getCurrentDate() {
        GregorianCalendar gc = new GregorianCalendar();
        gc.add(gc.MONTH, monthcalculate);
        String prevmonth = "" + dateFormat.format(gc.getTime());
        return prevmonth;
    }
}
