/*
 * Screen that reports there is no network connection: it only inflates its layout and sets up a
 * toolbar with a back arrow and a fixed title.
 */
package com.calvito.calvito.Menu.Activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.calvito.calvito.R;

public class NoConnection extends AppCompatActivity {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.no_connection);

        initToolbar();

    }

    //<editor-fold defaultstate="collapsed" desc="Konfigurasi Toolbar">
    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar only after the setSupportActionBar call above,
        // so these two calls must stay after it.
        getSupportActionBar().setTitle("NO CONNECTION");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
    //</editor-fold>
}
