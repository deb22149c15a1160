// Stand-in for net.glxn.qrgen.android.QRCode (the Android module of QRGen is not served). Built on
// the served QRGen core: the core encodes the text into a matrix, this turns it into a Bitmap.
package net.glxn.qrgen.android;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import net.glxn.qrgen.core.AbstractQRCode;
import net.glxn.qrgen.core.exception.QRGenerationException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class QRCode extends AbstractQRCode {

    private final String text;

    private QRCode(String text) {
        this.text = text;
        this.qrWriter = new QRCodeWriter();
    }

    public static QRCode from(String text) {
        return new QRCode(text);
    }

    /** The QR code as a black-on-white bitmap of the set size (125 x 125 unless withSize was called). */
    public Bitmap bitmap() {
        try {
            BitMatrix matrix = createMatrix(text);
            int w = matrix.getWidth(), h = matrix.getHeight();
            int[] pixels = new int[w * h];
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) pixels[y * w + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
            return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
        } catch (WriterException e) {
            throw new QRGenerationException("Failed to create QR image from text", e);
        }
    }

    @Override
    public File file() {
        try {
            File f = createTempFile();
            writeToFile(f);
            return f;
        } catch (IOException e) {
            throw new QRGenerationException("Failed to create QR image file", e);
        }
    }

    @Override
    public File file(String name) {
        try {
            File f = createTempFile(name);
            writeToFile(f);
            return f;
        } catch (IOException e) {
            throw new QRGenerationException("Failed to create QR image file", e);
        }
    }

    private void writeToFile(File f) throws IOException {
        try (FileOutputStream out = new FileOutputStream(f)) {
            writeToStream(out);
        }
    }

    @Override
    protected void writeToStream(OutputStream out) throws IOException {
        // Always writes PNG and ignores any type set with to(); QRGen's Android QRCode writes the
        // chosen image type.
        bitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
    }
}
