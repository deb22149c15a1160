/*
 * A text view that loads a typeface from the app's assets in each of its three constructors and
 * measures itself as a square, with the measured width used for both sides.
 */
package com.calvito.calvito.Notification;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class BadgeTextView extends AppCompatTextView {


    public BadgeTextView(Context context) {
        super(context);
        // The same font asset is loaded in each constructor so that views built in code or from
        // XML look alike.
        Typeface tf = Typeface.createFromAsset(context.getAssets(), "Helvetica_Neue.ttf");
        setTypeface(tf);
    }

    public BadgeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Typeface tf = Typeface.createFromAsset(context.getAssets(), "Helvetica_Neue.ttf");
        setTypeface(tf);
    }

    public BadgeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        Typeface tf = Typeface.createFromAsset(context.getAssets(), "Helvetica_Neue.ttf");
        setTypeface(tf);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Keep the badge square, using the measured width for both sides
        int w = getMeasuredWidth();
        // For example, a badge measured 48 wide and 30 tall ends up 48 by 48; the height from the
        // parent's measure pass is discarded.
        setMeasuredDimension(w, w);


    }
}
