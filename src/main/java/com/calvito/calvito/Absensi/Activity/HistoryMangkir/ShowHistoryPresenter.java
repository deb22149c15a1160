/*
 * Fetches one page of a month's mangkir list through Retrofit and passes the outcome to the view.
 * Each call shows loading, enqueues the request, and in the callback hands the view either the
 * list or an error message, hiding loading as well. The API client is built once, in the
 * constructor, from the logged-in user's token.
 */
package com.calvito.calvito.Absensi.Activity.HistoryMangkir;

import com.calvito.calvito.ApiService.APIClient;
import com.calvito.calvito.ApiService.APIInterfacesRest;
import com.calvito.calvito.Application.AppController;
import com.calvito.calvito.ModelService.Attendence.Mangkir.ShowMangkir;
import com.calvito.calvito.ModelService.Report.TeamResponse.DTO;

import java.io.IOException;

import okhttp3.OkHttpClient;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class ShowHistoryPresenter implements ShowHistoryContract.presenter {

    private APIInterfacesRest api;
    private OkHttpClient client;
    private ShowHistoryContract.view view;

    /**
     * Reads the token from AppController's user profile at construction, so a profile must already
     * be loaded, and this instance keeps that token for all later requests.
     */
    public ShowHistoryPresenter(APIInterfacesRest api, OkHttpClient client, ShowHistoryContract.view view) {
        this.api = api;
        this.client = client;
        this.view = view;
        // The given api is replaced by a cancellable client carrying the user's token
        this.api = APIClient.getCancellAbleClientWithApi(AppController.getUserProfile().getSuccess().getToken(), client).create(APIInterfacesRest.class);
    }

    @Override
    public void getListMangkir(String monthParam, int nTh_pageParam) {
        view.showLoading();
        // Retrofit delivers these callbacks on the Android main thread, so the view methods can
        // update widgets directly.
        api.getListMangkir(monthParam, nTh_pageParam).enqueue(new Callback<DTO<ShowMangkir>>() {
            @Override
            public void onResponse(Call<DTO<ShowMangkir>> call, Response<DTO<ShowMangkir>> response) {
                if (response.isSuccessful()) {
                    // An HTTP success can still carry an application status; only 200 in the body
                    // is treated as data, and otherwise statusDetail is shown.
                    if (response.body().getStatusCode() == 200) {
                        view.showListMangkir(response.body().getSuccess().getMyAbsentCreated());
                    } else {
                        view.showError(response.body().getStatusDetail());
                    }
                } else {
                    try {
                        // Error bodies are expected to be JSON with a status_detail field; if
                        // reading or parsing fails, the exception is only printed and no message
                        // reaches the user.
                        JSONObject errorBody = new JSONObject(response.errorBody().string());
                        view.showError(errorBody.get("status_detail") + response.errorBody().string());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // Runs after both branches, including the caught-exception paths.
                view.hideLoading();
            }

            @Override
            public void onFailure(Call<DTO<ShowMangkir>> call, Throwable t) {
                Timber.e(t.getLocalizedMessage());
                view.hideLoading();
                // A fixed message is shown instead of the throwable's text, which only goes to the
                // log.
                view.showError("Terjadi kesalahan");
            }
        });
    }

}
