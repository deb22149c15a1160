/*
 * Lets a group leader approve or decline a pending leave request. The parent screen fills in the
 * details, then this screen shows the decision buttons. Both buttons call the server and route
 * every outcome into done(), which on a 200 status shows the server message, posts the decided
 * request on EventBus and closes the screen.
 */
package com.calvito.calvito.Absensi.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.calvito.calvito.ApiService.APIClient;
import com.calvito.calvito.ApiService.APIInterfacesRest;
import com.calvito.calvito.Application.AppController;
import com.calvito.calvito.ModelService.Permission.Approval.Approve.Approve;
import com.calvito.calvito.ModelService.Permission.Approval.Decline.Decline;
import com.calvito.calvito.R;
import com.calvito.calvito.Utility.Parser;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A group member's pending leave request ("data"): the leader approves or declines it
 * (api/approve_permission_by_danru, api/decline_permission_by_danru); the decided request is
 * posted on EventBus so that the approval lists reload.
 */
public class DetailPermissionNeedApproval extends DetailPermissionAHasApproval {

    private APIInterfacesRest api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The parent reads the "data" extra into permission and shows the status first, so
        // permission is ready before the buttons can use it.
        super.onCreate(savedInstanceState);
        api = APIClient.getClientWithApi(AppController.getUserProfile().getSuccess().getToken()).create(APIInterfacesRest.class);
        // The decision buttons live in the shared layout and are revealed only on this screen.
        findViewById(R.id.layoutDecision).setVisibility(View.VISIBLE);
        findViewById(R.id.btnApprove).setOnClickListener(v -> api.sendApprove(permission.getId()).enqueue(new Callback<Approve>() {
            @Override
            public void onResponse(Call<Approve> call, Response<Approve> response) {
                // With no body, the status is null and the message comes from the parsed error
                // body; done() then shows that message, or the connection text if parsing gives
                // null.
                done(response.body() == null ? null : response.body().getStatusCode(), response.body() == null ? Parser.apiErrorParser(response.errorBody()) : response.body().getStatusDetail());
            }

            @Override
            public void onFailure(Call<Approve> call, Throwable t) {
                // Null for both makes done() show the generic connection message.
                done(null, null);
            }
        }));
        findViewById(R.id.btnReject).setOnClickListener(v -> api.sendReject(permission.getId()).enqueue(new Callback<Decline>() {
            @Override
            public void onResponse(Call<Decline> call, Response<Decline> response) {
                // Same handling as approve, so both decisions report results identically.
                done(response.body() == null ? null : response.body().getStatusCode(), response.body() == null ? Parser.apiErrorParser(response.errorBody()) : response.body().getStatusDetail());
            }

            @Override
            public void onFailure(Call<Decline> call, Throwable t) {
                done(null, null);
            }
        }));
    }

    /**
     * Shared end of both decisions: only a non-null 200 status counts as success; anything else
     * keeps the screen open for another try.
     */
    private void done(Integer statusCode, String detail) {
        if (statusCode != null && statusCode == 200) {
            Toast.makeText(this, detail, Toast.LENGTH_LONG).show();
            // Posts the request object itself, letting the approval lists react to which request
            // was decided.
            EventBus.getDefault().post(permission);
            finish();
        } else {
            Toast.makeText(this, detail == null ? "Maaf koneksi bermasalah" : detail, Toast.LENGTH_LONG).show();
        }
    }
}
