package com.calvito.calvito.Absensi.Camera;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.calvito.calvito.R;
import com.calvito.calvito.Utility.camera.CameraActivity;

/**
 * Selfie step of the photo attendance: the user picks check-in or check-out, the camera screen
 * (Utility.camera.CameraActivity) takes the picture, and the picture is handed to PictureActivity
 * through the static bitmap. PictureActivity's result (666, "tipe") is passed back to the caller.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Static so PictureActivity can read the decoded picture. A full bitmap would not fit in an
     * Intent's extras.
     */
    public static Bitmap bitmap;

    private static final int TAKE_PICTURE = 1;
    private static final int SEND_PICTURE = 2;
    private String tipeAbsen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_absensi);
        findViewById(R.id.btnMasuk).setOnClickListener(v -> takePicture("in"));
        findViewById(R.id.btnPulang).setOnClickListener(v -> takePicture("out"));
    }

    private void takePicture(String tipe) {
        // Remembered here because the camera result does not carry it; it is forwarded as
        // "tipeabsen".
        tipeAbsen = tipe;
        startActivityForResult(new Intent(this, CameraActivity.class), TAKE_PICTURE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == TAKE_PICTURE && resultCode == RESULT_OK && data != null) {
            // The "data" extra is a file path. decodeFile gives null when the file cannot be
            // decoded.
            bitmap = BitmapFactory.decodeFile(data.getStringExtra("data"));
            Intent intent = new Intent(this, PictureActivity.class);
            intent.putExtra("tipeabsen", tipeAbsen);
            startActivityForResult(intent, SEND_PICTURE);
        } else if (requestCode == SEND_PICTURE && resultCode == 666) {
            setResult(666, data);
            finish();
        }
    }
}
