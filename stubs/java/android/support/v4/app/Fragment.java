/*
 * Stand-in for the old Android support library (com.android.support), which the registry does not serve.
 * Glide 3.7.0 links against these types for its support-library overloads; the app uses androidx and
 * never creates them, so only the members Glide calls are here.
 */
package android.support.v4.app;

import android.app.Activity;

public abstract class Fragment {

    public abstract FragmentActivity getActivity();

    public abstract FragmentManager getChildFragmentManager();

    public abstract Fragment getParentFragment();

    public void onAttach(Activity activity) {
    }

    public void onStart() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onDetach() {
    }

    public void onLowMemory() {
    }
}
