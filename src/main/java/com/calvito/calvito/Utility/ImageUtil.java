package com.calvito.calvito.Utility;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;

import androidx.exifinterface.media.ExifInterface;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import timber.log.Timber;

/**
 * Image helpers: decoding, rotating, watermarking, temp files for uploads, Base64 text files for
 * offline attachments, and loading profile photos through Universal Image Loader.
 */
public class ImageUtil {

    /**
     * Adds a per-process count to the millisecond stamp so two saves in the same millisecond get
     * different names.
     */
    private static final AtomicInteger FILE_COUNTER = new AtomicInteger();

    public static Bitmap getBitmapFromFile(String path) {
        // BitmapFactory gives null when the file is missing or not an image.
        return BitmapFactory.decodeFile(path);
    }

    public static Bitmap getBitmapFromUri(Context context, Uri uri) {
        // A Uri without a scheme is taken as a bare path; file Uris are decoded directly, all
        // others go through the ContentResolver.
        if (uri.getScheme() == null || "file".equals(uri.getScheme())) {
            return BitmapFactory.decodeFile(uri.getPath());
        }
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            Timber.e("getBitmapFromUri %s", e.getLocalizedMessage());
            // Null on any read failure; callers must check.
            return null;
        }
    }

    public static Bitmap rotateBitmap(Bitmap source, int degrees) {
        // Any multiple of 360, including 0 and -360, returns source itself rather than a copy.
        if (degrees % 360 == 0) {
            return source;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // Returns a new bitmap and leaves source untouched. For 90 and 270 the width and height
        // swap; filter true smooths the resampling.
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    /** Rotation in degrees stored in the image's EXIF orientation tag (0 when there is none). */
    public static int getImageRotation(Context context, Uri uri) {
        // Same scheme rule as getBitmapFromUri. The stream is closed even when EXIF reading fails.
        try (InputStream in = uri.getScheme() == null || "file".equals(uri.getScheme())
                ? new java.io.FileInputStream(uri.getPath())
                : context.getContentResolver().openInputStream(uri)) {
            ExifInterface exif = new ExifInterface(in);
            switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                // Mirrored orientations and a missing tag both give 0.
                default:
                    return 0;
            }
        } catch (Exception e) {
            Timber.e("getImageRotation %s", e.getLocalizedMessage());
            return 0;
        }
    }

    /**
     * Returns a copy of src with the lines of text drawn in its bottom-left corner, white with a
     * dark shadow so it stays readable on any photo.
     */
    public static Bitmap addWatermark(Context context, Bitmap src, List<String> lines) {
        // Canvas needs a mutable bitmap; drawing on a copy leaves src unchanged.
        Bitmap result = src.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(result);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        // Text is at least 12 dp, otherwise 1/25 of the width. Example: 1000 px wide at density 2
        // gives max(24, 40) = 40 px.
        float minSize = 12 * context.getResources().getDisplayMetrics().density;
        paint.setTextSize(Math.max(minSize, result.getWidth() / 25f));
        paint.setShadowLayer(3f, 2f, 2f, Color.BLACK);

        float margin = paint.getTextSize() / 2;
        float lineHeight = paint.getTextSize() * 1.2f;
        // Baseline of the first line, placed so the last baseline sits one margin above the
        // bottom. Example: height 1000, size 40, 3 lines gives margin 20, line height 48, and
        // baselines 884, 932, 980. An empty list draws nothing.
        float y = result.getHeight() - margin - lineHeight * (lines.size() - 1);
        for (String line : lines) {
            canvas.drawText(line, margin, y, paint);
            y += lineHeight;
        }
        return result;
    }

    /** Writes a JPEG of the bitmap into the app's pictures folder and returns it (for uploads). */
    public static File bitmapToFile(Context context, Bitmap bitmap) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // External storage can be unavailable, so internal storage is used instead.
        if (dir == null) {
            dir = context.getFilesDir();
        }
        // The result is ignored; mkdirs returns false for a folder that already exists.
        dir.mkdirs();
        // Example name: "IMG_<millis>_1.jpg".
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + "_" + FILE_COUNTER.incrementAndGet() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (Exception e) {
            Timber.e("bitmapToFile %s", e.getLocalizedMessage());
        }
        // The File is returned even when writing failed, so it may be empty or absent.
        return file;
    }

    /**
     * Stores text (a Base64 image) in a private file named name and returns that name, which
     * readFromFile, Context.getFileStreamPath and Context.deleteFile accept.
     */
    public static String writeToFile(Context context, String name, String data) {
        // MODE_PRIVATE replaces an existing file of the same name. The name must be a plain file
        // name; a path separator throws, and that is only logged.
        try (OutputStreamWriter writer = new OutputStreamWriter(context.openFileOutput(name, Context.MODE_PRIVATE))) {
            writer.write(data);
        } catch (Exception e) {
            Timber.e("writeToFile %s", e.getLocalizedMessage());
        }
        return name;
    }

    /** The text stored by writeToFile, or "" when the file cannot be read. */
    public static String readFromFile(Context context, String name) {
        StringBuilder sb = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.openFileInput(name)))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // Every line, including the last, gets a '\n' appended, so the text read back ends
                // with a line break.
                sb.append(line).append('\n');
            }
        } catch (Exception e) {
            Timber.e("readFromFile %s", e.getLocalizedMessage());
        }
        return sb.toString();
    }

    public static void deleteImageFile(File file) {
        // A null or missing file is skipped; a failed delete is only logged.
        if (file != null && file.exists() && !file.delete()) {
            Timber.e("could not delete %s", file.getAbsolutePath());
        }
    }

    /** Deletes a file given by a file Uri or bare path; other Uris belong to their provider. */
    public static void deleteImageFileFromUri(Uri uri) {
        // Content Uris are left alone because the file belongs to their provider.
        if (uri != null && (uri.getScheme() == null || "file".equals(uri.getScheme())) && uri.getPath() != null) {
            deleteImageFile(new File(uri.getPath()));
        }
    }

    /** Deletes the files of these names (or paths) from the app's pictures folder. */
    public static void deleteImageFromPathDirectoryPicture(Context context, List<String> paths) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null || paths == null) {
            return;
        }
        for (String path : paths) {
            if (path != null) {
                // Only the last name segment is kept, so a full path or a bare name both point
                // inside this folder.
                deleteImageFile(new File(dir, new File(path).getName()));
            }
        }
    }

    /** Deletes the camera captures at these paths. */
    public static void deleteImageFromCameraPath(List<String> paths) {
        if (paths == null) {
            return;
        }
        for (String path : paths) {
            if (path != null) {
                deleteImageFile(new File(path));
            }
        }
    }

    public static void displayImage(ImageView view, String url, ImageLoadingListener listener) {
        // Memory and disk caching let a reopened picture show without downloading it again.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        loader(view).displayImage(url, view, options, listener);
    }

    /** Loads a profile photo cropped to a circle. */
    public static void displayRoundImage(ImageView view, String url, ImageLoadingListener listener) {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .displayer(new CircleBitmapDisplayer())
                .build();
        loader(view).displayImage(url, view, options, listener);
    }

    /** The shared loader, set up with defaults if the application has not done it yet. */
    private static ImageLoader loader(ImageView view) {
        ImageLoader loader = ImageLoader.getInstance();
        if (!loader.isInited()) {
            // The application context keeps the singleton from holding on to an Activity. It is
            // set up once per process.
            loader.init(ImageLoaderConfiguration.createDefault(view.getContext().getApplicationContext()));
        }
        return loader;
    }
}
