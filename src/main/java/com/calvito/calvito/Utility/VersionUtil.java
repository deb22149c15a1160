package com.calvito.calvito.Utility;

import android.content.Context;
import android.content.pm.PackageManager;

public class VersionUtil {

    /** The app's versionName from the manifest, or "" when it can't be read. */
    public static String getVersionName(Context context) {
        try {
            // versionName can be null when the manifest sets none.
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            // Only happens if the app's own package cannot be found.
            return "";
        }
    }
}
