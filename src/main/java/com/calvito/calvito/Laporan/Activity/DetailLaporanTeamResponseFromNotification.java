/*
 * Used when only a report id is known: it builds an API client authorised with the stored user
 * token, hands it and this screen to a presenter with the id from the intent, and answers the
 * presenter's loading and error calls by toggling a loading bar and showing a toast.
 */
package com.calvito.calvito.Laporan.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.calvito.calvito.ApiService.APIClient;
import com.calvito.calvito.ApiService.APIInterfacesRest;
import com.calvito.calvito.Application.AppController;
import com.calvito.calvito.Laporan.Activity.contract.DetailLaporanTeamResponseContract;
import com.calvito.calvito.Laporan.Activity.contract.DetailLaporanTeamResponsePresenter;
import com.calvito.calvito.R;

/**
 * Opened from a TEAM_RESPONSE push message with the report id as the String extra "id"; loads the
 * report through DetailLaporanTeamResponsePresenter (GET api/report_team_response).
 */
public class DetailLaporanTeamResponseFromNotification extends DetailLaporanTeamResponse
        implements DetailLaporanTeamResponseContract.view {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The parent setup runs first, so the toolbar and attachment container exist before any
        // result arrives.
        super.onCreate(savedInstanceState);
        APIInterfacesRest api = APIClient.getClientWithApi(AppController.getUserProfile().getSuccess().getToken())
                .create(APIInterfacesRest.class);
        // Integer.parseInt throws if "id" is absent or not a whole number; "12" loads report 12,
        // but "12a" fails.
        new DetailLaporanTeamResponsePresenter(api, this)
                .loadDetailReport(Integer.parseInt(getIntent().getStringExtra("id")));
    }

    @Override
    public void showLoading() {
        findViewById(R.id.loadingBar).setVisibility(View.VISIBLE);
    }

    @Override
    public void showError(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void hideLoading() {
        findViewById(R.id.loadingBar).setVisibility(View.GONE);
    }
}
