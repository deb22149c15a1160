/*
 * Animates a view's height between zero and its natural size. expand measures the content first
 * and grows from one pixel. collapse shrinks from the last measured height and then hides the
 * view. Both end with WRAP_CONTENT, so later content changes resize the view normally.
 */
package com.calvito.calvito.Utility;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Expands and collapses a view by animating its height (expandable list rows).
 */
public class ViewAnimation {

    public static void expand(final View v) {
        // Measuring at the parent's exact width lets wrapped text report its real height. If the
        // parent has no width yet, the width is left unspecified.
        int parentWidth = v.getParent() instanceof View ? ((View) v.getParent()).getWidth() : 0;
        int widthSpec = parentWidth > 0
                ? View.MeasureSpec.makeMeasureSpec(parentWidth, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        v.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final int targetHeight = v.getMeasuredHeight();

        // Starting at one pixel before the view becomes visible keeps the first frame from
        // flashing the full content.
        v.getLayoutParams().height = 1;
        v.setVisibility(View.VISIBLE);
        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                v.getLayoutParams().height = interpolatedTime == 1
                        ? ViewGroup.LayoutParams.WRAP_CONTENT
                        : (int) (targetHeight * interpolatedTime);
                v.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        a.setDuration(durationFor(targetHeight, v));
        v.startAnimation(a);
    }

    public static void collapse(final View v) {
        // This relies on the last measure pass. A view that was never measured has height 0, so it
        // only hides after the 100 ms minimum.
        final int initialHeight = v.getMeasuredHeight();
        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                if (interpolatedTime == 1) {
                    v.setVisibility(View.GONE);
                    v.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                } else {
                    v.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                }
                v.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        a.setDuration(durationFor(initialHeight, v));
        v.startAnimation(a);
    }

    /** About 1 ms per dp, so short and tall rows move at the same speed. */
    private static long durationFor(int heightPx, View v) {
        float density = v.getContext().getResources().getDisplayMetrics().density;
        // For example, 300 px at density 2.0 gives 150 ms, while 120 px at density 3.0 gives 40
        // ms, which is raised to 100.
        return Math.max(100, (long) (heightPx / density));
    }
}
