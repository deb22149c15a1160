// Stand-in for cn.ezandroid.ezfilter.core.environment.TextureFitView (EZFilter is not served):
// the CCTV screen's render surface, a plain TextureView; no filter engine draws into it.
package cn.ezandroid.ezfilter.core.environment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

public class TextureFitView extends TextureView {

    public TextureFitView(Context context) {
        super(context);
    }

    public TextureFitView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
