package com.calvito.calvito.Absensi.Camera;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.calvito.calvito.R;

/**
 * Selfie step of the photo attendance: the user picks check-in or check-out, the device camera
 * takes the picture (MediaStore.ACTION_IMAGE_CAPTURE), and the picture is handed to PictureActivity
 * through the static bitmap. PictureActivity's result (666, "tipe") is passed back to the caller.
 */
public class MainActivity extends AppCompatActivity {

    public static Bitmap bitmap;

    private static final int TAKE_PICTURE = 1;
    private static final int SEND_PICTURE = 2;
    private String tipeAbsen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
        findViewById(R.id.btnMasuk).setOnClickListener(v -> takePicture("in"));
        findViewById(R.id.btnPulang).setOnClickListener(v -> takePicture("out"));
    }

    private void takePicture(String tipe) {
        tipeAbsen = tipe;
        try {
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), TAKE_PICTURE);
        } catch (android.content.ActivityNotFoundException e) {
            Toast.makeText(this, "Kamera tidak tersedia", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == TAKE_PICTURE && resultCode == RESULT_OK && data != null && data.getExtras() != null) {
            bitmap = (Bitmap) data.getExtras().get("data");
            Intent intent = new Intent(this, PictureActivity.class);
            intent.putExtra("tipeabsen", tipeAbsen);
            startActivityForResult(intent, SEND_PICTURE);
        } else if (requestCode == SEND_PICTURE && resultCode == 666) {
            setResult(666, data);
            finish();
        }
    }
}
