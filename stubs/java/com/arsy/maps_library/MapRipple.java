// Stand-in for com.arsy.maps_library.MapRipple (not served): rings that grow from a point out to
// the set distance on a GoogleMap, drawn as map circles whose radius a repeating animator widens
// while their fill fades; the rings start evenly spread over one ripple duration.
package com.arsy.maps_library;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;

public class MapRipple {

    private final GoogleMap map;
    private final LatLng center;
    private int numberOfRipples = 1;
    private int fillColor = Color.TRANSPARENT;
    private int strokeColor = Color.BLACK;
    private int strokeWidth = 10;
    private double distance = 2000;
    private long rippleDuration = 12000;
    private float transparency = 0.5f;

    public MapRipple(GoogleMap map, LatLng center, Context context) {
        this.map = map;
        this.center = center;
    }

    public MapRipple withNumberOfRipples(int n) {
        numberOfRipples = Math.max(1, n);
        return this;
    }

    public MapRipple withFillColor(int color) {
        fillColor = color;
        return this;
    }

    public MapRipple withStrokeColor(int color) {
        strokeColor = color;
        return this;
    }

    public MapRipple withStrokewidth(int width) {
        strokeWidth = width;
        return this;
    }

    public MapRipple withDistance(double metres) {
        distance = metres;
        return this;
    }

    public MapRipple withRippleDuration(long millis) {
        rippleDuration = millis;
        return this;
    }

    public MapRipple withTransparency(float t) {
        transparency = t;
        return this;
    }

    public void startRippleMapAnimation() {
        for (int i = 0; i < numberOfRipples; i++) {
            Circle circle = map.addCircle(new CircleOptions().center(center).radius(0)
                    .fillColor(fillColor).strokeColor(strokeColor).strokeWidth(strokeWidth));
            ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
            animator.setDuration(rippleDuration);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setStartDelay(rippleDuration * i / numberOfRipples);
            animator.addUpdateListener(a -> {
                float f = (float) a.getAnimatedValue();
                circle.setRadius(distance * f);
                int alpha = (int) (255 * (1 - transparency) * (1 - f));
                circle.setFillColor(Color.argb(alpha, Color.red(fillColor), Color.green(fillColor), Color.blue(fillColor)));
            });
            animator.start();
        }
    }
}
