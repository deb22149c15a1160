/*
 * Shows the user's own panic signals in a paged list, ten per request, with a blocking loading
 * dialog during each request. onCreate sets up the toolbar, then initComponent wires the list,
 * swipe refresh, item clicks and scroll paging, and getData loads page 1. Each getData call shows
 * the dialog, requests currentPage and appends whatever comes back. The scroll listener reports
 * that it is never on the last page and never loading, so each trigger requests the next page.
 * Tapping an item stores it in the static myPanic before opening DetailListPanic, or opens the map
 * for an active signal.
 */
package com.calvito.calvito.Panic.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.labters.lottiealertdialoglibrary.DialogTypes;
import com.labters.lottiealertdialoglibrary.LottieAlertDialog;
import com.calvito.calvito.ApiService.APIClient;
import com.calvito.calvito.ApiService.APIInterfacesRest;
import com.calvito.calvito.Application.AppController;
import com.calvito.calvito.ModelService.Panic.MyGroupPanic.MyGroupPanic;
import com.calvito.calvito.ModelService.Panic.MyGroupPanic.Panic;
import com.calvito.calvito.Panic.Adapter.AdapterListSignalPanicNew;
import com.calvito.calvito.Panic.Adapter.PaginationScrollListener;
import com.calvito.calvito.Panic.Maps.MapsActivity;
import com.calvito.calvito.R;

import java.io.IOException;
import java.util.ArrayList;

import jdroidcoder.ua.paginationrecyclerview.PaginationRecyclerView;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ListSignalPanicSayaRedesign extends AppCompatActivity {
    /**
     * Set to the tapped item before DetailListPanic starts; ListSignalPanicSaya writes this field
     * too.
     */
    public static Panic myPanic;

    private APIInterfacesRest apiInterface;
    private PaginationRecyclerView recyclerView;
    /**
     * Starts at 1, reset to 1 by a swipe and incremented by the scroll listener before each
     * further request.
     */
    private int currentPage = 1;
    private AdapterListSignalPanicNew mAdapter;
    private MyGroupPanic lstReport;
    private LottieAlertDialog progressDialog;
    SwipeRefreshLayout swipeRefreshLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_approval_regu);
        initToolbar();
        // initComponent must run before getData, because the response callback uses
        // swipeRefreshLayout and mAdapter.
        initComponent();
        getData();
    }

    private void initComponent() {
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(ListSignalPanicSayaRedesign.this));
        recyclerView.setHasFixedSize(true);
        swipeRefreshLayout = findViewById(R.id.swipeRefresh);
        // The adapter is assigned a few lines below, before any swipe can run this lambda;
        // clearing first makes page 1 replace the old rows.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            currentPage = 1;
            mAdapter.clear();
            getData();
        });
        mAdapter = new AdapterListSignalPanicNew(ListSignalPanicSayaRedesign.this, new ArrayList<>());
        mAdapter.setOnItemClickListener((view, report, position) -> {
            if (report.getIsActive() ){
                Intent intent = new Intent(ListSignalPanicSayaRedesign.this, MapsActivity.class);
                intent.putExtra("tipe","NOT_FINISH");
                intent.putExtra("id_tipe", report.getType().getId());
                // Unlike ListSignalPanicSaya, the map also receives the group id of the signed-in
                // user's personnel record.
                intent.putExtra("idGroup", AppController.getUserProfile().getSuccess().getUser().getPersonnel().getGroup().getId());
                intent.putExtra("id", report.getId());
                startActivity(intent);
            }

            // Runs independently of the active check, so one tap can open both the map and the
            // detail screen.
            if(report.getReport() != null){
                myPanic = report;
                Intent intent = new Intent(ListSignalPanicSayaRedesign.this, DetailListPanic.class);
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(mAdapter);
        // With isLastPage and isLoading both returning false, each call of loadMoreItems moves to
        // the next page and sends a new request.
        recyclerView.addOnScrollListener(new PaginationScrollListener(new LinearLayoutManager(ListSignalPanicSayaRedesign.this)) {
            @Override
            protected void loadMoreItems() {
                currentPage += 1;
                getData();
            }

            @Override
            public boolean isLastPage() {
                return false;
            }

            @Override
            public boolean isLoading() {
                return false;
            }
        });
    }

    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Sinyal Panik Saya");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    private void getData() {
        // A new non-cancelable dialog is built for every request and dismissed in both callbacks.
        progressDialog = new LottieAlertDialog.Builder(ListSignalPanicSayaRedesign.this, DialogTypes.TYPE_LOADING)
                .setTitle("Loading")
                .setDescription("Please Wait")
                .build();
        progressDialog.setCancelable(false);

        progressDialog.show();
        apiInterface = APIClient.getClientWithApi(AppController.getUserProfile().getSuccess().getToken()).create(APIInterfacesRest.class);
        // Requests ten items of the current page with a client built from the stored user token.
        Call<MyGroupPanic> call = apiInterface.getMyPanic(10,currentPage);
        call.enqueue(new Callback<MyGroupPanic>() {
            @Override
            public void onResponse(Call<MyGroupPanic> call, Response<MyGroupPanic> response) {
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                progressDialog.dismiss();
                lstReport = response.body();
                if (lstReport != null) {
                    if (lstReport.getStatusCode().toString().equalsIgnoreCase("200")) {
                        mAdapter.addAll(lstReport.getSuccess().getPanics());
                        // The empty-list message appears for any empty page, so it also shows when
                        // scrolling reaches a page past the last one, e.g. page 4 returning 0
                        // items.
                        if(lstReport.getSuccess().getPanics().size() < 1 ){
                            Toast.makeText(ListSignalPanicSayaRedesign.this, "Anda belum memiliki riwayat sinyal panik", Toast.LENGTH_LONG).show();
                        }

                    }
                } else {
                    // A null body shows a toast built from the error body; the JSON parse only
                    // decides which toast call runs.
                    try {
                        JSONObject jsonObj = new JSONObject(response.errorBody().string());
                        Toast.makeText(ListSignalPanicSayaRedesign.this, "Login Failed ,  " + response.errorBody().string(), Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        try {
                            Toast.makeText(ListSignalPanicSayaRedesign.this, "Login Failed, " + response.errorBody().string(), Toast.LENGTH_LONG).show();
                        } catch (IOException ex) {
                            ex.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<MyGroupPanic> call, Throwable t) {
                // A network failure closes the dialog and shows a fixed connection message.
                progressDialog.dismiss();
                Toast.makeText(ListSignalPanicSayaRedesign.this, "Maaf koneksi bermasalah", Toast.LENGTH_LONG).show();
                call.cancel();
            }
        });
    }

}
