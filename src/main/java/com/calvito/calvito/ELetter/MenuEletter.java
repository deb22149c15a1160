/*
 * Hosts the e-letter tabs. onCreate reuses the report menu layout and passes MenuLaporan.setupTabs
 * the screen title, the labels for incoming and outgoing letters, and one EletterIn and one
 * EletterOut fragment, both made with empty arguments. The activity implements both fragments'
 * interaction listeners so they can call back to it, but the callback does nothing.
 */
package com.calvito.calvito.ELetter;

import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.calvito.calvito.Laporan.Activity.MenuLaporan;
import com.calvito.calvito.R;

/**
 * The e-letter screen: letters to me and letters by me.
 */
public class MenuEletter extends AppCompatActivity implements EletterIn.OnFragmentInteractionListener,
        EletterOut.OnFragmentInteractionListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_laporan);
        MenuLaporan.setupTabs(this, getString(R.string.ELETTER),
                new String[]{getString(R.string.lap_eletter_masuk), getString(R.string.lap_eletter_keluar)},
                new Fragment[]{EletterIn.newInstance("", ""), EletterOut.newInstance("", "")});
    }

    @Override
    public void onFragmentInteraction(Uri uri) {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen; every item still goes on to super.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
