/*
 * Sends the password reset request (email, code and both password fields) through the injected
 * REST interface and turns the asynchronous result into view calls. Loading is shown before the
 * call and hidden in every callback branch except a cancelled failure. A 2xx HTTP reply is still
 * checked for a body status code of 200. Other outcomes become error messages taken from the body,
 * the error JSON or the raw error text.
 */
package com.calvito.calvito.Login.Activity.LupaPassword;

import com.calvito.calvito.ApiService.APIInterfacesRest;
import com.calvito.calvito.ModelService.LupaPassword.LupaPassword;

import java.io.IOException;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LupaPasswordPage2Presenter implements LupaPasswordPage2Contract.presenter {
    private APIInterfacesRest apiInterfacesRest;
    private LupaPasswordPage2Contract.view view;

    public LupaPasswordPage2Presenter(APIInterfacesRest apiInterfacesRest, LupaPasswordPage2Contract.view view) {
        this.apiInterfacesRest = apiInterfacesRest;
        this.view = view;
    }

    @Override
    public void sendResetPasswordByToken(String email, String code, String password,
                                         String password_confirmation) {
        view.showLoading();
        // enqueue returns at once, and onResponse or onFailure runs later, so the loading dialog
        // stays up in between.
        apiInterfacesRest.sendLupaPasswordReset(email, code, password, password_confirmation).enqueue(new Callback<LupaPassword>() {
            @Override
            public void onResponse(Call<LupaPassword> call, Response<LupaPassword> response) {
                view.hideLoading();
                if(response.isSuccessful()){
                    // A 2xx reply alone is not success: the body's own status code must be exactly
                    // 200, otherwise its status_detail is shown as an error.
                    if(response.body().getStatusCode() == 200){
                        view.showResponse(response.body().getSuccess());
                    }else{
                        view.showError(response.body().getStatusDetail());
                    }
                }else{
                    try {
                        // For non-2xx replies the error body is parsed as JSON and its
                        // status_detail field is shown; a parse failure or a missing field drops
                        // into the catch below.
                        JSONObject jObjError = new JSONObject(response.errorBody().string());
                        String message = jObjError.get("status_detail").toString();
                        view.showError(message);
                    } catch (Exception e) {
                        try {
                            view.showError(response.errorBody().string());
                        } catch (IOException ex) {
                            view.showError(ex.getLocalizedMessage());
                            ex.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<LupaPassword> call, Throwable t) {
                // Calls cancelled from the activity's onDestroy end here; returning early keeps
                // the view from being touched after the screen is gone.
                if (call.isCanceled()) return;
                view.hideLoading();
                view.showError("Terjadi kesalahan");

            }
        });
    }
}
