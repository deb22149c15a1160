// Stand-in for com.watermark.androidwm_light.Watermark (androidwm-light is not served): the result
// of a WatermarkBuilder, a copy of the source bitmap with the texts drawn on it.
package com.watermark.androidwm_light;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.watermark.androidwm_light.bean.WatermarkText;

import java.util.List;

public class Watermark {

    private final Bitmap output;

    Watermark(Bitmap source, List<WatermarkText> texts) {
        output = source.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(output);
        for (WatermarkText t : texts) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(t.textColor);
            paint.setAlpha(t.textAlpha);
            paint.setTextSize((float) t.textSize);
            paint.setStyle(t.textStyle);
            if (t.shadowBlur > 0) paint.setShadowLayer(t.shadowBlur, t.shadowDx, t.shadowDy, t.shadowColor);
            float x = (float) (t.positionX * output.getWidth());
            float y = (float) (t.positionY * output.getHeight()) - paint.ascent();
            canvas.drawText(t.text, x, y, paint);
        }
    }

    public Bitmap getOutputImage() {
        return output;
    }
}
