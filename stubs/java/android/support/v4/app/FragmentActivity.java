/*
 * Stand-in for the old Android support library (com.android.support), which the registry does not serve.
 * Glide 3.7.0 links against these types for its support-library overloads; the app uses androidx and
 * never creates them, so only the members Glide calls are here.
 */
package android.support.v4.app;

import android.app.Activity;

public abstract class FragmentActivity extends Activity {

    public abstract FragmentManager getSupportFragmentManager();
}
