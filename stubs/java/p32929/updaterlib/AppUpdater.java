// Stand-in for p32929.updaterlib.AppUpdater (updaterlib is not served): execute() fetches the JSON
// update feed at the URL on a background thread and reports it, or the error, on the main thread.
package p32929.updaterlib;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class AppUpdater {

    private final String url;
    private final UpdateListener listener;

    public AppUpdater(Context context, String url, UpdateListener listener) {
        this.url = url;
        this.listener = listener;
    }

    public static int getCurrentVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }

    public void execute() {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setConnectTimeout(15000);
                conn.setReadTimeout(15000);
                try {
                    if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        throw new IllegalStateException("HTTP " + conn.getResponseCode() + " from " + url);
                    }
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    try (InputStream in = conn.getInputStream()) {
                        byte[] buf = new byte[8192];
                        for (int n; (n = in.read(buf)) != -1; ) body.write(buf, 0, n);
                    }
                    JSONObject json = new JSONObject(body.toString("UTF-8"));
                    UpdateModel model = new UpdateModel(json.getInt("versionCode"),
                            json.optBoolean("cancellable", true), json.getString("url"));
                    main.post(() -> listener.onJsonDataReceived(model, json));
                } finally {
                    conn.disconnect();
                }
            } catch (Exception e) {
                String msg = e.getClass().getSimpleName() + ": " + e.getMessage();
                main.post(() -> listener.onError(msg));
            }
        }, "AppUpdater").start();
    }
}
