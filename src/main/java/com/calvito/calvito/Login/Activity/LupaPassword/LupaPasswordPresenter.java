/*
 * Requests a reset code for an email address through the injected REST interface and reports the
 * outcome to the view, with loading shown before the call and hidden in both callbacks. Only a 2xx
 * reply whose body status code is 200 counts as success, and its status_detail becomes the
 * message. Every other case shows an error.
 */
package com.calvito.calvito.Login.Activity.LupaPassword;

import com.calvito.calvito.ApiService.APIInterfacesRest;
import com.calvito.calvito.ModelService.LupaPassword.LupaPassword;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LupaPasswordPresenter implements LupaPasswordContract.presenter {
    private APIInterfacesRest apiInterfacesRest;
    private LupaPasswordContract.view view;

    public LupaPasswordPresenter(APIInterfacesRest apiInterfacesRest, LupaPasswordContract.view view) {
        this.apiInterfacesRest = apiInterfacesRest;
        this.view = view;
    }

    @Override
    public void sendEmail(String email) {
        view.showLoading();
        apiInterfacesRest.sendTokenLupaPassword(email).enqueue(new Callback<LupaPassword>() {
            @Override
            public void onResponse(Call<LupaPassword> call, Response<LupaPassword> response) {
                view.hideLoading();
                if(response.isSuccessful()){
                    if(response.body().getStatusCode() == 200){
                        view.showResponse(response.body().getStatusDetail());
                    }else{
                        view.showError(response.body().getStatusDetail());
                    }
                }else{
                    // Non-2xx replies and network failures both show the same fixed message,
                    // without reading the error body.
                    view.showError("Terjadi Kesalahan");
                }
            }

            @Override
            public void onFailure(Call<LupaPassword> call, Throwable t) {
                view.hideLoading();
                view.showError("Terjadi Kesalahan");
            }
        });
    }
}
