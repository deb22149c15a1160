// Stand-in for com.watermark.androidwm_light.WatermarkBuilder (androidwm-light is not served):
// collects the texts to draw on a bitmap.
package com.watermark.androidwm_light;

import android.content.Context;
import android.graphics.Bitmap;

import com.watermark.androidwm_light.bean.WatermarkText;

import java.util.ArrayList;
import java.util.List;

public class WatermarkBuilder {

    private final Bitmap source;
    private final List<WatermarkText> texts = new ArrayList<>();

    private WatermarkBuilder(Bitmap source) {
        this.source = source;
    }

    public static WatermarkBuilder create(Context context, Bitmap source) {
        return new WatermarkBuilder(source);
    }

    public WatermarkBuilder loadWatermarkTexts(List<WatermarkText> list) {
        texts.addAll(list);
        return this;
    }

    public Watermark getWatermark() {
        return new Watermark(source, texts);
    }
}
