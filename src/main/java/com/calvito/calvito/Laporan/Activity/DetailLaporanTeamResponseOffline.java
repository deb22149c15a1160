/*
 * Keeps the parent's text rendering, but draws each attachment from a local uri and opens it in
 * the offline full-screen viewer.
 */
package com.calvito.calvito.Laporan.Activity;

import android.content.Intent;
import android.net.Uri;
import android.widget.ImageView;

import com.calvito.calvito.Utility.FullScreenImageOffline;
import com.calvito.calvito.Utility.Tools;

/**
 * Shows a team-response report stored on the device ("data" ListTeamResponse); its attachments
 * are image uris.
 */
public class DetailLaporanTeamResponseOffline extends DetailLaporanTeamResponse {

    @Override
    protected void showAttachment(String url) {
        ImageView image = addImageView();
        Tools.displayImageOriginal(this, image, Uri.parse(url));
        image.setOnClickListener(v -> {
            Intent intent = new Intent(this, FullScreenImageOffline.class);
            intent.putExtra("picture", url);
            // Type 0 tells the viewer the picture string is a uri, matching how it is drawn above.
            intent.putExtra("urlType", 0);
            startActivity(intent);
        });
    }
}
