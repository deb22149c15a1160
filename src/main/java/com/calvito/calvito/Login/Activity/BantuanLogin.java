/*
 * Shows a login help screen with four cards, each able to show or hide its answer text. A toolbar
 * with a back arrow closes the screen. Set-up runs in a fixed order: the layout is inflated, then
 * the toolbar is configured, then views are bound, and only after that are the click listeners
 * attached.
 */
package com.calvito.calvito.Login.Activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.calvito.calvito.R;

import java.util.Objects;

public class BantuanLogin extends AppCompatActivity {

    /**
     * Cards, fillers and icons share a numeric suffix, so label1 controls filler1 and icon1,
     * label2 controls filler2 and icon2, and so on up to 4.
     */
    CardView label1;
    CardView label2;
    CardView label3;
    CardView label4;
    TextView filler1;
    TextView filler2;
    TextView filler3;
    TextView filler4;
    TextView icon1;
    TextView icon2;
    TextView icon3;
    TextView icon4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bantuan_login);
        // Both init calls look up views, so they must run after setContentView has inflated the
        // layout.
        this.initToolBar();
        this.initComponent();
    }

    private void initToolBar() {
        Toolbar toolbar = (Toolbar) this.findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        this.setSupportActionBar(toolbar);
        // requireNonNull throws if no action bar is set; the setSupportActionBar call just above
        // is what makes one exist here.
        Objects.requireNonNull(this.getSupportActionBar()).setTitle("Batuan Login");
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The back arrow enabled by setDisplayHomeAsUpEnabled reports the id android.R.id.home,
        // and finish() returns to the previous screen.
        if (id == android.R.id.home) {
            finish();
        }

        // Still delegates to the superclass, so the item's default handling runs as well.
        return super.onOptionsItemSelected(item);
    }


    private void initComponent(){
        this.label1 = this.findViewById(R.id.layout1);
        this.label2 = this.findViewById(R.id.layout2);
        this.label3 = this.findViewById(R.id.layout3);
        this.label4 = this.findViewById(R.id.layout4);
        this.filler1 = this.findViewById(R.id.filler1);
        this.filler2 = this.findViewById(R.id.filler2);
        this.filler3 = this.findViewById(R.id.filler3);
        this.filler4 = this.findViewById(R.id.filler4);
        this.icon1 = this.findViewById(R.id.icon1);
        this.icon2 = this.findViewById(R.id.icon2);
        this.icon3 = this.findViewById(R.id.icon3);
        this.icon4 = this.findViewById(R.id.icon4);
        // Called last because every listener reads the fields bound above.
        this.initUX();
    }

    // Each card toggles its answer text and the +/- indicator
    private void initUX(){
        this.label1.setOnClickListener(view -> {
            // The open or closed state is read from the filler's current visibility, so the
            // layout's initial visibility decides the first tap. For example, GONE becomes VISIBLE
            // with "-", and a second tap gives GONE with "+". INVISIBLE counts as open and
            // collapses to GONE.
            if (this.filler1.getVisibility() == View.GONE){
                this.filler1.setVisibility(View.VISIBLE);
                this.icon1.setText("-");
            }else{
                this.filler1.setVisibility(View.GONE);
                this.icon1.setText("+");
            }
        });
        this.label2.setOnClickListener(view -> {
            if (this.filler2.getVisibility() == View.GONE){
                this.filler2.setVisibility(View.VISIBLE);
                this.icon2.setText("-");
            }else{
                this.filler2.setVisibility(View.GONE);
                this.icon2.setText("+");
            }
        });
        this.label3.setOnClickListener(view -> {
            if (this.filler3.getVisibility() == View.GONE){
                this.filler3.setVisibility(View.VISIBLE);
                this.icon3.setText("-");
            }else{
                this.filler3.setVisibility(View.GONE);
                this.icon3.setText("+");
            }
        });
        this.label4.setOnClickListener(view -> {
            if (this.filler4.getVisibility() == View.GONE){
                this.filler4.setVisibility(View.VISIBLE);
                this.icon4.setText("-");
            }else{
                this.filler4.setVisibility(View.GONE);
                this.icon4.setText("+");
            }
        });
    }

}
