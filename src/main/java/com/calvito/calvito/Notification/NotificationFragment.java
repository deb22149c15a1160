/*
 * A fragment that inflates the notification layout and, once its view is created, builds a
 * presenter and asks it for page 1 of the type id given in its arguments. Every view callback is
 * empty, so loading state, results, errors and read-state changes show nothing on screen.
 */
package com.calvito.calvito.Notification;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.calvito.calvito.ApiService.APIClient;
import com.calvito.calvito.ApiService.APIInterfaceNotification;
import com.calvito.calvito.Application.AppController;
import com.calvito.calvito.ModelService.Panic.GetPanicById.Panic;
import com.calvito.calvito.ModelService.Report.ListReport.TeamResponse.DTOList.DTOList;
import com.calvito.calvito.R;

import okhttp3.OkHttpClient;

public class NotificationFragment extends Fragment implements NotificationContract.view {

    private final String ARG_PARAM1 = "type_notification";


    private int id_type;
    private NotificationPresenter presenter;
    private OkHttpClient client = null;

    private View root;

    public NotificationFragment() {
    }

    /**
     * This is not static, so it needs an existing fragment to be called on. The type id goes into
     * the new fragment's arguments, not the caller's.
     */
    public NotificationFragment newInstance(int idType) {
        NotificationFragment fragment = new NotificationFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, idType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments id_type stays 0, and page 1 is then loaded for type id 0.
        if (getArguments() != null) {
            id_type = getArguments().getInt(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_notification, container, false);

        // Only page 1 is ever requested; no listener asks for later pages.
        int page = 1;
        // The token comes from the stored user profile, and client is still null when passed in.
        APIInterfaceNotification apiInterface = APIClient.getCancellAbleClientWithApi(AppController.getUserProfile().getSuccess().getToken(), client).create(APIInterfaceNotification.class);
        presenter = new NotificationPresenter(apiInterface, this);
        presenter.loadNotification(id_type, page);

        return root;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showResponse(DTOList<Notification> responses) {

    }

    @Override
    public void showError(String message) {

    }

    @Override
    public void notificationReaded(int id, int idNotification) {

    }

    @Override
    public void afterMarkAsReadAllNotification() {

    }

    @Override
    public void aftergetDetailPanic(Panic data) {

    }

    @Override
    public void showLoadingDialog() {

    }

    @Override
    public void hideLoadingDialog() {

    }

    @Override
    public void updateCountNotification(int idNotification) {

    }

}
