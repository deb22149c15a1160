package com.calvito.calvito.FirebaseUtils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Key-value store of the push-messaging side (the cached Firebase token), kept in the app's
 * default SharedPreferences.
 */
public class SharedPrefUtil {

    private final SharedPreferences preferences;

    private SharedPrefUtil(Context context) {
        // The application context is used so no activity is held by the preferences.
        preferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    public static SharedPrefUtil getInstance(Context context) {
        // Each call makes a new wrapper, but all of them share the same default preferences file.
        return new SharedPrefUtil(context);
    }

    public void put(String key, String value) {
        // apply() writes to disk in the background. A read right after sees the new value from
        // memory.
        preferences.edit().putString(key, value).apply();
    }
}
