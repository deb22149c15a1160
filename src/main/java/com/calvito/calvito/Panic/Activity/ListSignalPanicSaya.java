/*
 * Lists the signed-in user's panic signals from the API, ten per page, and opens a map or a detail
 * screen when one is tapped. onCreate wires the swipe handler, the adapter with its click listener
 * and a PaginationScrollListener, then loads page 1. Each load goes through getData, which appends
 * results to the adapter. getData shares currentPage, isLoading, isLastPage and totalPage with the
 * scroll listener, which uses them to decide whether another page may be requested. A swipe resets
 * paging to page 1 and clears the list before reloading.
 */
package com.calvito.calvito.Panic.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.labters.lottiealertdialoglibrary.LottieAlertDialog;
import com.calvito.calvito.ApiService.APIClient;
import com.calvito.calvito.ApiService.APIInterfacesRest;
import com.calvito.calvito.Application.AppController;
import com.calvito.calvito.ModelService.Panic.MyGroupPanic.MyGroupPanic;
import com.calvito.calvito.ModelService.Panic.MyGroupPanic.Panic;
import com.calvito.calvito.ModelService.Patroli.MyPatrol.MyPatrol;
import com.calvito.calvito.Panic.Adapter.AdapterListSignalPanic;
import com.calvito.calvito.Panic.Adapter.PaginationScrollListener;
import com.calvito.calvito.Panic.Maps.MapsActivity;
import com.calvito.calvito.Patroli.Activity.MenuPatroli;
import com.calvito.calvito.R;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ListSignalPanicSaya extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * First page number sent to the API; responses for any later page must first drop the loading
     * row the previous page appended.
     */
    public static final int PAGE_START = 1;
    private LinearLayoutManager mLayoutManager;
    private RecyclerView recyclerView;
    private AdapterListSignalPanic mAdapter;
    private SwipeRefreshLayout swipeRefresh;

    /**
     * Advanced before each request, so getData always asks for the page held here.
     */
    private int currentPage = PAGE_START;
    private boolean isLastPage = false;
    /**
     * Updated from each response: a full page of ten allows one more page, a shorter one is the
     * last.
     */
    private int totalPage = 2;
    /**
     * Set true in loadMoreItems and cleared only after a 200 response; the scroll listener reports
     * it through isLoading().
     */
    private boolean isLoading = false;
    APIInterfacesRest apiInterface;
    int itemCount = 0;
    MyGroupPanic lstReport;
    LottieAlertDialog progressDialog;
    private MyPatrol mypatrol;
    private String zona;
    DateFormat dateFormat = new SimpleDateFormat("MMMM yyyy");
    DateFormat dateFormat2 = new SimpleDateFormat("yyyy-MM");

    /**
     * Holds the last tapped item that has a report, written together with
     * ListSignalPanicSayaRedesign.myPanic.
     */
    public static Panic myPanic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_detail_list_patroli);
        // Both values are copied from MenuPatroli's static fields once, at creation.
        zona = MenuPatroli.ZONA;
        mypatrol = MenuPatroli.myPatrol_;
        swipeRefresh = findViewById(R.id.swipeRefresh);
        // This listener replaces onRefresh, which is never registered, so a swipe resets the
        // page number and reopens paging.
        swipeRefresh.setOnRefreshListener(() -> {
            currentPage = PAGE_START;
            isLastPage = false;
            try {
                if (mAdapter != null) {
                    // Clearing first makes the page-1 results replace the list instead of being
                    // appended after the old rows.
                    mAdapter.clear();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            getData();
        });
        recyclerView = findViewById(R.id.listView);
        mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setHasFixedSize(true);
        mAdapter = new AdapterListSignalPanic(this, new ArrayList<Panic>());
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new AdapterListSignalPanic.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Panic report, int position) {
                // An active signal opens the map with its type id and its own id as extras.
                if (report.getIsActive() ){
                    Intent intent = new Intent(ListSignalPanicSaya.this, MapsActivity.class);
                    intent.putExtra("tipe","NOT_FINISH");
                    intent.putExtra("id_tipe", report.getType().getId());
                    intent.putExtra("id", report.getId());
                    startActivity(intent);
                }

                // This check is independent of the one above, so an item that is active and also
                // has a report starts both screens.
                if(report.getReport() != null){
                    // DetailListPanic reads the panic from ListSignalPanicSayaRedesign.myPanic.
                    myPanic = ListSignalPanicSayaRedesign.myPanic = report;
                    Intent intent = new Intent(ListSignalPanicSaya.this, DetailListPanic.class);
                    startActivity(intent);
                }
            }
        });

        recyclerView.addOnScrollListener(new PaginationScrollListener(mLayoutManager) {
            @Override
            protected void loadMoreItems() {
                // Marked loading before the page is bumped so the listener does not ask again
                // while this request is in flight.
                isLoading = true;
                currentPage += 1;
                getData();
            }

            @Override
            public boolean isLastPage() {
                return isLastPage;
            }

            @Override
            public boolean isLoading() {
                return isLoading;
            }
        });

        initToolbar();
        getData();
    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("LIST PANIC");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Does nothing when no view currently has focus, since there is then no window token to hide
     * from.
     */
    private void hideKeyboard() {
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    private void getData() {
        // A client is built on every call with the token from the stored user profile.
        apiInterface = APIClient.getClientWithApi(AppController.getUserProfile().getSuccess().getToken()).create(APIInterfacesRest.class);
        // The page size of 10 must match the 10 compared against the result size below, or the
        // last-page test goes wrong.
        Call<MyGroupPanic> call = apiInterface.getMyPanic(10,currentPage);
        call.enqueue(new Callback<MyGroupPanic>() {
            @Override
            public void onResponse(Call<MyGroupPanic> call, Response<MyGroupPanic> response) {
                // The refresh spinner is stopped for any response, including errors.
                if (swipeRefresh.isRefreshing()) {
                    swipeRefresh.setRefreshing(false);
                }
                lstReport = response.body();
                if (lstReport != null) {
                    if (lstReport.getStatusCode().toString().equalsIgnoreCase("200")) {
                        // Page 1 has no loading row before it, since a refresh clears the list and
                        // the first load starts empty.
                        if (currentPage != PAGE_START) mAdapter.removeLoading();
                        mAdapter.addAll(lstReport.getSuccess().getPanics());

                        swipeRefresh.setRefreshing(false);

                        // A full page keeps paging open with a loading row; a shorter page marks
                        // the last page.
                        totalPage = lstReport.getSuccess().getPanics().size() < 10 ? currentPage : currentPage + 1;
                        // Example: page 3 returning 10 items gives totalPage 4, so a loading row
                        // is added and paging stays open; page 3 returning 7 items gives totalPage
                        // 3, so isLastPage becomes true.
                        if (currentPage < totalPage) {
                            mAdapter.addLoading();
                        } else {
                            isLastPage = true;
                        }
                        isLoading = false;
                    }
                } else {
                    // A null body shows a toast built from the error body; whether it parses as
                    // JSON only chooses which of the two toast calls runs.
                    try {
                        JSONObject jsonObj = new JSONObject(response.errorBody().string());
                        Toast.makeText(ListSignalPanicSaya.this, "Login Failed ,  " + response.errorBody().string(), Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        try {
                            Toast.makeText(ListSignalPanicSaya.this, "Login Failed, " + response.errorBody().string(), Toast.LENGTH_LONG).show();
                        } catch (IOException ex) {
                            ex.printStackTrace();
                        }
                    }
                    // Removes any loading row left from the previous page so the list does not
                    // keep showing a spinner after an error.
                    mAdapter.removeLoading();
                }
            }

            @Override
            public void onFailure(Call<MyGroupPanic> call, Throwable t) {
                if (swipeRefresh.isRefreshing()) {
                    swipeRefresh.setRefreshing(false);
                }
                // A network failure shows a fixed connection message and clears the loading row,
                // like the error path.
                Toast.makeText(ListSignalPanicSaya.this, "Maaf koneksi bermasalah", Toast.LENGTH_LONG).show();
                call.cancel();
                mAdapter.removeLoading();
            }
        });
    }

    @Override
    public void onRefresh() {
        // Besides the reset done by the swipe handler, this also zeroes itemCount.
        itemCount = 0;
        currentPage = PAGE_START;
        isLastPage = false;
        mAdapter.clear();
        getData();
    }
}
