/*
 * Fills a shared zone-info layout from one guard check. onCreate hides the parts this read-only
 * view does not use, then calls the showCheck hook, which picks the check and passes its fields to
 * show. DetailInfoZonaDanruGuard overrides only showCheck to read a group member's check, because
 * its CheckedTime_ is a different class and show takes plain values.
 */
package com.calvito.calvito.Patroli.Activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.calvito.calvito.ApiService.AppUtil;
import com.calvito.calvito.ModelService.Patroli.MyGroupPatrol.Feedback;
import com.calvito.calvito.ModelService.Patroli.MyPatrol.CheckedTime_;
import com.calvito.calvito.R;
import com.calvito.calvito.Utility.MapDialog;
import com.google.android.gms.maps.model.LatLng;

import java.util.List;

/**
 * Read-only view of one of the signed-in guard's guard checks (MenuPatroli.checkedTime__), with
 * the leader's approval when there is one.
 */
public class DetailInfoZonaGuard extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_info_zona);
        DetailListPatroli.initToolbar(this, "INFO ZONA");
        // The pager, its dots, textView8, the OK button and layoutdanru stay hidden in this
        // read-only view.
        findViewById(R.id.pager).setVisibility(View.GONE);
        findViewById(R.id.layout_dots).setVisibility(View.GONE);
        findViewById(R.id.textView8).setVisibility(View.GONE);
        findViewById(R.id.btnOk).setVisibility(View.GONE);
        findViewById(R.id.layoutdanru).setVisibility(View.GONE);
        showCheck();
    }

    protected void showCheck() {
        CheckedTime_ c = MenuPatroli.checkedTime__;
        show(c.getZoneCheckedAt(), c.getSubject(), c.getMessage(), c.getLatitude(), c.getLongitude(), c.getFeedbacks());
    }

    /**
     * The date, month and hour texts are all cut from the same checkedAt string by AppUtil
     * helpers. The zone name comes from MenuPatroli.ZONA, not from the check.
     */
    protected void show(String checkedAt, String subject, String message, String latitude, String longitude, List<Feedback> feedbacks) {
        ((TextView) findViewById(R.id.txtZona)).setText(MenuPatroli.ZONA);
        ((TextView) findViewById(R.id.txtPerihal)).setText(subject);
        ((TextView) findViewById(R.id.txtKeterangan2)).setText(message);
        ((TextView) findViewById(R.id.txtTanggal)).setText(AppUtil.getDateFromStringFormat(checkedAt));
        ((TextView) findViewById(R.id.txtBulan)).setText(AppUtil.getMonthFromStringFormatMMM(checkedAt));
        ((TextView) findViewById(R.id.txtJam)).setText(AppUtil.getSimpleHourtimeFromStringFormat(checkedAt));
        // If either coordinate is null or empty, the map button is hidden. Otherwise the
        // coordinates are parsed only when the button is tapped, into a map dialog titled with
        // lokasiAnda.
        if (latitude == null || latitude.isEmpty() || longitude == null || longitude.isEmpty()) {
            findViewById(R.id.btnMaps).setVisibility(View.GONE);
        } else {
            findViewById(R.id.btnMaps).setOnClickListener(v -> new MapDialog(this).showMapDialog(
                    new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude)), getString(R.string.lokasiAnda)));
        }
        // Only the first feedback is shown, as the approver's name and message; with none, the
        // whole approval block is hidden.
        if (feedbacks != null && feedbacks.size() > 0) {
            ((TextView) findViewById(R.id.txtApprovedBy)).setText(feedbacks.get(0).getApprovedBy().getPersonnel().getCompleteName());
            ((TextView) findViewById(R.id.txtMessageApprovedBy)).setText(feedbacks.get(0).getMessage());
        } else {
            findViewById(R.id.llApprovedBy).setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) finish();
        return super.onOptionsItemSelected(item);
    }
}
