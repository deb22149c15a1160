/*
 * Sets up a two-page ViewPager and a TabLayout. The pager adapter makes page 0 from
 * FragmentInstructionToMe and page 1 from FragmentInstructionByMe, both with empty arguments.
 * setupWithViewPager builds one tab per page from getPageTitle. The up arrow finishes the screen.
 */
package com.calvito.calvito.Instruksi.Activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.calvito.calvito.Instruksi.Fragment.FragmentInstructionByMe;
import com.calvito.calvito.Instruksi.Fragment.FragmentInstructionToMe;
import com.calvito.calvito.R;
import com.google.android.material.tabs.TabLayout;

/**
 * The instructions screen: one tab with the instructions sent to the user, one with those the
 * user sent.
 */
public class InstruksiActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_instruksi);
        getSupportActionBar().setTitle("INSTRUKSI");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        ViewPager viewPager = findViewById(R.id.viewPager);
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the page on screen is resumed; the page
        // next to it is held at STARTED.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                // getItem runs only when the fragment manager has no fragment for that position
                // yet. New instances are therefore made the first time a page is needed, not on
                // every swipe.
                return position == 0 ? FragmentInstructionToMe.newInstance("", "") : FragmentInstructionByMe.newInstance("", "");
            }

            @Override
            public int getCount() {
                // The count is fixed at two. getItem and getPageTitle treat every position other
                // than 0 as the second page.
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(position == 0 ? R.string.instruksi_untuk_saya : R.string.instruksi_dari_saya);
            }
        });
        TabLayout tabLayout = findViewById(R.id.tabLayout);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
