package com.calvito.calvito.Utility;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.calvito.calvito.R;

/**
 * Shows one attachment picture at full size. Extra "picture": the image URL.
 */
public class FullScreenImage extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen_image);
        ImageView image = findViewById(R.id.image);
        Tools.displayImageOriginal(this, image, getIntent().getStringExtra("picture"));
    }
}
