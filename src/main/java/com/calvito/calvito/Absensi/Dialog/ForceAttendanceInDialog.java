/*
 * Shows a modal warning dialog over the given activity, with a custom inflated layout, a localized
 * warning title and the caller's message.
 */
package com.calvito.calvito.Absensi.Dialog;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.calvito.calvito.R;

public class ForceAttendanceInDialog {

    public static void attendanceInDialog(Activity activity, String message) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
        View dialogView = activity.getLayoutInflater().inflate(R.layout.dialog_choose_app, null);
        dialog.setView(dialogView);
        // The back button and taps outside the dialog cannot dismiss it.
        dialog.setCancelable(false);
        dialog.setTitle(activity.getResources().getString(R.string.warning));
        dialog.setMessage(message);
        dialog.show();
    }

}
