/*
 * Fills a detail screen from one Laporan taken from the launching intent: toolbar title, fixed
 * text fields, optional lines that hide when their value is null, and a vertical strip of
 * attachment images. onCreate stores the extra in the protected laporan field before building any
 * view. showAttachment and addImageView are protected, so a subclass can change how each image is
 * loaded while reusing the same strip. Because laporan is set before the attachment loop runs, an
 * overriding showAttachment can already read it.
 */
package com.calvito.calvito.Laporan.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.calvito.calvito.Laporan.ModelDummy.Laporan;
import com.calvito.calvito.R;
import com.calvito.calvito.Utility.FullScreenImage;

/**
 * Shows one report or e-letter. Extras: "data" (Laporan), optional "title" (toolbar title) and
 * "isEletterOut" (a letter I sent: its receivers are listed).
 */
public class DetailLaporan extends AppCompatActivity {

    protected Laporan laporan;
    protected LinearLayout llAttachments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_laporan);
        laporan = getIntent().getParcelableExtra("data");
        String title = getIntent().getStringExtra("title");

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        setSupportActionBar(toolbar);
        // Falls back to the generic detail title when no "title" extra was given.
        getSupportActionBar().setTitle(title != null ? title : getString(R.string.lap_detail_laporan));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        ((TextView) findViewById(R.id.tvKategori)).setText(laporan.getKategori());
        ((TextView) findViewById(R.id.tvPerihal)).setText(laporan.getPerihal());
        ((TextView) findViewById(R.id.tvKeterangan)).setText(laporan.getKeterangan());
        ((TextView) findViewById(R.id.tvTanggal)).setText(laporan.getTanggal() + " " + laporan.getBulan() + " "
                + laporan.getTahun() + " " + laporan.getJam());
        ((TextView) findViewById(R.id.tvPengirim)).setText("Pengirim : " + laporan.getPengirim());
        setOptional(R.id.tvProject, "Project : ", laporan.getProjectName());
        // Location counts as present by latitude alone; latitude "-6.2" with longitude "106.8"
        // gives the line "Lokasi : -6.2, 106.8".
        setOptional(R.id.tvLokasi, "Lokasi : ", laporan.getLatitude() == null ? null
                : laporan.getLatitude() + ", " + laporan.getLongitude());
        if (getIntent().getBooleanExtra("isEletterOut", false)) {
            setOptional(R.id.tvPenerima, "Penerima : ", laporan.getReceiver());
        }

        llAttachments = findViewById(R.id.llAttachments);
        // A null image list adds no views; otherwise each url gets its own view, in list order.
        if (laporan.getImage() != null) {
            for (String url : laporan.getImage()) {
                showAttachment(url);
            }
        }
    }

    /**
     * Hides the view when value is null; the text is still set, so a hidden view holds the label
     * followed by "null".
     */
    private void setOptional(int id, String label, String value) {
        TextView tv = findViewById(id);
        tv.setVisibility(value == null ? View.GONE : View.VISIBLE);
        tv.setText(label + value);
    }

    /** Adds one attachment image; a tap opens it full screen. */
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
     * Height 400 and padding 8 are pixel values, since LayoutParams and setPadding take pixels;
     * the view is appended to llAttachments, which onCreate must assign first.
     */
    protected ImageView addImageView() {
        ImageView image = new ImageView(this);
        image.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 400));
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setPadding(0, 8, 0, 8);
        llAttachments.addView(image);
        return image;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow closes the screen, and the item still falls through to the superclass.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
