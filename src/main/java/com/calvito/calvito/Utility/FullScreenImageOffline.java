package com.calvito.calvito.Utility;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.calvito.calvito.R;

/**
 * Shows one stored (offline) attachment at full size. Extras: "picture" and int "urlType":
 * 0 means picture is a Uri, any other value means it names a private file holding the image as
 * Base64 text (ImageUtil.writeToFile).
 */
public class FullScreenImageOffline extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen_image);
        ImageView image = findViewById(R.id.iv_photo);
        // Both paths load without a callback, so the spinner is hidden up front.
        findViewById(R.id.progressBar).setVisibility(View.GONE);
        String picture = getIntent().getStringExtra("picture");
        if (picture == null) {
            return;
        }
        // A missing "urlType" counts as 0, so the picture is treated as a Uri.
        if (getIntent().getIntExtra("urlType", 0) == 0) {
            Tools.displayImageOriginal(this, image, picture);
        } else {
            // An unreadable file gives empty text, which decodes to no bitmap and leaves the view
            // blank.
            Tools.displayImageBase64(this, image, ImageUtil.readFromFile(this, picture));
        }
    }
}
