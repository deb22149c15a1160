/*
 * Shows a group member's leave request from the "data" extra, with the state taken from the
 * "isApproved" extra rather than from the request itself. DetailPermissionNeedApproval reuses this
 * screen and its showStatus.
 */
package com.calvito.calvito.Absensi.Activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.calvito.calvito.ModelService.Permission.ListGroupPermission.MyGroupPermission;
import com.calvito.calvito.R;

/**
 * A group member's decided leave request ("data"); "isApproved" 1 shows it approved, 0 declined.
 */
public class DetailPermissionAHasApproval extends AppCompatActivity {

    /**
     * Protected so the subclass can send the approve or decline call with this request's id.
     */
    protected MyGroupPermission permission;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_permission);
        setTitle(R.string.detail_izin);
        permission = getIntent().getParcelableExtra("data");
        ((TextView) findViewById(R.id.txtSender)).setText(permission.getCreatedBy() == null ? "" : permission.getCreatedBy().getCompleteName());
        ((TextView) findViewById(R.id.txtCategoryDescription)).setText(permission.getCategory() == null ? "" : permission.getCategory().getDescription());
        ((TextView) findViewById(R.id.txtTanggal)).setText(permission.getPermissionForDate());
        ((TextView) findViewById(R.id.txtSubject)).setText(permission.getSubject());
        ((TextView) findViewById(R.id.txtMessage)).setText(permission.getMessage());
        // A missing extra gives -1, which shows the request as on process.
        showStatus(getIntent().getIntExtra("isApproved", -1));
    }

    protected void showStatus(int isApproved) {
        // Only 1 and 0 are treated as decided; any other value, including -1, means on process.
        int status = isApproved == 1 ? R.string.permission_approved : isApproved == 0 ? R.string.permission_rejected : R.string.permission_on_process;
        ((TextView) findViewById(R.id.txtStatus)).setText(status);
    }
}
