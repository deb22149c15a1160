/*
 * Shows a photo file in a dialog that cannot be cancelled and reports the choice to the listener:
 * true for use, false for retake. The image is decoded at a power-of-two sample size, so each
 * decoded side stays below 2048 px.
 */
package com.calvito.calvito.Utility.camera;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.calvito.calvito.R;

/**
 * Shows a just-taken photo and asks whether to use it or take it again.
 */
public class CameraPreview {

    private static final int MAX_SIDE_PX = 1024;

    private final Context context;

    public CameraPreview(Context context) {
        this.context = context;
    }

    public void showPreviewDialog(String path, CameraPreviewListener listener) {
        ImageView imageView = new ImageView(context);
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(decodeSampled(path));

        new AlertDialog.Builder(context)
                .setTitle(R.string.utility_preview_title)
                .setView(imageView)
                .setCancelable(false)
                .setPositiveButton(R.string.utility_use_photo, (dialog, which) -> listener.CameraPreviewCallback(true))
                .setNegativeButton(R.string.utility_retake_photo, (dialog, which) -> listener.CameraPreviewCallback(false))
                .show();
    }

    /** The photo scaled down by powers of two to fit the dialog, so a large capture does not exhaust memory. */
    private static Bitmap decodeSampled(String path) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        int sample = 1;
        // The sample doubles while halving again would still leave a side of at least 1024. For
        // 4000×3000, 4000/2 = 2000 makes the sample 2; then 4000/4 = 1000 and 3000/4 = 750 both
        // stop the loop, so the image decodes at 2000×1500.
        while (bounds.outWidth / (sample * 2) >= MAX_SIDE_PX || bounds.outHeight / (sample * 2) >= MAX_SIDE_PX) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
