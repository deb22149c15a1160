// Stand-in for cn.ezandroid.ezfilter.view.glview.GLLinearLayout (EZFilter is not served): a plain
// LinearLayout that lays out its children normally.
package cn.ezandroid.ezfilter.view.glview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class GLLinearLayout extends LinearLayout {

    public GLLinearLayout(Context context) {
        super(context);
    }

    public GLLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
