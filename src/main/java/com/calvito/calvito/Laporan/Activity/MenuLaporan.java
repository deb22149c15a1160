/*
 * Builds the report screen by handing setupTabs six tab titles and six new fragment instances,
 * paired by position. setupTabs is static and works for any activity whose layout has toolbar,
 * viewPager and tabs views. It makes the toolbar the action bar, puts a pager adapter over the
 * given arrays and links the tab strip to the pager.
 */
package com.calvito.calvito.Laporan.Activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.calvito.calvito.Laporan.Fragment.LaporanKhusus;
import com.calvito.calvito.Laporan.Fragment.LaporanOffline;
import com.calvito.calvito.Laporan.Fragment.LaporanRegu;
import com.calvito.calvito.Laporan.Fragment.LaporanSaya;
import com.calvito.calvito.Laporan.Fragment.LaporanTeamResponse;
import com.calvito.calvito.Laporan.Fragment.LaporanTeamResponseOffline;
import com.calvito.calvito.R;
import com.google.android.material.tabs.TabLayout;

/**
 * The report screen: one tab per report list. Every tab keeps its view (the lists register on
 * EventBus when their view is made and unregister only when destroyed).
 */
public class MenuLaporan extends AppCompatActivity implements LaporanSaya.OnFragmentInteractionListener,
        LaporanRegu.OnFragmentInteractionListener, LaporanKhusus.OnFragmentInteractionListener,
        LaporanOffline.OnFragmentInteractionListener, LaporanTeamResponse.OnFragmentInteractionListener,
        LaporanTeamResponseOffline.OnFragmentInteractionListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_laporan);
        // Keep both arrays in the same order, because tab i shows titles[i] over fragments[i].
        setupTabs(this, getString(R.string.lap_laporan),
                new String[]{getString(R.string.lap_laporan_saya), getString(R.string.lap_laporan_regu),
                        getString(R.string.lap_laporan_khusus), getString(R.string.lap_laporan_team_response),
                        getString(R.string.lap_laporan_offline), getString(R.string.lap_laporan_team_response_offline)},
                new Fragment[]{LaporanSaya.newInstance("", ""), LaporanRegu.newInstance("", ""),
                        LaporanKhusus.newInstance("", ""), LaporanTeamResponse.newInstance("", ""),
                        LaporanOffline.newInstance("", ""), LaporanTeamResponseOffline.newInstance("", "")});
    }

    /** Sets the toolbar and a tab pager over the given fragments (also used by the e-letter screen). */
    public static void setupTabs(AppCompatActivity activity, String title, String[] titles, Fragment[] fragments) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        activity.setSupportActionBar(toolbar);
        activity.getSupportActionBar().setTitle(title);
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        ViewPager viewPager = activity.findViewById(R.id.viewPager);
        // A limit equal to the fragment count keeps every page's view alive once it is made; with
        // six tabs, no page is torn down while the screen lives.
        viewPager.setOffscreenPageLimit(fragments.length);
        // With this behaviour only the page on screen is resumed; the others stay started.
        viewPager.setAdapter(new FragmentPagerAdapter(activity.getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                // FragmentPagerAdapter asks for an item only when the fragment manager has no
                // fragment for that position, so after the activity is recreated the restored
                // fragments are shown and these new instances go unused.
                return fragments[position];
            }

            @Override
            public int getCount() {
                return fragments.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // titles must be at least as long as fragments, or this index throws.
                return titles[position];
            }
        });
        ((TabLayout) activity.findViewById(R.id.tabs)).setupWithViewPager(viewPager);
    }

    @Override
    public void onFragmentInteraction(Uri uri) {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow finishes the activity; super still receives the item.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
