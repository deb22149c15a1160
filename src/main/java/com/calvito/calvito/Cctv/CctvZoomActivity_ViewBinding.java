/*
 * Looks up the activity's CCTV screen views by resource id and assigns them to its fields, then
 * sets them back to null on unbind. Either constructor fills all nine fields at once. unbind must
 * follow construction and may run only once, because the first call drops the target reference.
 */
package com.calvito.calvito.Cctv;

import android.view.SurfaceView;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ezandroid.ezfilter.core.environment.TextureFitView;
import cn.ezandroid.ezfilter.view.glview.GLLinearLayout;

import com.calvito.calvito.R;

public class CctvZoomActivity_ViewBinding implements Unbinder {
  private CctvZoomActivity target;

  public CctvZoomActivity_ViewBinding(CctvZoomActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must be set
    // before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public CctvZoomActivity_ViewBinding(CctvZoomActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing or the view has a different type, so the
    // layout must contain all nine views.
    target.textureViewCctv = Utils.findRequiredViewAsType(source, R.id.textureViewCctv, "field 'textureViewCctv'", WebView.class);
    target.txtDescription = Utils.findRequiredViewAsType(source, R.id.txtDescription, "field 'txtDescription'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.record = Utils.findRequiredViewAsType(source, R.id.btRecord, "field 'record'", Button.class);
    target.renderView = Utils.findRequiredViewAsType(source, R.id.render_view, "field 'renderView'", TextureFitView.class);
    target.glLayout = Utils.findRequiredViewAsType(source, R.id.gl_layout, "field 'glLayout'", GLLinearLayout.class);
    target.surfaceViewCctv = Utils.findRequiredViewAsType(source, R.id.surfaceViewCctv, "field 'surfaceViewCctv'", SurfaceView.class);
    target.layoutParent = Utils.findRequiredViewAsType(source, R.id.layoutParent, "field 'layoutParent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CctvZoomActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first means a second unbind hits the check above and throws instead of
    // touching released views.
    this.target = null;

    target.textureViewCctv = null;
    target.txtDescription = null;
    target.toolbar = null;
    target.progressBar = null;
    target.record = null;
    target.renderView = null;
    target.glLayout = null;
    target.surfaceViewCctv = null;
    target.layoutParent = null;
  }
}
