/*
 * Hosts three tabs in a ViewPager (patrol, guard, offline) built by the inner TabAdapter. It is
 * also the interaction listener that the three fragments require. The public static fields carry
 * data between screens: one screen assigns the tapped object and the next one reads it. Each field
 * must therefore be set before the screen that reads it starts. Like any static field, they are
 * empty again after the app process restarts.
 */
package com.calvito.calvito.Patroli.Activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.calvito.calvito.ModelService.Patroli.MyPatrol.CheckedTime_;
import com.calvito.calvito.ModelService.Patroli.MyPatrol.MyGuard;
import com.calvito.calvito.ModelService.Patroli.MyPatrol.MyPatrol;
import com.calvito.calvito.Patroli.Fragment.FragmentJaga;
import com.calvito.calvito.Patroli.Fragment.FragmentPatroli;
import com.calvito.calvito.Patroli.Fragment.FragmentPatroliOffline;
import com.calvito.calvito.R;
import com.google.android.material.tabs.TabLayout;

/**
 * Patrol menu: the patrol, guard and offline tabs. The list and detail screens hand the tapped
 * item to the next screen through the static fields below.
 */
public class MenuPatroli extends AppCompatActivity implements FragmentPatroli.OnFragmentInteractionListener,
        FragmentJaga.OnFragmentInteractionListener, FragmentPatroliOffline.OnFragmentInteractionListener {

    /** Result code of CreatePatroli after a check was stored offline. */
    public static final int SEND_PATROLI_OK = 301;

    /**
     * Used as the toolbar title by the group list screens, and as the location text that
     * DetailListPatroli passes to its adapter.
     */
    public static String ZONA;
    /**
     * myPatrol_, myGuard_ and checkedTime__ use the MyPatrol package types. myPatrol, myGuard,
     * checkedTimes and checkedTime use the MyGroupPatrol types that share those simple names,
     * which is why they are fully qualified; the two sets are not interchangeable.
     */
    public static MyPatrol myPatrol_;
    public static com.calvito.calvito.ModelService.Patroli.MyGroupPatrol.MyPatrol myPatrol;
    public static MyGuard myGuard_;
    public static com.calvito.calvito.ModelService.Patroli.MyGroupPatrol.MyGuard myGuard;
    public static com.calvito.calvito.ModelService.Patroli.MyGroupPatrol.CheckedTime checkedTimes;
    public static com.calvito.calvito.ModelService.Patroli.MyGroupPatrol.CheckedTime_ checkedTime;
    public static CheckedTime_ checkedTime__;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_patroli);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.patroli);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        ViewPager viewPager = findViewById(R.id.viewPager);
        // With three pages, a limit of 2 keeps every page alive, so switching tabs does not
        // rebuild the fragments.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(new TabAdapter());
        ((TabLayout) findViewById(R.id.tabLayout)).setupWithViewPager(viewPager);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) finish();
        return super.onOptionsItemSelected(item);
    }

    /**
     * Present only because the three fragment listener interfaces require it; no message from a
     * fragment is acted on here.
     */
    @Override
    public void onFragmentInteraction(Uri uri) {
    }

    private class TabAdapter extends FragmentPagerAdapter {
        /**
         * The order must match the positions in getItem: 0 is patrol, 1 is guard and 2 is offline.
         * The array length also sets the tab count.
         */
        private final int[] titles = {R.string.patroli, R.string.jaga, R.string.offline_tab};

        TabAdapter() {
            // With this behavior, only the visible fragment reaches RESUMED and the others stop at
            // STARTED.
            super(getSupportFragmentManager(), BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            if (position == 0) return FragmentPatroli.newInstance("", "");
            if (position == 1) return FragmentJaga.newInstance("", "");
            // Any position other than 0 or 1 gives the offline tab; getCount limits positions to 0
            // through 2.
            return FragmentPatroliOffline.newInstance("", "");
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return getString(titles[position]);
        }
    }
}
