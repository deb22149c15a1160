/*
 * Declares both sides of the notification screen's view and presenter split. The view shows
 * loading, results, errors, read-state changes and panic details. The presenter loads pages for
 * one type id or several, marks one or all notifications read and fetches a panic by id.
 */
package com.calvito.calvito.Notification;

import com.calvito.calvito.ModelService.Panic.GetPanicById.Panic;
import com.calvito.calvito.ModelService.Report.ListReport.TeamResponse.DTOList.DTOList;

import okhttp3.OkHttpClient;

abstract class NotificationContract {

    interface view {
        void showLoading();

        void hideLoading();

        void showResponse(DTOList<Notification> responses);

        void showError(String message);

        /**
         * In NotificationActivity the first argument is used as a list position and the second as
         * a type id.
         */
        void notificationReaded(int id, int idNotification);

        void afterMarkAsReadAllNotification();

        void aftergetDetailPanic(Panic data);

        void showLoadingDialog();

        void hideLoadingDialog();

        void updateCountNotification(int idNotification);
    }

    interface presenter {

        void loadNotification(int id, int page);

        /**
         * Same paging as the single-id form, for several type ids at once.
         */
        void loadNotification(int [] ids, int page);

        void readNotification(int id, int position, int idNotification);

        void readAllNotification(int[] ids);

        /**
         * The answer comes back through view.aftergetDetailPanic.
         */
        void getDetailPanicById(int id, OkHttpClient client);

    }
}
