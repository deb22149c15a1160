/*
 * Renders a team-response report as one multi-line text block plus a strip of attachment images
 * loaded by Glide. onCreate sets up the toolbar and llAttachments first, then draws the report
 * only when the "data" extra is present. showDetail is public and clears the strip before filling
 * it, so a later call with a report fetched elsewhere replaces what is shown instead of adding to
 * it.
 */
package com.calvito.calvito.Laporan.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.calvito.calvito.ModelService.Report.CreateReport.Attachment;
import com.calvito.calvito.ModelService.Report.ListReport.TeamResponse.ListTeamResponse;
import com.calvito.calvito.R;
import com.calvito.calvito.Utility.FullScreenImage;

/**
 * Shows one team-response report ("data" ListTeamResponse). The answers of the form are stored
 * as 0 (first choice) or 1 (second choice).
 */
public class DetailLaporanTeamResponse extends AppCompatActivity {

    protected LinearLayout llAttachments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_laporan_team_response);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getString(R.string.lap_detail_laporan));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Must be assigned before showDetail, which clears and fills this container.
        llAttachments = findViewById(R.id.llAttachments);

        ListTeamResponse data = getIntent().getParcelableExtra("data");
        // Without the extra the screen stays empty until showDetail is called.
        if (data != null) {
            showDetail(data);
        }
    }

    public void showDetail(ListTeamResponse report) {
        // A null category prints "-"; choice turns each numeric answer into its text.
        String text = "Kategori : " + (report.getCategory() != null ? report.getCategory().getName() : "-")
                + "\nPelapor : " + report.getPersonnelCompleteName()
                + "\nTanggal : " + report.getCreatedAt()
                + "\nArea penjagaan : " + report.getAreaPenjagaan()
                + "\nKeberadaan petugas jaga : " + choice(report.getKeberadaanPetugasJaga(), "Ada di tempat", "Tidak di tempat")
                + "\nNama petugas : " + report.getNamaPetugas()
                + "\nPenampilan : " + choice(report.getPenampilan(), "Rapi", "Tidak rapi")
                + "\nKebersihan ruangan : " + choice(report.getKebersihanRuangan(), "Bersih", "Tidak bersih")
                + "\nKondisi ATM : " + choice(report.getKondisiAtm(), "Online", "Offline")
                + "\nSikap petugas : " + choice(report.getSikapPetugas(), "Aktif dan responsif", "Tidak aktif")
                + "\nAktivitas kantor : " + report.getAktivitasKantor()
                + "\nHasil temuan : " + report.getHasilTemuanKeterangan();
        // Location is added only when latitude is non-null, and then it is always the last line.
        if (report.getLatitude() != null) {
            text += "\nLokasi : " + report.getLatitude() + ", " + report.getLongitude();
        }
        ((TextView) findViewById(R.id.tvDetail)).setText(text);
        // Clearing first keeps repeated calls from stacking duplicate images.
        llAttachments.removeAllViews();
        if (report.getAttachments() != null) {
            for (Attachment attachment : report.getAttachments()) {
                showAttachment(attachment.getAttachmentUrl());
            }
        }
    }

    /**
     * Any value other than 0 picks the second text: a penampilan of 1, or of 2, gives "Tidak
     * rapi".
     */
    private static String choice(int value, String first, String second) {
        return value == 0 ? first : second;
    }

    /**
     * A tap passes the remote url to FullScreenImage under "picture".
     */
    protected void showAttachment(String url) {
        ImageView image = addImageView();
        Glide.with(this).load(url).placeholder(R.drawable.photo_camera).into(image);
        image.setOnClickListener(v -> {
            Intent intent = new Intent(this, FullScreenImage.class);
            intent.putExtra("picture", url);
            startActivity(intent);
        });
    }

    /**
     * Makes full-width, 400-pixel-high, center-cropped views, stacked in llAttachments in the
     * order showAttachment is called.
     */
    protected ImageView addImageView() {
        ImageView image = new ImageView(this);
        image.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 400));
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        llAttachments.addView(image);
        return image;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow closes the screen, and the item is still passed to the superclass.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
