// Stand-in for com.watermark.androidwm_light.bean.WatermarkText (androidwm-light is not served):
// one line of watermark text and how to draw it. Positions are fractions of the image's width and
// height (top left of the text); the size is in pixels.
package com.watermark.androidwm_light.bean;

import android.graphics.Color;
import android.graphics.Paint;

public class WatermarkText {

    public final String text;
    public double positionX, positionY;
    public int textColor = Color.BLACK;
    public int textAlpha = 255;
    public double textSize = 20;
    public Paint.Style textStyle = Paint.Style.FILL;
    public float shadowBlur, shadowDx, shadowDy;
    public int shadowColor;

    public WatermarkText(String text) {
        this.text = text;
    }

    public WatermarkText setPositionX(double x) {
        positionX = x;
        return this;
    }

    public WatermarkText setPositionY(double y) {
        positionY = y;
        return this;
    }

    public WatermarkText setTextColor(int color) {
        textColor = color;
        return this;
    }

    public WatermarkText setTextShadow(float blurRadius, float dx, float dy, int color) {
        shadowBlur = blurRadius;
        shadowDx = dx;
        shadowDy = dy;
        shadowColor = color;
        return this;
    }

    public WatermarkText setTextAlpha(int alpha) {
        textAlpha = alpha;
        return this;
    }

    public WatermarkText setTextSize(double size) {
        textSize = size;
        return this;
    }

    public WatermarkText setTextStyle(Paint.Style style) {
        textStyle = style;
        return this;
    }
}
