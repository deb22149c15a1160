package com.calvito.calvito.barcode_reader;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.calvito.calvito.R;

import com.calvito.calvito.Absensi.Activity.MenuAbsensi;

/**
 * STAND-IN for the QR scanner screen: the camera is a device that is not rebuilt here. This plain
 * screen takes the code that a scan would read, typed into the field (or handed in with the
 * launch intent's extra "barcode", which prefills it), and returns it the way the scanner does:
 * result MenuAbsensi.QR_RESULT_OK with extras "barcode" (the code) and "source" (the launch
 * intent's "from": "absen", "PATROLI", "JAGA"). The autofocus and flash flags of getLaunchIntent
 * are kept in the intent for a real scanner; this screen has no use for them.
 */
public class BarcodeReaderActivity extends AppCompatActivity {

    public static final String KEY_AUTO_FOCUS = "key_auto_focus";
    public static final String KEY_USE_FLASH = "key_use_flash";

    /**
     * Only the two flags go in here. Callers add "from" themselves, or the result's "source" is
     * null.
     */
    public static Intent getLaunchIntent(Context context, boolean autoFocus, boolean useFlash) {
        Intent intent = new Intent(context, BarcodeReaderActivity.class);
        intent.putExtra(KEY_AUTO_FOCUS, autoFocus);
        intent.putExtra(KEY_USE_FLASH, useFlash);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_barcode_reader);
        EditText txtCode = findViewById(R.id.txtBarcode);
        Button btnScan = findViewById(R.id.btnScan);
        String given = getIntent().getStringExtra("barcode");
        if (given != null) {
            txtCode.setText(given);
        }
        btnScan.setOnClickListener(v -> {
            // Trimmed, so a code of only spaces counts as empty and no padding reaches the caller.
            String code = txtCode.getText().toString().trim();
            if (code.isEmpty()) {
                // Empty input leaves the screen open with an error on the field, and no result is
                // set.
                txtCode.setError(getString(R.string.utility_qr_hint));
                return;
            }
            Intent data = new Intent();
            data.putExtra("barcode", code);
            // This is null when the launch intent carried no "from", so the receiver must cope
            // with a missing source.
            data.putExtra("source", getIntent().getStringExtra("from"));
            // This is MenuAbsensi.QR_RESULT_OK rather than RESULT_OK, and the receiving fragment
            // compares against that constant.
            setResult(MenuAbsensi.QR_RESULT_OK, data);
            finish();
        });
    }
}
