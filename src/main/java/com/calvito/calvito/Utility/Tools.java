package com.calvito.calvito.Utility;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Small view and formatting helpers shared by the feature screens.
 */
public class Tools {

    /** Date as the API expects it in form fields and query parameters, e.g. "2024-03-05". */
    public static String getFormattedDateCalvito2(long dateTime) {
        // Locale.US keeps ASCII digits whatever the device language. The device time zone decides
        // the day.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(dateTime));
    }

    /** Date as shown to the user in the date fields, e.g. "05 Maret 2024". */
    public static String getFormattedDateCalvito3(long dateTime) {
        // "in" is the Indonesian language code, so month names come out as "Maret".
        return new SimpleDateFormat("dd MMMM yyyy", new Locale("in", "ID")).format(new Date(dateTime));
    }

    /** Turns an expand arrow up (show) or down, animated. */
    public static boolean toggleArrow(boolean show, View view) {
        return toggleArrow(show, view, true);
    }

    /** Turns an expand arrow up (show) or down; delay false sets the angle at once (rebinding a row). */
    public static boolean toggleArrow(boolean show, View view, boolean delay) {
        // 180 degrees turns a down-pointing arrow up.
        float angle = show ? 180f : 0f;
        if (delay) {
            // A new rotation replaces any one still running on the view.
            view.animate().setDuration(200).rotation(angle);
        } else {
            // Cancel first, or a running animation would overwrite the angle set here in a rebound
            // row.
            view.animate().cancel();
            view.setRotation(angle);
        }
        // Returns show so the caller can store the new state in one line.
        return show;
    }

    /** Caps the field at max characters and keeps counter showing "typed/max". */
    public static void textCount(EditText editText, TextView counter, int max) {
        // Replaces any filters already on the field.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(max)});
        // Shows the count for text already in the field before the first edit.
        counter.setText(editText.length() + "/" + max);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                counter.setText(s.length() + "/" + max);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /** Loads an image URL (or file path) unscaled into the view. */
    public static void displayImageOriginal(Activity act, ImageView img, String url) {
        ImageUtil.displayImage(img, url != null && url.startsWith("/") ? "file://" + url : url, null);
    }

    /** Loads a content or file Uri unscaled into the view. */
    public static void displayImageOriginal(Activity act, ImageView img, Uri uri) {
        displayImageOriginal(act, img, uri.toString());
    }

    /** Shows an image given as Base64 text (offline attachments). */
    public static void displayImageBase64(Activity act, ImageView img, String base64) {
        try {
            // Bad Base64 throws and is caught. Bytes that are not an image give a null bitmap,
            // which clears the view.
            byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            img.setImageBitmap(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
