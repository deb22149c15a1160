/*
 * Wraps one private SharedPreferences file, named by PREFS, with typed getters and setters. The
 * overload is chosen by the type of the default value or the value being stored. The class also
 * builds intents for dialing and for opening a WhatsApp chat, and reads a whole file into bytes.
 */
package com.calvito.calvito.Utility;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Settings kept in one SharedPreferences store (shared with ApiService.AppUtil), and small
 * helpers for calls and messages.
 */
public class AppUtil {

    public static final String PREFS = "calvito_settings";

    public static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Reading a key that was stored as a different type makes SharedPreferences throw
     * ClassCastException, so each key must always use the same overload.
     */
    public static String getSetting(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static boolean getSetting(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static int getSetting(Context context, String key, int defValue) {
        return prefs(context).getInt(key, defValue);
    }

    public static void setSetting(Context context, String key, String value) {
        // apply writes to disk in the background and returns at once, but later reads see the new
        // value immediately.
        prefs(context).edit().putString(key, value).apply();
    }

    public static void setSetting(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static void setSetting(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    /** Opens the dialer with the number filled in. */
    public static void phoneCall(Context context, String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + replaceNull(phone)));
        // FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity context, such as the
        // application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Opens a WhatsApp chat with the number (a leading 0 becomes the country code 62). */
    public static void whatsappMessage(Context context, String phone) {
        // Keeps digits only, so "+62 812-3" becomes "628123". A leading 0 is then replaced with
        // 62, so "0812" becomes "62812".
        String number = replaceNull(phone).replaceAll("[^0-9]", "");
        if (number.startsWith("0")) number = "62" + number.substring(1);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://api.whatsapp.com/send?phone=" + number));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static byte[] FiletoByteArray(File file) {
        // The buffer is sized from the file length, and the int cast limits it to files under 2
        // GB. readFully fills exactly that many bytes.
        byte[] bytes = new byte[(int) file.length()];
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            in.readFully(bytes);
            return bytes;
        } catch (IOException e) {
            e.printStackTrace();
            // Any read error returns an empty array instead of throwing, so to a caller an error
            // looks the same as an empty file.
            return new byte[0];
        }
    }

    public static String replaceNull(String value) {
        // Turns null into an empty string and passes every other value through unchanged.
        return value == null ? "" : value;
    }
}
