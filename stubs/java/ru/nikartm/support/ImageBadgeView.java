// Stand-in for ru.nikartm.support.ImageBadgeView (not served): an ImageView that draws its badge
// number in a red circle at the top right corner; 0 or less shows no badge.
package ru.nikartm.support;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class ImageBadgeView extends AppCompatImageView {

    private int badgeValue;
    private final Paint circle = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ImageBadgeView(Context context) {
        this(context, null);
    }

    /**
     * Badge settings written in XML are ignored here. attrs only reaches AppCompatImageView and
     * the colours are fixed, whereas the real view reads its badge attributes from the layout.
     */
    public ImageBadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        circle.setColor(Color.RED);
        text.setColor(Color.WHITE);
        text.setTextAlign(Paint.Align.CENTER);
        text.setFakeBoldText(true);
    }

    public ImageBadgeView setBadgeValue(int value) {
        this.badgeValue = value;
        invalidate();
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (badgeValue <= 0) return;
        float r = Math.min(getWidth(), getHeight()) / 4f;
        float cx = getWidth() - r, cy = r;
        canvas.drawCircle(cx, cy, r, circle);
        text.setTextSize(r * 1.2f);
        String label = badgeValue > 99 ? "99+" : String.valueOf(badgeValue);
        canvas.drawText(label, cx, cy - (text.descent() + text.ascent()) / 2, text);
    }
}
