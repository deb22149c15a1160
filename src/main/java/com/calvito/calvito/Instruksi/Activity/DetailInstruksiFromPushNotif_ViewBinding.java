/*
 * Copies three views from the activity into its bound fields and clears them on unbind. The
 * one-argument constructor searches the window's decor view; a missing view or one of the wrong
 * type makes findRequiredViewAsType throw.
 */
package com.calvito.calvito.Instruksi.Activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvito.calvito.R;

public class DetailInstruksiFromPushNotif_ViewBinding implements Unbinder {
  private DetailInstruksiFromPushNotif target;

  @UiThread
  public DetailInstruksiFromPushNotif_ViewBinding(DetailInstruksiFromPushNotif target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DetailInstruksiFromPushNotif_ViewBinding(DetailInstruksiFromPushNotif target,
      View source) {
    this.target = target;

    target.llNeedFeedback = Utils.findRequiredViewAsType(source, R.id.llNeedFeedback, "field 'llNeedFeedback'", LinearLayout.class);
    target.etMessage = Utils.findRequiredViewAsType(source, R.id.etMessage, "field 'etMessage'", EditText.class);
    target.ibSendMessage = Utils.findRequiredViewAsType(source, R.id.ibSendMessage, "field 'ibSendMessage'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailInstruksiFromPushNotif target = this.target;
    // Once unbind has run, target is null, so a second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llNeedFeedback = null;
    target.etMessage = null;
    target.ibSendMessage = null;
  }
}
