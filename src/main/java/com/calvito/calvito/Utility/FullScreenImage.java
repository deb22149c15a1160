/*
 * Displays the picture whose URL comes in the launching intent, loading it through
 * ImageUtil.displayImage with memory and disk caching. The progress spinner stays visible until
 * the loader reports an outcome through the listener.
 */
package com.calvito.calvito.Utility;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.calvito.calvito.R;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Shows one attachment picture at full size. Extra "picture": the image URL.
 */
public class FullScreenImage extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen_image);
        ImageView image = findViewById(R.id.iv_photo);
        View progressBar = findViewById(R.id.progressBar);
        ImageUtil.displayImage(image, getIntent().getStringExtra("picture"), new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                // Failure hides the spinner too, so it does not keep spinning over an empty view
                // when the image cannot be loaded.
                progressBar.setVisibility(View.GONE);
            }
        });
    }
}
