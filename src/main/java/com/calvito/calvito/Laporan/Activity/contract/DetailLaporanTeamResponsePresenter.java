/*
 * Fetches one team-response record by id and passes the result to a view. The presenter keeps the
 * API interface and view given to its constructor, calls showLoading, then enqueues an
 * asynchronous Retrofit call. Each branch of the callbacks calls hideLoading before it calls
 * either showDetail or showError.
 */
package com.calvito.calvito.Laporan.Activity.contract;

import com.calvito.calvito.ApiService.APIInterfacesRest;
import com.calvito.calvito.ModelService.Report.ListReport.TeamResponse.DTOList.DTOList;
import com.calvito.calvito.ModelService.Report.ListReport.TeamResponse.ListTeamResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DetailLaporanTeamResponsePresenter implements DetailLaporanTeamResponseContract.presenter {
    DetailLaporanTeamResponseContract.view view;
    APIInterfacesRest apiInterfacesRest;

    public DetailLaporanTeamResponsePresenter(APIInterfacesRest apiInterfacesRest, DetailLaporanTeamResponseContract.view view) {
        this.view = view;
        this.apiInterfacesRest = apiInterfacesRest;
    }

    @Override
    public void loadDetailReport(int id) {
        view.showLoading();
        apiInterfacesRest.getTeamResponseById(id).enqueue(new Callback<DTOList<ListTeamResponse>>() {
            @Override
            public void onResponse(Call<DTOList<ListTeamResponse>> call, Response<DTOList<ListTeamResponse>> response) {
                // A non-2xx HTTP reply skips the body and reports Retrofit's status message. A 2xx
                // reply must also carry statusCode 200 in its body to count as success.
                if (response.isSuccessful()){
                    if (response.body().getStatusCode() == 200 && !response.body().getSuccess().isEmpty()){
                        view.hideLoading();
                        // Only the first element of the success list is shown; an empty list
                        // goes to showError instead.
                        view.showDetail(response.body().getSuccess().get(0));
                    }else {
                        view.hideLoading();
                        view.showError(response.body().getStatusDetail());
                    }
                }else {
                    view.hideLoading();
                    view.showError(response.message());
                }
            }

            // Network errors and failures to convert the reply end up here, and the throwable's
            // message becomes the error text.
            @Override
            public void onFailure(Call<DTOList<ListTeamResponse>> call, Throwable t) {
                view.hideLoading();
                view.showError(t.getMessage());
            }
        });
    }
}
