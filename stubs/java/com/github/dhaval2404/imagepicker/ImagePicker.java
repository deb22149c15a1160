// Stand-in for com.github.dhaval2404.imagepicker.ImagePicker (not served): starts the system's
// gallery pick (or camera capture) for a result; the picked image's Uri comes back as the result
// intent's data.
package com.github.dhaval2404.imagepicker;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

public class ImagePicker {

    public static final Companion Companion = new Companion();

    public static final class Companion {

        private Companion() {
        }

        public Builder with(Activity activity) {
            return new Builder(activity);
        }
    }

    public static final class Builder {

        private final Activity activity;
        private boolean camera;

        Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder cameraOnly() {
            camera = true;
            return this;
        }

        public Builder galleryOnly() {
            camera = false;
            return this;
        }

        /**
         * Fires the system intent directly; the library uses its own picker activity.
         */
        public void start(int requestCode) {
            Intent intent = camera
                    ? new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    : new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI).setType("image/*");
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
