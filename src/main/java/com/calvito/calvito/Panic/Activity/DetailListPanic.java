/*
 * Shows one finished panic read through panic(), a hook that returns a static field filled by the
 * list screen. DetailListPanicGroup keeps the whole screen and overrides only that hook. The texts
 * come straight from the panic and its report, and each report attachment becomes a thumbnail in
 * layoutFoto that enlarges when tapped.
 */
package com.calvito.calvito.Panic.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.calvito.calvito.ApiService.AppUtil;
import com.calvito.calvito.ModelService.Panic.FinishPanic.Attachment;
import com.calvito.calvito.ModelService.Panic.MyGroupPanic.Panic;
import com.calvito.calvito.R;
import com.calvito.calvito.Utility.FullScreenImage;

/**
 * A finished panic of my own with its report: type, sender, time, subject, description and photos
 * (a tap shows one at full size). The panic comes from the list that opened this screen.
 */
public class DetailListPanic extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_list_panic);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.laporan_panik);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Read once in onCreate. The type, the report and their fields are used directly, so the
        // list must have set a panic with a report before starting this screen.
        Panic panic = panic();
        ((TextView) findViewById(R.id.txtPanic)).setText(panic.getType().getName());
        ((TextView) findViewById(R.id.txtPengirim)).setText(panic.getPersonnel() == null ? "-" : panic.getPersonnel().getCompleteName());
        ((TextView) findViewById(R.id.txtTanggal)).setText(AppUtil.getLengkapDatetimeFromStringFormat(panic.getCreatedAt()));
        ((TextView) findViewById(R.id.txtPerihal)).setText(panic.getReport().getSubject());
        ((TextView) findViewById(R.id.txtKeterangan)).setText(panic.getReport().getDescription());
        ((TextView) findViewById(R.id.txtTanggalLaporan)).setText(AppUtil.getLengkapDatetimeFromStringFormat(panic.getReport().getCreatedAt()));
        LinearLayout layoutFoto = findViewById(R.id.layoutFoto);
        // A report without attachments leaves layoutFoto empty instead of failing.
        if (panic.getReport().getAttachments() != null) {
            for (Attachment attachment : panic.getReport().getAttachments()) {
                ImageView image = new ImageView(this);
                // LayoutParams take pixels, so each thumbnail is 200 by 200 px whatever the screen
                // density, with 4 px padding on each side.
                image.setLayoutParams(new LinearLayout.LayoutParams(200, 200));
                image.setPadding(4, 4, 4, 4);
                Glide.with(this).load(attachment.getAttachmentUrl()).into(image);
                // The lambda captures this attachment's url, so each thumbnail opens its own photo
                // in FullScreenImage under the "picture" extra.
                image.setOnClickListener(v -> startActivity(new Intent(this, FullScreenImage.class)
                        .putExtra("picture", attachment.getAttachmentUrl())));
                layoutFoto.addView(image);
            }
        }
    }

    /** The panic that was tapped in the list. */
    protected Panic panic() {
        return ListSignalPanicSayaRedesign.myPanic;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen and returns to whichever list opened it.
        if (item.getItemId() == android.R.id.home) finish();
        return super.onOptionsItemSelected(item);
    }
}
