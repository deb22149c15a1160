package com.calvito.calvito.Utility.camera;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Environment;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.calvito.calvito.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * STAND-IN for the camera screen: the camera is a device that is not rebuilt here. This plain
 * screen lets the attachment jobs run: "Ambil Foto" writes a plain placeholder photo (a solid
 * frame stamped with the capture time) as a JPEG into the app's pictures folder, the place a real
 * capture goes, and returns like the real screen would: RESULT_OK with the file path in extra
 * "data". Extra "requestCode" (the photo slot) is handed back unchanged.
 */
public class CameraActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
        Button btnCapture = findViewById(R.id.btnCapture);
        Button btnCancel = findViewById(R.id.btnCancel);
        btnCapture.setOnClickListener(v -> capture());
        btnCancel.setOnClickListener(v -> {
            setResult(RESULT_CANCELED);
            finish();
        });
    }

    private void capture() {
        // External storage can be unavailable, so internal storage is used instead.
        File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = getFilesDir();
        }
        // The result is ignored; mkdirs returns false for a folder that already exists.
        dir.mkdirs();
        long now = System.currentTimeMillis();
        // Named by the millisecond only, so two captures in the same millisecond share one file.
        File file = new File(dir, "CAMERA_" + now + ".jpg");
        Bitmap photo = placeholderPhoto(now);
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            // On failure the screen stays open and no result is set.
            Toast.makeText(this, e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            return;
        } finally {
            // Runs after compress has finished, on success and failure alike; photo is not used
            // again.
            photo.recycle();
        }
        Intent data = new Intent();
        // The absolute path goes in as a String, so callers read it with getStringExtra("data").
        data.putExtra("data", file.getAbsolutePath());
        // Handed back so the caller knows which photo slot this is; 0 when the extra was not
        // given.
        data.putExtra("requestCode", getIntent().getIntExtra("requestCode", 0));
        setResult(RESULT_OK, data);
        finish();
    }

    private static Bitmap placeholderPhoto(long time) {
        // Fixed 640x480 frame.
        Bitmap bitmap = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(0x45, 0x5A, 0x64));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setTextSize(36);
        // Baseline at (40, 80) px. The default locale decides the digits.
        canvas.drawText(new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.getDefault()).format(new Date(time)), 40, 80, paint);
        return bitmap;
    }
}
