package com.calvito.calvito.Absensi.Activity;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.calvito.calvito.Absensi.Fragment.FragmentAbsen;
import com.calvito.calvito.Absensi.Fragment.FragmentAbsenFoto;
import com.calvito.calvito.Absensi.Fragment.FragmentDigantikan;
import com.calvito.calvito.Absensi.Fragment.FragmentIjin;
import com.calvito.calvito.Absensi.Fragment.FragmentMenggantikan;
import com.calvito.calvito.Absensi.Fragment.FragmentScanQR;
import com.calvito.calvito.R;
import com.google.android.material.tabs.TabLayout;

/**
 * Attendance menu: tabs for my attendance by month, QR attendance, photo attendance, my leave
 * requests and the shift swaps where I was replaced or replace someone.
 */
public class MenuAbsensi extends AppCompatActivity implements FragmentAbsen.OnFragmentInteractionListener,
        FragmentScanQR.OnFragmentInteractionListener, FragmentAbsenFoto.OnFragmentInteractionListener,
        FragmentIjin.OnFragmentInteractionListener {

    /** Result code of a successful scan (BarcodeReaderActivity answers with it). */
    public static int QR_RESULT_OK = Activity.RESULT_OK;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_absensi);
        setTitle(R.string.menu_absensi);
        ViewPager viewPager = findViewById(R.id.viewPager);
        // Every tab is created (and attached) up front: the tabs load their data when they are
        // shown (setUserVisibleHint), which needs their views.
        viewPager.setOffscreenPageLimit(5);
        viewPager.setAdapter(new Tabs(getSupportFragmentManager()));
        ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(viewPager);
    }

    /**
     * Left empty; it exists only to satisfy the fragments' listener interfaces.
     */
    @Override
    public void onFragmentInteraction(Uri uri) {
    }

    private class Tabs extends FragmentPagerAdapter {
        /**
         * Six tabs, and this order must match the cases in getItem. The offscreen limit of 5 in
         * onCreate keeps all six alive, so adding a tab means raising that limit.
         */
        private final int[] titles = {R.string.tab_absen, R.string.tab_scan_qr, R.string.tab_absen_foto,
                R.string.izin, R.string.digantikan, R.string.menggantikan};

        Tabs(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return new FragmentAbsen();
                case 1:
                    return new FragmentScanQR();
                case 2:
                    return new FragmentAbsenFoto();
                case 3:
                    return new FragmentIjin();
                case 4:
                    return new FragmentDigantikan();
                // Covers position 5, the last tab.
                default:
                    return new FragmentMenggantikan();
            }
        }

        @Override
        public int getCount() {
            // The tab count follows the titles array, so a title added here also needs a case in
            // getItem.
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return getString(titles[position]);
        }
    }
}
