/*
 * Drives the notification screen: fetching pages of notifications, marking one or all as read, and
 * loading a panic's detail, with results reported back through the view. Each request is enqueued
 * asynchronously with Retrofit. Its callback first checks HTTP success and then the status code
 * inside the body: 200 delivers the result, 201 is only logged, 401 shows the status detail, and
 * any other code shows the body's errors. On an HTTP failure the error body is read as text and
 * its "status_detail" JSON field is shown. Reading all notifications also zeroes the stored badge
 * counters kept in AppController.
 */
package com.calvito.calvito.Notification;

import com.calvito.calvito.ApiService.APIClient;
import com.calvito.calvito.ApiService.APIInterfaceNotification;
import com.calvito.calvito.ApiService.APIInterfacesRest;
import com.calvito.calvito.Application.AppController;
import com.calvito.calvito.ModelService.Panic.GetPanicById.GetPanicById;
import com.calvito.calvito.ModelService.Report.ListReport.TeamResponse.DTOList.DTOList;
import com.calvito.calvito.ModelService.Report.TeamResponse.DTO;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import okhttp3.OkHttpClient;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class NotificationPresenter implements NotificationContract.presenter {
    /**
     * Receives every result, error and loading-state change; the callbacks run after the calling
     * method has returned.
     */
    private NotificationContract.view view;
    /**
     * Notification endpoints shared by the paging and read methods; the panic lookup builds its
     * own client instead.
     */
    private APIInterfaceNotification apiInterfacesRest;

    /**
     * Neither argument is checked for null; both are stored and dereferenced on each call.
     */
    public NotificationPresenter(APIInterfaceNotification apiInterfacesRest, NotificationContract.view view) {
        this.apiInterfacesRest = apiInterfacesRest;
        this.view = view;
    }

    @Override
    public void loadNotification(final int pageID, int pageSize) {
        view.showLoading();
        apiInterfacesRest.getNotification(pageID, pageSize).enqueue(new Callback<DTOList<Notification>>() {
            @Override
            public void onResponse(Call<DTOList<Notification>> call, Response<DTOList<Notification>> response) {
                view.hideLoading();
                if (response.isSuccessful()) {
                    // The body carries its own status code, separate from the HTTP status, and
                    // that code picks the branch.
                    if (response.body().getStatusCode() == 200) {
                        view.showResponse(response.body());
                    } else if (response.body().getStatusCode() == 201){
                        Timber.e(response.body().getStatusDetail());
                    } else if (response.body().getStatusCode() == 401){
                        view.showError(response.body().getStatusDetail());
                    } else {
                        // Codes other than 200, 201 and 401 show the body's errors field rather
                        // than its status detail.
                        view.showError(response.body().getErrors());
                    }
                } else {
                    // An IOException while reading the error body is only printed, and nothing is
                    // shown. Any other exception, such as JSON without a status_detail key, falls
                    // through to the outer catch, which shows the raw error body string.
                    try {
                        InputStream inputStream = response.errorBody().byteStream();
                        BufferedReader r = new BufferedReader(new InputStreamReader(inputStream));
                        StringBuilder total = new StringBuilder();
                        String line;
                        try {
                            // The lines are joined with '\n' to rebuild the body text; the JSON
                            // parser ignores the added whitespace.
                            while ((line = r.readLine()) != null) {
                                total.append(line).append('\n');
                            }

                            // get throws when the key is missing, which sends control to the
                            // fallback below.
                            String status = new JSONObject(total.toString())
                                    .get("status_detail").toString();

                            view.showError(status);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } catch (Exception e1) {
                        try {
                            view.showError(response.errorBody().string());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<DTOList<Notification>> call, Throwable t) {
                view.hideLoading();
                // Reached on network errors or when the response can't be converted; only the
                // exception's localized message is shown.
                view.showError(t.getLocalizedMessage());
            }
        });
    }

    @Override
    public void loadNotification(int[] mType, int pageID) {
        view.showLoading();
        apiInterfacesRest.getNotificationMultiType(mType, pageID).enqueue(new Callback<DTOList<Notification>>() {
            @Override
            public void onResponse(Call<DTOList<Notification>> call, Response<DTOList<Notification>> response) {
                view.hideLoading();
                if (response.isSuccessful()) {
                    if (response.body().getStatusCode() == 200) {
                        view.showResponse(response.body());
                    } else if (response.body().getStatusCode() == 201){
                        Timber.e(response.body().getStatusDetail());
                    } else if (response.body().getStatusCode() == 401){
                        view.showError(response.body().getStatusDetail());
                    } else {
                        view.showError(response.body().getErrors());
                    }
                } else {
                    try {
                        InputStream inputStream = response.errorBody().byteStream();
                        BufferedReader r = new BufferedReader(new InputStreamReader(inputStream));
                        StringBuilder total = new StringBuilder();
                        String line;
                        try {
                            while ((line = r.readLine()) != null) {
                                total.append(line).append('\n');
                            }

                            String status = new JSONObject(total.toString())
                                    .get("status_detail").toString();

                            view.showError(status);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } catch (Exception e1) {
                        try {
                            view.showError(response.errorBody().string());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<DTOList<Notification>> call, Throwable t) {
                view.hideLoading();
                view.showError(t.getLocalizedMessage());
            }
        });
    }

    @Override
    public void readNotification(int notifId, int postionNotif, int mType) {
        apiInterfacesRest.readNotification(notifId).enqueue(new Callback<DTO<Boolean>>() {
            @Override
            public void onResponse(Call<DTO<Boolean>> call, Response<DTO<Boolean>> response) {
                if (response.isSuccessful()) {
                    if (response.body().getStatusCode() == 200) {
                        view.notificationReaded(postionNotif, mType);
                    } else if (response.body().getStatusCode() == 201){
                        Timber.e(response.body().getStatusDetail());
                    } else if (response.body().getStatusCode() == 401){
                        view.showError(response.body().getStatusDetail());
                    } else {
                        view.showError(response.body().getErrors());
                    }
                } else {
                    try {
                        InputStream inputStream = response.errorBody().byteStream();
                        BufferedReader r = new BufferedReader(new InputStreamReader(inputStream));
                        StringBuilder total = new StringBuilder();
                        String line;
                        try {
                            while ((line = r.readLine()) != null) {
                                total.append(line).append('\n');
                            }

                            String status = new JSONObject(total.toString())
                                    .get("status_detail").toString();

                            view.showError(status);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } catch (Exception e1) {
                        try {
                            view.showError(response.errorBody().string());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<DTO<Boolean>> call, Throwable t) {
                // A transport failure is only logged, so the user gets no feedback.
                Timber.e(t.getLocalizedMessage());
            }
        });
    }

    @Override
    public void readAllNotification(int[] mType) {
        view.showLoading();
        apiInterfacesRest.readAllNotification(mType).enqueue(new Callback<DTO<Boolean>>() {
            @Override
            public void onResponse(Call<DTO<Boolean>> call, Response<DTO<Boolean>> response) {
                view.hideLoading();
                if (response.isSuccessful()) {
                    if (response.body().getStatusCode() == 200) {
                        view.afterMarkAsReadAllNotification();
                        // Every type in the array has its badge reset.
                        for (int type : mType) {
                            updateCountNotification(type);
                        }
                    } else {
                        view.showError(response.body().getStatusDetail());
                    }
                } else {
                    try {
                        InputStream inputStream = response.errorBody().byteStream();
                        BufferedReader r = new BufferedReader(new InputStreamReader(inputStream));
                        StringBuilder total = new StringBuilder();
                        String line;
                        try {
                            while ((line = r.readLine()) != null) {
                                total.append(line).append('\n');
                            }

                            String status = new JSONObject(total.toString())
                                    .get("status_detail").toString();

                            view.showError(status);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } catch (Exception e1) {
                        try {
                            view.showError(response.errorBody().string());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<DTO<Boolean>> call, Throwable t) {
                view.hideLoading();
                view.showError(t.getLocalizedMessage());
            }
        });
    }

    /**
     * Zeroes the stored counter for one notification type and then always asks the view to refresh
     * that type's badge. The permission type, the guard type and unknown ids leave every counter
     * unchanged. For example, type 6 calls setReportNotificationNumber(0) and then
     * view.updateCountNotification(6).
     */
    void updateCountNotification(int mType){
        switch (mType){
            case NotificationUtil.PERMISSION_NOTIFICATION_TYPE_ID:
                break;
            case NotificationUtil.ABSENT_NOTIFICATION_TYPE_ID:
                AppController.setAbsenNotificationNumber(0);
                break;
            case NotificationUtil.REPORT_NOTIFICATION_TYPE_ID:
                AppController.setReportNotificationNumber(0);
                break;
            case NotificationUtil.INSTRUCTION_NOTIFICATION_TYPE_ID:
                AppController.setInstructionNotificationNumber(0);
                break;
            case NotificationUtil.PATROL_NOTIFICATION_TYPE_ID:
                AppController.setPatrolNotificationNumber(0);
                break;
            case NotificationUtil.PANIC_NOTIFICATION_TYPE_ID:
                AppController.setPanicNotificationNumber(0);
                break;
        }
        view.updateCountNotification(mType);
    }

    @Override
    public void getDetailPanicById(int panicId, OkHttpClient cancelableClient ) {
        view.showLoadingDialog();
        // The token is read through the stored user profile with no null checks, so a profile must
        // already be stored before this is called.
        String token =  AppController.getUserProfile().getSuccess().getToken();
        // A one-off APIInterfacesRest is built from the token and the caller's OkHttpClient, so
        // the request runs on that client rather than on the injected interface.
        APIClient.getCancellAbleClientWithApi(token, cancelableClient).create(APIInterfacesRest.class).getPanicById(panicId).enqueue(new Callback<GetPanicById>() {
            @Override
            public void onResponse(Call<GetPanicById> call, Response<GetPanicById> response) {
                // When HTTP is not successful, the loading dialog is hidden and the HTTP message is shown.
                if (response.isSuccessful()){
                    if (response.body().getStatusCode()==200) {
                        view.hideLoadingDialog();
                        view.aftergetDetailPanic(response.body().getSuccess().getPanic());
                    }
                    else {
                        view.hideLoadingDialog();
                        view.showError(response.body().getStatusDetail());
                    }

                } else {
                    view.hideLoadingDialog();
                    // Shows the HTTP reason phrase, not the error body.
                    view.showError(response.message());
                }

            }

            @Override
            public void onFailure(Call<GetPanicById> call, Throwable t) {
                view.hideLoadingDialog();
                view.showError(t.getMessage());
            }
        });

    }
}
