/*
 * Renders the attendance QR received from ShowQR as an image. It reads the "qr" and "id_tipe"
 * extras, labels the screen by the type letter ("i" arrival, "o" departure, "u" departure update),
 * and encodes the letter followed by the code with QRGen; for example, "i" and "ABC" give the
 * content "iABC".
 */
package com.calvito.calvito.Absensi.Activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.calvito.calvito.R;
import com.trenzlr.firebasenotificationhelper.FirebaseNotiCallBack;

import net.glxn.qrgen.android.QRCode;

import timber.log.Timber;

public class ShowQRDetail extends AppCompatActivity implements FirebaseNotiCallBack {
    ImageView imgQR;
    TextView tvType;
    String qrcode = "";
    String id_tipe = "";


    public ShowQRDetail() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_qr);
        imgQR = findViewById(R.id.imgQR);

        qrcode = getIntent().getStringExtra("qr");
        // id_tipe must be present: a missing extra makes it null, and the first equalsIgnoreCase
        // call below throws a NullPointerException.
        id_tipe = getIntent().getStringExtra("id_tipe");
        tvType = findViewById(R.id.tvStatusQr);

        // Any other letter leaves the status text as the layout defines it.
        if(id_tipe.equalsIgnoreCase("i")){
           tvType.setText(getResources().getString(R.string.datang));
        } else if(id_tipe.equalsIgnoreCase("o")){
            tvType.setText(getResources().getString(R.string.pulang));
        } else if(id_tipe.equalsIgnoreCase("u")){
            tvType.setText(getResources().getString(R.string.update_pulang));
        }

        initToolbar();
        Timber.e("qr code absensi : %s",id_tipe + qrcode);
        // The QR content is the attendance type code followed by the code from the server
        Bitmap myBitmap = QRCode.from(id_tipe + qrcode).bitmap();
        imgQR.setImageBitmap(myBitmap);


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's back arrow closes this screen and returns to ShowQR.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("SHOW QR");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Notification callbacks; they only log the message and show a short toast.
     */
    @Override
    public void success(String s) {
        Log.i("test_tag", "----------->" + s);
        Toast.makeText(this, "Send", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void fail(String s) {
        Log.i("test_tag", "----------->" + s);
        Toast.makeText(this, "Fail", Toast.LENGTH_SHORT).show();
    }
}
