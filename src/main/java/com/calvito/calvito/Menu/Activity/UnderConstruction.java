/*
 * Shows a fixed layout with an Up arrow in the action bar, and closes itself when Up is pressed.
 */
package com.calvito.calvito.Menu.Activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import com.calvito.calvito.R;

/** Placeholder screen for a feature that is not available yet; Back or Up closes it. */
public class UnderConstruction extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_under_construction);
        // The action bar may be null, for example under a theme without one, so Up is enabled only
        // when it exists.
        if (getSupportActionBar() != null) getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the Up arrow; the screen finishes and returns true to consume the
        // click, and other items go to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
