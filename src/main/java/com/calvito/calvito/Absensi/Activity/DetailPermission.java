/*
 * Shows one of the user's own leave requests, passed as a parcelable "data" extra, and derives its
 * state from the declined and approved timestamps.
 */
package com.calvito.calvito.Absensi.Activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.calvito.calvito.ModelService.Permission.ListMyPermission.MyPermission;
import com.calvito.calvito.R;

/**
 * One of my leave requests ("data") with its state.
 */
public class DetailPermission extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_permission);
        setTitle(R.string.detail_izin);
        // The extra is required; every line below reads from it.
        MyPermission permission = getIntent().getParcelableExtra("data");
        ((TextView) findViewById(R.id.txtSender)).setText(permission.getName());
        ((TextView) findViewById(R.id.txtCategoryDescription)).setText(permission.getCategory() == null ? "" : permission.getCategory().getDescription());
        ((TextView) findViewById(R.id.txtTanggal)).setText(permission.getPermissionForDate());
        ((TextView) findViewById(R.id.txtSubject)).setText(permission.getSubject());
        ((TextView) findViewById(R.id.txtMessage)).setText(permission.getMessage());
        // A non-empty declined time wins even if an approved time is also set; with neither set
        // the request is shown as on process.
        int status = !permission.getDeclinedAt().isEmpty() ? R.string.permission_rejected
                : !permission.getApprovedAt().isEmpty() ? R.string.permission_approved : R.string.permission_on_process;
        ((TextView) findViewById(R.id.txtStatus)).setText(status);
    }
}
