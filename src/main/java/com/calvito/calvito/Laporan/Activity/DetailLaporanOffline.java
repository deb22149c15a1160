/*
 * Reuses the parent's detail screen for a report stored on the device, adding a sent-status line
 * and changing how attachments are drawn and opened. The parent's onCreate calls the overridden
 * showAttachment while it builds the screen, so the images are added before the status line is
 * set.
 */
package com.calvito.calvito.Laporan.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvito.calvito.R;
import com.calvito.calvito.Utility.FullScreenImageOffline;
import com.calvito.calvito.Utility.ImageUtil;
import com.calvito.calvito.Utility.Tools;

/**
 * Shows a report stored on the device ("data" Laporan): its images are Base64 files in internal
 * storage (imageType 1) or image uris (imageType 0), and it shows whether it was sent.
 */
public class DetailLaporanOffline extends DetailLaporan {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView tvStatus = findViewById(R.id.tvStatusKirim);
        tvStatus.setVisibility(View.VISIBLE);
        // A sendedInfo of 1 shows the sent label followed by the send time; any other value shows
        // the unsent label.
        tvStatus.setText(laporan.getSendedInfo() == 1
                ? getString(R.string.lap_terkirim) + " " + laporan.getSendedTime()
                : getString(R.string.lap_belum_terkirim));
    }

    @Override
    protected void showAttachment(String url) {
        int urlType = laporan.getImageType();
        ImageView image = addImageView();
        // Type 0 treats the string as a uri; any other type reads it as a stored file name and
        // passes that file's content to the Base64 display helper.
        if (urlType == 0) {
            Tools.displayImageOriginal(this, image, Uri.parse(url));
        } else {
            Tools.displayImageBase64(this, image, ImageUtil.readFromFile(this, url));
        }
        image.setOnClickListener(v -> {
            Intent intent = new Intent(this, FullScreenImageOffline.class);
            intent.putExtra("picture", url);
            // The viewer gets the same type so it can take the same loading path.
            intent.putExtra("urlType", urlType);
            startActivity(intent);
        });
    }
}
